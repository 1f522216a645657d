/*
 * Represents one native MIDI output port whose receiver forwards messages to RtMidi; open and
 * close treat a return code of 0 as success.
 */
package com.renvatra.rtmidi4j;

import javax.sound.midi.MidiUnavailableException;

public class RtMidiOutDevice extends RtMidiDevice {

	RtMidiOutDevice(String portName, int port) {
		super(portName, port);

		// Each output device gets its own receiver bound to it, so anything sent to that receiver
		// goes out on this device's port name.
		this.receiver = new RtMidiOutReceiver(this);
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("RtMidiOutDevice [getPortName()=");
		builder.append(getPortName());
		builder.append(", getPortNumber()=");
		builder.append(getPortNumber());
		builder.append("]");
		return builder.toString();
	}

	@Override
	public void open() throws MidiUnavailableException {
        int result = RtMidi.getInstance().openMidiOutPort(this);
        // A non-zero code throws MidiUnavailableException and does not mark the device open.
        if (result != 0) {
            throw new MidiUnavailableException("Could not open output port "
                    + this.getPortName() + " Return code: " + result);
        } else {
            this.setOpen(true);
        }
	}

	@Override
	public void close() {
        int result = RtMidi.getInstance().closeMidiOutPort(this);
        // On failure the code is only printed, with no exception, and the device stays marked
        // open.
        if (result != 0) {
            System.out.println("Could not close output port "
                    + this.getPortName() + " Return code: " + result);
        } else {
            this.setOpen(false);
        }
	}

}
