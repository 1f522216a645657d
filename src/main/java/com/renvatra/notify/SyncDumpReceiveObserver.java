/*
 * Callback for a received SysEx dump, given as a string, together with the MIDI device that
 * received it.
 */
package com.renvatra.notify;

import javax.sound.midi.MidiDevice;

public interface SyncDumpReceiveObserver {

	public void processSysex(String sysex, MidiDevice receiverDevice);
}
