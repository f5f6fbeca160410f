/*
 * Checked exception type declaring no fields, constructors or behaviour of its own.
 */
package net.ralnera.blipchat.exceptions;

public class NoCredentialsException extends Exception {}
