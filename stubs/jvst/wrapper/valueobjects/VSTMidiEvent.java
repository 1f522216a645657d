/*
 * Stand-in for the VST host bridge's MIDI event (jVSTwRapper), which no registry serves.
 * The data is the host's four bytes: status, two data bytes and a trailing zero.
 */
package jvst.wrapper.valueobjects;

public class VSTMidiEvent extends VSTEvent {

	private byte[] data;

	public VSTMidiEvent() {
		setType(VST_EVENT_MIDI_TYPE);
	}

	public byte[] getData() {
		return data;
	}

	public void setData(byte[] data) {
		this.data = data;
	}
}
