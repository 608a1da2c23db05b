/*
 * Checked exception that carries only a message.
 */
package de.sydetra.core.picturemaps.files;

public class RMapFileException extends Exception {
	  private static final long serialVersionUID = 1L;
	  
	  public RMapFileException(String message) {
	    super(message);
	  }
}
