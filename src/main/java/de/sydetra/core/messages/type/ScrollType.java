/*
 * The two scroll directions, forward and backward.
 */
package de.sydetra.core.messages.type;

public enum ScrollType {
	
	FORWARD,
	BACKWARD

}
