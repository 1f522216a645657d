/*
 * Forwards each message sent to it straight to RtMidi for the output device it was built with.
 */
package com.renvatra.rtmidi4j;

import javax.sound.midi.MidiMessage;
import javax.sound.midi.Receiver;

public class RtMidiOutReceiver implements Receiver {

	private final RtMidiOutDevice device;

	public RtMidiOutReceiver(RtMidiOutDevice device) {
		this.device = device;
	}

	@Override
	public void close() {
	}

	@Override
	public void send(MidiMessage message, long timestamp) {
		RtMidi.getInstance().sendMessage(device, message);
	}

}
