/*
 * Wraps a native MIDI library through JNI as one shared instance: it loads the native code, lists
 * input and output ports, opens and closes them by name and direction, sends raw message bytes and
 * routes incoming bytes to one transmitter per port name. Device lists live in static lists that
 * are filled on first request or refreshed by populateMidiDevices. Input devices and the input
 * callback get their transmitter from the same per-name map, which is how incoming messages reach
 * the device for that port.
 */
package com.renvatra.rtmidi4j;

import com.renvatra.rtmidi4j.util.CrossUtils;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.sound.midi.MidiMessage;

public class RtMidi {

	/**
	 * These values go to openPort and closePort as the direction argument, telling the native side
	 * whether an input or output port is meant.
	 */
	public static int MIDI_IN = 1;
	
	public static int MIDI_OUT = 2;

	/**
	 * Marks a port number that could not be parsed; the device listing then uses the port's
	 * position in the list instead.
	 */
	public static int PORT_NUMBER_NONE = -2;
	
	/**
	 * Entries are created on first request in getMidiInTransmitter and never removed, so every
	 * lookup for one port name returns the same transmitter.
	 */
	private final Map<String, RtMidiInTransmitter> midiInTransmitters = new HashMap<String, RtMidiInTransmitter>();

	static {
		// Windows loads libRtMidi4J_Native; every other system (macOS, Linux) loads RtMidi4J_Native,
		// which maps to libRtMidi4J_Native.dylib or libRtMidi4J_Native.so.
		if (CrossUtils.isWindows()) {
			System.loadLibrary("libRtMidi4J_Native");
		}
		
		if (!CrossUtils.isWindows()) {
			System.loadLibrary("RtMidi4J_Native");			
		}
	}
	
	private static final List<RtMidiInDevice> midiInputs = new ArrayList<RtMidiInDevice>();   

	private static final List<RtMidiOutDevice> midiOutputs = new ArrayList<RtMidiOutDevice>();   
	
	private RtMidi() {
		init();
	}

	/**
	 * The holder class is initialized only on the first getInstance call, after RtMidi's static
	 * block has loaded the native library, so the native init call in the constructor has its code
	 * loaded.
	 */
	private static class SingletonHolder { 
		private final static RtMidi instance = new RtMidi();
	}

	public static RtMidi getInstance() {
		return SingletonHolder.instance;
	}
	
	private native String getVersionJNI();

	/**
	 * Logs each byte with a three-digit position, so a two-byte message prints "[000]" and "[001]"
	 * entries, then hands the bytes to the transmitter for that port name, creating one if the
	 * port has none yet.
	 */
	public static void midiInCallback(String portName, byte[] message) {

		NumberFormat nf = new DecimalFormat("000");

		StringBuffer messageBuffer = new StringBuffer();

		messageBuffer.append("INPUT ");
		messageBuffer.append(portName);
		messageBuffer.append(": ");

		for (int i = 0; i < message.length; i++) {
			messageBuffer.append("[");
			messageBuffer.append(nf.format(i));
			messageBuffer.append("] ");
			messageBuffer.append(message[i]);
			messageBuffer.append(", ");
		}

		System.out.println(messageBuffer.toString());
		
		RtMidiInTransmitter transmitter = RtMidi.getInstance().getMidiInTransmitter(portName);
		
		transmitter.midiInCallback(message);
	}
	
	RtMidiInTransmitter getMidiInTransmitter(String portName) {
		if (!midiInTransmitters.containsKey(portName)) {
			midiInTransmitters.put(portName, new RtMidiInTransmitter());
		}
		return midiInTransmitters.get(portName);
	}

	private native int getPortCountJNI();

	private native String[] getInPortNamesJNI();

	private native String[] getOutPortNamesJNI();

	protected native int openPort(int portNumber, String portName, int direction);
	
	protected native int closePort(String portName, int direction);
	
	private native void init();
	
	protected native void sendMessage(String portName, byte[] message);

	public String getVersion() {
		return getVersionJNI();
	}

	public int getPortCount() {
		return getPortCountJNI();
	}

	private List<RtMidiInDevice> getMidiInDevicesLocal() {
		List<RtMidiInDevice> devices = new ArrayList<RtMidiInDevice>();

		int portIterationCount = 0;
		// Each native entry is a port name, possibly followed by a space and a number. Example:
		// "Synth In 3" gives number 3 and, on Windows only, the name "Synth In"; elsewhere the
		// full text stays the name. An entry with no parsable trailing number, such as "Keys",
		// takes its list position as its number.
		for (String portNameAndIndex : RtMidi.getInstance().getInPortNamesJNI()) {
			String portName = portNameAndIndex;
			if (CrossUtils.isWindows()) {
				portName = portNameAndIndex.substring(0, portNameAndIndex.lastIndexOf(" "));
			}
			int portNumber = RtMidi.PORT_NUMBER_NONE;
			try {
				portNumber = Integer.valueOf(portNameAndIndex.substring(portNameAndIndex.lastIndexOf(" ") + 1, portNameAndIndex.length()));
			} catch (NumberFormatException e) {
				
			}
			// A parsed value equal to PORT_NUMBER_NONE also falls back to the list position.
			if (portNumber == RtMidi.PORT_NUMBER_NONE) {
				portNumber = portIterationCount;
			}
			RtMidiInDevice device = new RtMidiInDevice(portName, portNumber);
			devices.add(device);
			portIterationCount++;
		}
		
		return devices;
	}
	
	private List<RtMidiOutDevice> getMidiOutDevicesLocal() {
		List<RtMidiOutDevice> devices = new ArrayList<RtMidiOutDevice>();

		int portIterationCount = 0;
		for (String portNameAndIndex : RtMidi.getInstance().getOutPortNamesJNI()) {
			// Unlike inputs, output names always drop the text after the last space, on every
			// operating system.
			String portName = portNameAndIndex.substring(0, portNameAndIndex.lastIndexOf(" "));
			int portNumber = RtMidi.PORT_NUMBER_NONE;
			try {
				portNumber = Integer.valueOf(portNameAndIndex.substring(portNameAndIndex.lastIndexOf(" ") + 1, portNameAndIndex.length()));
			} catch (NumberFormatException e) {
				
			}
			if (portNumber == RtMidi.PORT_NUMBER_NONE) {
				portNumber = portIterationCount;
			}
			RtMidiOutDevice device = new RtMidiOutDevice(portName, portNumber);
			devices.add(device);
			portIterationCount++;
		}
		
		return devices;
	}
	
	int openMidiInPort(RtMidiInDevice device) {
		if (device == null) {
			throw new IllegalArgumentException("Midi in device cannot be null");
		}
		return RtMidi.getInstance().openPort(device.getPortNumber(), device.getPortName(), MIDI_IN);
	}

	int openMidiOutPort(RtMidiOutDevice device) {
		if (device == null) {
			throw new IllegalArgumentException("Midi out device cannot be null");
		}
		return RtMidi.getInstance().openPort(device.getPortNumber(), device.getPortName(), MIDI_OUT);
	}
	
	int closeMidiInPort(RtMidiInDevice device) {
		if (device == null) {
			throw new IllegalArgumentException("Midi in device cannot be null");
		}
		// Closing identifies the port by name and direction only; the device's port number is not
		// passed.
		return RtMidi.getInstance().closePort(device.getPortName(), MIDI_IN);
	}
	
	int closeMidiOutPort(RtMidiOutDevice device) {
		if (device == null) {
			throw new IllegalArgumentException("Midi out device cannot be null");
		}
		return RtMidi.getInstance().closePort(device.getPortName(), MIDI_OUT);
	}

	/**
	 * Only the raw message bytes are passed to the native side; no timestamp goes with them.
	 */
	public void sendMessage(RtMidiOutDevice midiDevice, MidiMessage message) {
		RtMidi.getInstance().sendMessage(midiDevice.getPortName(), message.getMessage());
	}
	
	public void populateMidiDevices() {
		populateMidiInputDevices();
		populateMidiOutputDevices();
	}
	
	private void populateMidiInputDevices() {
		midiInputs.clear();
		midiInputs.addAll(getMidiInDevicesLocal());
	}

	private void populateMidiOutputDevices() {
		midiOutputs.clear();
		midiOutputs.addAll(getMidiOutDevicesLocal());
	}

	/**
	 * Returns the shared list itself, filled only when empty; populateMidiDevices clears and
	 * refills it in place, which any caller holding the list will see.
	 */
	public List<RtMidiInDevice> getMidiInDevices() {
		if (midiInputs.isEmpty()) {
			populateMidiInputDevices();
		}
		return midiInputs;
	}
	
	public List<RtMidiOutDevice> getMidiOutDevices() {
		if (midiOutputs.isEmpty()) {
			populateMidiOutputDevices();
		}
		return midiOutputs;
	}
}
