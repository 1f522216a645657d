/*
 * Holds the lists of MIDI input and output devices. Replacing either list sends
 * MIDI_INPUTS_UPDATED or MIDI_OUTPUTS_UPDATED. Either list can be rendered as a JSON array of
 * device names for the view.
 */
package com.renvatra.commonvst.puremvc.model;

import com.renvatra.commonvst.puremvc.CommonFacadeConstants;

import io.vertx.core.json.JsonArray;
import io.vertx.core.json.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.sound.midi.MidiDevice;

public class MidiProxy extends AbstractProxy{
	
	private List<MidiDevice> midiInputs = new ArrayList<>();
	
	private List<MidiDevice> midiOutputs = new ArrayList<>();
	
	public List<MidiDevice> getMidiInputs() {
		return midiInputs;
	}
	
	public List<MidiDevice> getMidiOutputs() {
		return midiOutputs;
	}
	
	/**
	 * The list is stored by reference, and the notification is sent after the assignment, so
	 * listeners read the new list.
	 */
	public void setMidiInputs(List<MidiDevice> midiInputs) {
		this.midiInputs = midiInputs;
		sendNotification(CommonFacadeConstants.Event.MIDI_INPUTS_UPDATED);
	}
	
	public void setMidiOutputs(List<MidiDevice> midiOutputs) {
		this.midiOutputs = midiOutputs;
		sendNotification(CommonFacadeConstants.Event.MIDI_OUTPUTS_UPDATED);
	}

	/**
	 * Turns the device info names into, for example, [{"name":"Port 1"}]. An empty list gives [],
	 * and a null list throws NullPointerException at requireNonNull.
	 */
	private String getDeviceNamesJson(List<MidiDevice> devicesList) {
		JsonArray selectedArray = new JsonArray();
		Objects.requireNonNull(devicesList);
		for (MidiDevice device : devicesList) {
			JsonObject object = new JsonObject();
			object.put("name", device.getDeviceInfo().getName());
			selectedArray.add(object);
		}
		return selectedArray.encode();
	}
	
	public String getMidiInputsJson() {
		return getDeviceNamesJson(midiInputs);
	}
	public String getMidiOutputsJson() {
		return getDeviceNamesJson(midiOutputs);
	}
}
