package de.sydetra.core.sockets;

import java.io.BufferedReader;
import java.io.InputStreamReader;

/**
 * Reads lines from the client's socket and hands each one to recieveMessage, until the server
 * closes the connection. Any exception ends the loop without logging.
 */
public class SocketClientListener implements Runnable {
	
	private SocketClient client;
	
	public SocketClientListener(SocketClient client) {
		this.client = client;
	}
	
	@Override
	public void run() {
		try {
			BufferedReader in = new BufferedReader(new InputStreamReader(client.getSocket().getInputStream()));
			String input;
			
			while((input = in.readLine()) != null) {
				client.recieveMessage(client.getSocket(), input);
			}
		} catch (Exception ex) { }
	}
}
