package de.sydetra.core.sockets;

import java.io.BufferedReader;
import java.io.InputStreamReader;

/**
 * Reads lines from the server's current client and hands each one to recieveMessage, until the
 * client closes the connection. Any exception ends the loop without logging.
 */
public class SocketServerListener implements Runnable {
	
	private SocketServer server;
	
	public SocketServerListener(SocketServer server) {
		this.server = server;
	}
	
	@Override
	public void run() {
		try {
			BufferedReader in = new BufferedReader(new InputStreamReader(server.getClient().getInputStream()));
			String input = null;
			
			while(true) {
				input = in.readLine();
				
				// Null results from readLine are not passed on: the client has closed the
				// connection, which ends the loop.
				if(input != null) {
					server.recieveMessage(server.getClient(), input);
					input = null;
				} else {
					break;
				}
			}
		} catch (Exception ex) { }
	}
}
