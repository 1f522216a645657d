/*
 * The whole sequence is built in the constructor: the superclass takes the first control change
 * and add appends the rest. The object is complete once constructed and is sent as one message.
 */
package com.renvatra.midi;

import com.renvatra.midi.enums.NRPNController;
import com.renvatra.midi.utils.MidiUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * NRPN parameter change as a sequence of control changes on one status byte: parameter number MSB
 * (0x63), parameter number LSB (0x62) when the Lsb holds a value, data entry MSB (0x06), and data
 * entry LSB (0x26) when a data LSB is given.
 */
public class NRPNMessage extends CustomMidiMessage {

	public NRPNMessage(int status, Msb msb, Lsb lsb, int dataMsb, Integer dataLsb) {
		super(status, NRPNController.NRPN_MSB.getValue(), msb.getValue());

		if (lsb.getValue() != null) {
			List<Byte> lsbBytes = new ArrayList<Byte>();
			// Each appended triple repeats the status byte rather than relying on running status,
			// e.g. B0 62 lsb for status 0xB0.
			lsbBytes.add((byte) status);
			lsbBytes.add((byte) NRPNController.NRPN_LSB.getValue());
			lsbBytes.add(lsb.getValue());
			add(lsbBytes);
		}

		// getDataEntryBytes turns NRPN_MSB into controller 0x06 and NRPN_LSB into 0x26.
		add(MidiUtils.getDataEntryBytes(status, NRPNController.NRPN_MSB, dataMsb));
		if (dataLsb != null) {
			add(MidiUtils.getDataEntryBytes(status, NRPNController.NRPN_LSB, dataLsb));
		}
	}
}
