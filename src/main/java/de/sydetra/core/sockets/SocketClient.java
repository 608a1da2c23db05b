/*
 * Keeps one outgoing TCP connection to host and port, opened from the constructor, and writes text
 * lines over it. A SocketClientListener runs on its own thread for each connection, and subclasses
 * implement recieveMessage to handle incoming messages. connect calls disconnect first, so calling
 * it again after setHost or setPort replaces the old socket and listener. Errors are logged rather
 * than thrown.
 */
package de.sydetra.core.sockets;

import de.sydetra.core.Core;
import de.sydetra.core.logger.RLogger;

import java.io.PrintStream;
import java.net.Socket;
import java.util.Arrays;
import java.util.List;

public abstract class SocketClient {
	
	private String host;
	private int port;
	
	private Socket socket;
	private Thread listener;
	
	public SocketClient(String host, int port) {
		this.host = host;
		this.port = port;
		
		// The connection is opened here, before any subclass constructor body runs.
		connect();
	}
	
	public void connect() {
		try {
			// Stops the previous listener and closes the previous socket, so repeated calls don't
			// leave an old connection open.
			disconnect();
			
			this.socket = new Socket(host, port);
			
			listener = new Thread(new SocketClientListener(this));
			listener.start();
		} catch (Exception ex) {
			Core.getInstance().getCoreLogger().log(RLogger.Priority.SEVERE, "Error while connecting Socket Client to Server: " + ex.getMessage(), ex);
		}
	}
	
	public Socket getSocket() {
		return socket;
	}
	
	public String getHost() {
		return host;
	}
	
	public void setHost(String host) {
		this.host = host;
	}
	
	public int getPort() {
		return port;
	}
	
	public void setPort(int port) {
		this.port = port;
	}
	
	/**
	 * Only checks that a socket is held, not whether the remote side still answers.
	 */
	public boolean isConnected() {
		if(socket != null) {
			return true;
		}
		
		return false;
	}
	
	public void disconnect() {
		if(listener != null && listener.isAlive())
			listener.stop();
		
		if(isConnected()) {
			try {
				socket.close();
				// Cleared only when close succeeds; if close throws, the exception is swallowed
				// and the socket stays set.
				socket = null;
			} catch (Exception ex) { }
		}
	}
	
	public void sendMessage(String... msg) {
		if(isConnected()) {
			try {
				// A new PrintStream wraps the socket's stream on each call and is left open,
				// because closing it would close the socket.
				PrintStream ps = new PrintStream(socket.getOutputStream(), true);
				
				List<String> msgs = Arrays.asList(msg);
				
				if(msgs != null && !msgs.isEmpty()) {
					for(String ms : msgs) {
						// Each argument becomes its own line: sendMessage("a", "b") writes a, then
						// b, each followed by the line separator.
						ps.println(ms);
					}
				}
				
				ps.flush();
			} catch (Exception ex) {
				Core.getInstance().getCoreLogger().log(RLogger.Priority.SEVERE, "Error while sending Socket Message: " + ex.getMessage(), ex);
			}
		}
	}
	
	public abstract void recieveMessage(Socket socket, String message);
}
