/*
 * Listens on one port, accepts a single client and writes text lines to it. A SocketServerListener
 * thread reads lines from that client and passes each one to recieveMessage, which subclasses
 * implement. connect blocks in accept until a client arrives, so the constructor blocks too.
 * disconnect stops the listener and closes both the client socket and the server socket, so
 * calling connect again after setPort reopens on the new port. Errors are logged rather than
 * thrown.
 */
package de.sydetra.core.sockets;

import de.sydetra.core.Core;
import de.sydetra.core.logger.RLogger;

import java.io.PrintStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Arrays;
import java.util.List;

public abstract class SocketServer {

	private int port;
	
	private ServerSocket server;
	private Socket socket;
	
	private Thread listener;
	
	/**
	 * Creates a new SocketServer
	 * 
	 * @param port the port to listen for connections
	 */
	public SocketServer(int port) {
		this.port = port;
		// Because connect waits in accept, construction does not return until a client connects or
		// accept fails.
		connect();
	}
	
	public int getPort() {
		return port;
	}
	
	public void setPort(int port) {
		this.port = port;
	}
	
	public void connect() {
		disconnect();
		
		try {
			this.server = new ServerSocket(port);
			// Blocks the calling thread; only this one client is served, and no further accept is
			// made until connect runs again.
			this.socket = server.accept();
			
			// The listener reads through getClient, so socket must be set before the thread
			// starts.
			this.listener = new Thread(new SocketServerListener(this));
			listener.start();
		} catch (Exception ex) {
			Core.getInstance().getCoreLogger().log(RLogger.Priority.SEVERE, "Error while connecting SocketServer: " + ex.getMessage(), ex);
		}
	}
	
	public void disconnect() {
		if(listener != null && listener.isAlive())
			listener.stop();
		
		if(isConnected()) {
			try {
				socket.close();
				// Cleared only when close succeeds; an exception from close is swallowed.
				socket = null;
			} catch (Exception ex) { }
		}
		
		// Also closed when no client socket is held, e.g. after accept failed, so the port is free.
		if(server != null) {
			try {
				server.close();
				server = null;
			} catch (Exception ex) { }
		}
	}
	
	public boolean isConnected() {
		if(socket != null) {
			return true;
		}
		
		return false;
	}
	
	public ServerSocket getServer() {
		return server;
	}
	
	public Socket getClient() {
		return socket;
	}
	
	public void sendMessage(String... msg) {
		if(isConnected()) {
			try {
				// A new PrintStream wraps the stream on each call and is left open, because
				// closing it would close the client socket.
				PrintStream ps = new PrintStream(socket.getOutputStream(), true);
				
				List<String> msgs = Arrays.asList(msg);
				
				if(msgs != null && !msgs.isEmpty()) {
					for(String ms : msgs) {
						// Each argument becomes its own line, so sendMessage("a", "b") sends two
						// lines.
						ps.println(ms);
					}
				}
				
				ps.flush();
			} catch (Exception ex) {
				Core.getInstance().getCoreLogger().log(RLogger.Priority.SEVERE, "Error while sending Socket Message: " + ex.getMessage(), ex);
			}
		}
	}
	
	public abstract void recieveMessage(Socket client, String message);
}
