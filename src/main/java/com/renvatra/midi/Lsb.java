/*
 * Immutable; NRPNMessage checks the value for null and leaves out the whole 0x62 controller when
 * it is null.
 */
package com.renvatra.midi;

/**
 * Least significant byte of an NRPN parameter number, sent with controller 0x62. A null value
 * means the parameter number has no LSB and none is sent.
 */
public class Lsb {

	private final Byte value;

	public Lsb(Byte value) {
		this.value = value;
	}

	public Byte getValue() {
		return value;
	}
}
