/*
 * Hex strings for the MIDI SysEx start and end bytes and two model ids.
 */
package com.renvatra.constants;

public class SysExConstants {

	public static final String SYSEX_START = "F0";
	public static final String SYSEX_END = "F7";
	public static final String BLOFELD_HEX_MODEL_ID = "13";
	public static final String PULSE2_HEX_MODEL_ID = "16";

}
