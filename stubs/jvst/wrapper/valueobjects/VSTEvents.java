/*
 * Stand-in for the VST host bridge's event list (jVSTwRapper), which no registry serves.
 */
package jvst.wrapper.valueobjects;

public class VSTEvents {

	private VSTEvent[] events = new VSTEvent[0];

	public int getNumEvents() {
		return events.length;
	}

	public VSTEvent[] getEvents() {
		return events;
	}

	public void setEvents(VSTEvent[] events) {
		this.events = events;
	}
}
