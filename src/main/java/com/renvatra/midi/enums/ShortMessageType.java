/*
 * Names the MIDI channel-message status bytes plus SYSEX, with a reverse lookup from the numeric
 * value.
 */
package com.renvatra.midi.enums;

import java.util.HashMap;
import java.util.Map;

public enum ShortMessageType
{
	// Status bytes for channel 0; the channel number is added to the low nibble

	NOTE_OFF(0x80), 
	NOTE_ON(0x90), 
	POLY_PRESSURE(0Xa0), 
	CONTROL_CHANGE(0Xb0), 
	PROGRAM_CHANGE(0Xc0), 
	PRESSURE(0Xd0), 
	PITCH(0Xe0), 
	SYSEX(0Xf0);

	private static final Map<Integer, ShortMessageType> mapping = new HashMap<Integer, ShortMessageType>();
	static
	{
		for (ShortMessageType type : ShortMessageType.values())
		{
			mapping.put(type.getValue(), type);
		}
	}

	private int shortMessageType;

	private ShortMessageType(final int messageType)
	{
		this.shortMessageType = messageType;
	}

	public int getValue()
	{
		return this.shortMessageType;
	}

	/**
	 * Only exact channel-0 values match: 0x90 gives NOTE_ON, but 0x91 gives null because the
	 * channel nibble is not masked off.
	 */
	public static ShortMessageType enumValue(int value)
	{
		return mapping.get(value);
	}
}
