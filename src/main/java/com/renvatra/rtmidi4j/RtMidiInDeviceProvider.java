/*
 * Registers as a Java Sound MIDI device provider; both lookups here return null.
 */
package com.renvatra.rtmidi4j;

import javax.sound.midi.MidiDevice;
import javax.sound.midi.spi.MidiDeviceProvider;

public class RtMidiInDeviceProvider extends MidiDeviceProvider {

	@Override
	public MidiDevice.Info[] getDeviceInfo() {
		return null;
	}

	@Override
	public MidiDevice getDevice(MidiDevice.Info info) {
		return null;
	}

}
