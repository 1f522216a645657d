/*
 * Stand-in for the RtMidi C++ library behind RtMidi4J's native half (libRtMidi4J_Native), whose
 * Linux backend needs ALSA, which this machine and CI lack. The thin JNI layer in
 * stubs/native/RtMidi4J_Native.c forwards each native method of com.renvatra.rtmidi4j.RtMidi to
 * the static method of the same name here. It presents one MIDI input and one MIDI output with a
 * VirtualBlofeld behind them.
 */
package rtmidi4j.standin;

import com.renvatra.rtmidi4j.RtMidi;

public final class VirtualPorts {

	/** Inputs keep their full name outside Windows. */
	public static final String IN_PORT = "Blofeld Virtual";

	/** Outputs lose their last token, so Java sees the input's name with port number 0. */
	public static final String OUT_PORT = IN_PORT + " 0";

	private static final int MIDI_IN = 1;

	private static final VirtualBlofeld SYNTH = new VirtualBlofeld();

	/** The name the input was opened with, null while it is closed. */
	private static volatile String openInput;

	public static String getVersion() {
		return "RtMidi4J stand-in";
	}

	/** One port in each direction. */
	public static int getPortCount() {
		return 1;
	}

	public static String[] getInPortNames() {
		return new String[] { IN_PORT };
	}

	public static String[] getOutPortNames() {
		return new String[] { OUT_PORT };
	}

	/**
	 * Resolves the port by name, then by number. Opening an open port succeeds again; 1 means no
	 * such port.
	 */
	public static int openPort(int portNumber, String portName, int direction) {
		if (!IN_PORT.equals(portName) && portNumber != 0) {
			return 1;
		}
		if (direction == MIDI_IN) {
			openInput = portName;
		}
		return 0;
	}

	/** Closing a port that is not open succeeds too. */
	public static int closePort(String portName, int direction) {
		if (direction == MIDI_IN && portName.equals(openInput)) {
			openInput = null;
		}
		return 0;
	}

	/**
	 * Whatever is sent to the output reaches the synth, whether or not a Java device marked it open
	 * (another device of the same name may have closed it).
	 */
	public static void sendMessage(String portName, byte[] message) {
		if (IN_PORT.equals(portName)) {
			SYNTH.receive(message);
		}
	}

	/**
	 * Delivers a message from the synth to Java under the name the input was opened with, and only
	 * while it is open. Runs on the caller's thread.
	 */
	static void reply(byte[] message) {
		String portName = openInput;
		if (portName != null) {
			// The callback runs on the thread that sent the request or on the reply thread, where
			// RtMidi calls back from its own input thread.
			RtMidi.midiInCallback(portName, message);
		}
	}
}
