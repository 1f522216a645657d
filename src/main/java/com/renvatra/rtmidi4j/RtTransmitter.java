/*
 * Bridge from the native input callback to Java Sound; midiInCallback is package-private, so only
 * code in this package feeds it bytes.
 */
package com.renvatra.rtmidi4j;

import com.renvatra.rtmidi4j.util.MidiUtils;

import javax.sound.midi.InvalidMidiDataException;
import javax.sound.midi.Receiver;
import javax.sound.midi.Transmitter;

/**
 * Turns the raw bytes of an incoming message into a MidiMessage and passes it to the one
 * receiver set; the last setReceiver wins.
 */
public class RtTransmitter implements Transmitter {

	private Receiver receiver;

	@Override
	public void setReceiver(Receiver receiver) {
		this.receiver = receiver;
	}

	@Override
	public Receiver getReceiver() {
		return receiver;
	}

	@Override
	public void close() {
	}

	/**
	 * Bytes that do not form a valid message are printed and dropped. The timestamp is -1.
	 */
	void midiInCallback(byte[] message) {
		// Bytes arriving while no receiver is set are dropped without conversion.
		if (receiver != null) {
			try {
				// The receiver runs synchronously on the calling thread.
				receiver.send(MidiUtils.convertToMessage(message), -1);
			} catch (InvalidMidiDataException e) {
				e.printStackTrace();
			}
		}
	}

}
