/*
 * Checked, so every caller of AbstractPatchFormat.read must handle it; it carries no message.
 */
package com.renvatra.patch.format;

/**
 * Thrown when a file is not a valid patch dump of the synth.
 */
public class BadFormatException extends Exception {

	private static final long serialVersionUID = 1L;

	public BadFormatException() {
		super();
	}
}
