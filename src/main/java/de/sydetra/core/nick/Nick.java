/*
 * Declares an empty Nick class with no fields or methods.
 */
package de.sydetra.core.nick;

public class Nick {}
