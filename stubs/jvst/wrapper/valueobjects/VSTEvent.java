/*
 * Stand-in for the VST host bridge's event (jVSTwRapper), which no registry serves.
 */
package jvst.wrapper.valueobjects;

public class VSTEvent {

	public static final int VST_EVENT_MIDI_TYPE = 1;

	private int type;

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}
}
