/*
 * Base of the RtMidi-backed MidiDevice. It stores the port name and number and an open flag, and
 * answers the Java Sound queries from whichever of transmitter or receiver a subclass sets. Counts
 * and lists follow those fields with 0 or 1 entries, so a device reports no connections until its
 * subclass sets either one.
 */
package com.renvatra.rtmidi4j;

import java.util.Collections;
import java.util.List;

import javax.sound.midi.MidiDevice;
import javax.sound.midi.Receiver;
import javax.sound.midi.Transmitter;

/**
 * One native port, known by its name and number. Inputs set the transmitter, outputs the
 * receiver; the subclasses open and close the port.
 */
public abstract class RtMidiDevice implements MidiDevice {

	protected Transmitter transmitter;

	protected Receiver receiver;

	private final String portName;

	/**
	 * Native port index; the device info carries only the name.
	 */
	private final int portNumber;

	private final MidiDevice.Info deviceInfo;

	private boolean open;

	public RtMidiDevice(String portName, int port) {
		this.portName = portName;
		this.portNumber = port;
		this.deviceInfo = new RtMidiDeviceInfo(portName);
	}

	public String getPortName() {
		return portName;
	}

	public int getPortNumber() {
		return portNumber;
	}

	public void setOpen(boolean open) {
		this.open = open;
	}

	@Override
	public boolean isOpen() {
		return open;
	}

	/**
	 * The name is the port name, which the callers look devices up by.
	 */
	@Override
	public MidiDevice.Info getDeviceInfo() {
		return deviceInfo;
	}

	/**
	 * Time stamps are not supported.
	 */
	@Override
	public long getMicrosecondPosition() {
		return -1;
	}

	@Override
	public int getMaxReceivers() {
		// Reports 1 once receiver is set, never the unlimited -1 that MidiDevice allows.
		return receiver == null ? 0 : 1;
	}

	@Override
	public int getMaxTransmitters() {
		return transmitter == null ? 0 : 1;
	}

	@Override
	public Receiver getReceiver() {
		return receiver;
	}

	@Override
	public List<Receiver> getReceivers() {
		return receiver == null ? Collections.<Receiver>emptyList() : Collections.singletonList(receiver);
	}

	/**
	 * Returns the transmitter shared by every input device of this port name.
	 */
	@Override
	public Transmitter getTransmitter() {
		return transmitter;
	}

	@Override
	public List<Transmitter> getTransmitters() {
		return transmitter == null ? Collections.<Transmitter>emptyList() : Collections.singletonList(transmitter);
	}

	private static class RtMidiDeviceInfo extends MidiDevice.Info {

		RtMidiDeviceInfo(String name) {
			// Vendor RtMidi, a description built from the port name, and an empty version.
			super(name, "RtMidi", "RtMidi port " + name, "");
		}
	}
}
