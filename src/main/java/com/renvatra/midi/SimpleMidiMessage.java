/*
 * Concrete MidiMessage built from a byte array or a List<Byte>; the array constructor is protected
 * and reached from this package, and clone rebuilds from getMessage().
 */
package com.renvatra.midi;

import com.renvatra.midi.utils.MidiUtils;

import java.util.List;

import javax.sound.midi.MidiMessage;

public class SimpleMidiMessage extends MidiMessage {

	protected SimpleMidiMessage(byte[] data) {
		super(data);
	}
	
	public SimpleMidiMessage(List<Byte> data) {
		super(MidiUtils.toByteArray(data));
	}

	@Override
	public Object clone() {
		return new SimpleMidiMessage(this.getMessage());
	}

}
