/*
 * Implements the Java Sound Receiver interface around an output device given at construction; its
 * send and close methods do no work.
 */
package com.renvatra.rtmidi4j;

import javax.sound.midi.MidiMessage;
import javax.sound.midi.Receiver;

@Deprecated
public final class RtReceiver implements Receiver {

	private final RtMidiOutDevice midiOutDevice;
	
	RtReceiver(RtMidiOutDevice midiOutDevice) {
		this.midiOutDevice = midiOutDevice;
	}
	
	@Override
	public void send(MidiMessage message, long timeStamp) {
	}

	@Override
	public void close() {
	}

}
