package com.renvatra.notify;

import javax.sound.midi.MidiDevice;

/**
 * Observer of an AutoDetectReceiver, told of each reply to the universal inquiry (device identity
 * request).
 */
public interface UniversalnquiryReceiveObserver {

	/**
	 * Called with the reply as upper-case hex from F0 to F7, without spaces, plus the input it came
	 * from.
	 */
	public void processSysex(String message, MidiDevice midiDevice);
}
