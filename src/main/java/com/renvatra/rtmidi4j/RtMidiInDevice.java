/*
 * Represents one native MIDI input port, opened and closed through the RtMidi singleton, where a
 * return code of 0 means success.
 */
package com.renvatra.rtmidi4j;

import javax.sound.midi.MidiUnavailableException;

public class RtMidiInDevice extends RtMidiDevice {

    RtMidiInDevice(String portName, int port) {
        super(portName, port);
        
        // Takes the transmitter from RtMidi's per-name map, so bytes arriving for this port name
        // through midiInCallback reach this device's transmitter.
        this.transmitter = RtMidi.getInstance().getMidiInTransmitter(portName);
    }
    
    @Override
    public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("RtMidiInDevice [getPortName()=");
		builder.append(getPortName());
		builder.append(", getPortNumber()=");
		builder.append(getPortNumber());
		builder.append("]");
		return builder.toString();
    }

    
    @Override
    public void open() throws MidiUnavailableException {
        int result = RtMidi.getInstance().openMidiInPort(this);
        // A non-zero code throws MidiUnavailableException and does not mark the device open.
        if (result != 0) {
            throw new MidiUnavailableException("Could not open input port "
                    + this.getPortName() + " Return code: " + result);
        } else {
            this.setOpen(true);
        }
    }

    @Override
    public void close() {
        int result = RtMidi.getInstance().closeMidiInPort(this);
        // A failed close only prints the code; no exception is thrown and the device stays marked
        // open.
        if (result != 0) {
            System.out.println("Could not close input port "
                    + this.getPortName() + " Return code: " + result);
        } else {
            this.setOpen(false);
        }
    }

}
