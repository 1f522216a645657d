/*
 * Stand-in for the VST host bridge's plugin base class (jVSTwRapper), which no registry serves.
 * It holds only the members this project calls or overrides; the host side is left to the caller.
 */
package jvst.wrapper;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import jvst.wrapper.valueobjects.VSTEvents;
import jvst.wrapper.valueobjects.VSTPatchChunkInfo;

public abstract class VSTPluginAdapter {

	private static boolean logEnabled;

	protected final long wrapper;
	private int numOutputs;
	private int uniqueID;
	private float sampleRate;
	private boolean synth;
	private boolean replacing;
	private boolean chunks;
	private final List<Map.Entry<Integer, Float>> automated = new CopyOnWriteArrayList<>();

	public VSTPluginAdapter(long wrapper) {
		this.wrapper = wrapper;
	}

	public static void log(String message) {
		if (logEnabled) {
			System.out.println(message);
		}
	}

	public static void setIsLogEnabled(boolean enabled) {
		logEnabled = enabled;
	}

	/**
	 * Only stores the value, as canProcessReplacing, isSynth and setUniqueID below do; in
	 * jVSTwRapper these are native calls that pass the setting on to the host.
	 */
	public void setNumOutputs(int numOutputs) {
		this.numOutputs = numOutputs;
	}

	public void canProcessReplacing(boolean replacing) {
		this.replacing = replacing;
	}

	public void isSynth(boolean synth) {
		this.synth = synth;
	}

	public void setSampleRate(float sampleRate) {
		this.sampleRate = sampleRate;
	}

	public void setUniqueID(int uniqueID) {
		this.uniqueID = uniqueID;
	}

	/**
	 * Tells the host that a parameter changed on the plugin's side. The host's side of the call is
	 * kept in order, for a host stand-in to read back.
	 */
	public void setParameterAutomated(int index, float value) {
		log("setParameterAutomated " + index + " " + value);
		automated.add(Map.entry(index, value));
	}

	/**
	 * Stand-in only: the (index, value) pairs the host has been told of so far.
	 */
	public List<Map.Entry<Integer, Float>> getAutomatedParameters() {
		return automated;
	}

	public void programsAreChunks(boolean chunks) {
		this.chunks = chunks;
	}

	public int getChunk(byte[][] data, boolean isPreset) {
		return 0;
	}

	public int setChunk(byte[] data, int byteSize, boolean isPreset) {
		return 0;
	}

	public int beginLoadProgram(VSTPatchChunkInfo info) {
		return 0;
	}

	public boolean beginSetProgram() {
		return false;
	}

	public boolean endSetProgram() {
		return false;
	}

	/**
	 * Drops the events and returns false, where jVSTwRapper hands them to the host through its
	 * native wrapper.
	 */
	public boolean sendVstEventsToHost(VSTEvents events) {
		return false;
	}

	public void close() {
	}

	public abstract String getEffectName();

	public abstract int canDo(String feature);

	public abstract int getPlugCategory();

	public abstract String getProductString();

	public abstract String getProgramNameIndexed(int category, int index);

	public abstract String getVendorString();

	public abstract boolean setBypass(boolean value);

	public abstract boolean string2Parameter(int index, String value);

	public abstract int getNumParams();

	public abstract float getParameter(int index);

	public abstract String getParameterDisplay(int index);

	public abstract String getParameterLabel(int index);

	public abstract String getParameterName(int index);

	public abstract void setParameter(int index, float value);

	public abstract int processEvents(VSTEvents events);

	public abstract int getProgram();

	public abstract void setProgram(int index);

	public abstract int getNumPrograms();

	public abstract String getProgramName();

	public abstract void setProgramName(String name);

	public abstract void processReplacing(float[][] inputs, float[][] outputs, int sampleFrames);
}
