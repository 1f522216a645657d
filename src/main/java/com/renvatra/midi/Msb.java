/*
 * Immutable; NRPNMessage always sends its value, with no null branch such as Lsb has.
 */
package com.renvatra.midi;

/**
 * Most significant byte of an NRPN parameter number, sent with controller 0x63.
 */
public class Msb {

	private final Byte value;

	public Msb(Byte value) {
		this.value = value;
	}

	public Byte getValue() {
		return value;
	}
}
