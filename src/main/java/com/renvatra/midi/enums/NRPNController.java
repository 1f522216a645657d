/*
 * Maps the four controller numbers used for NRPN selection and data entry to constants, with a
 * reverse lookup by number.
 */
package com.renvatra.midi.enums;

import java.util.HashMap;
import java.util.Map;

public enum NRPNController
{
	NRPN_MSB(0x63), NRPN_LSB(0x62), DATA_MSB(0x6), DATA_LSB(0x26);

	private int midiNRPNController;

	private NRPNController(final int messageType)
	{
		this.midiNRPNController = messageType;
	}

	public int getValue()
	{
		return this.midiNRPNController;
	}

	private static final Map<Integer, NRPNController> mapping = new HashMap<Integer, NRPNController>();
	static
	{
		for (NRPNController type : NRPNController.values())
		{
			mapping.put(type.getValue(), type);
		}
	}

	/**
	 * Returns null for any number that is not one of the four, e.g. 0x07.
	 */
	public static NRPNController enumValue(int value)
	{
		return mapping.get(value);
	}
}
