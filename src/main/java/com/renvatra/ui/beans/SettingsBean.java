/*
 * Holds one settings record as plain bean properties: a name, four MIDI device names, a synth id,
 * two MIDI channels, and a theme given both as an id and as a string.
 */
package com.renvatra.ui.beans;

public class SettingsBean {

	private String name;

	/**
	 * The device names are stored as given, without any lookup or validation, so an empty or
	 * unknown name passes through unchanged.
	 */
	private String masterMidiInDeviceName;
	private String midiInDeviceName;
	private String midiOutDeviceName;
	private String midiThruDeviceName;
	/**
	 * The ids and channels are Long wrappers rather than long, so each one can be null, and a
	 * caller must check for null before unboxing.
	 */
	private Long synthId;
	private Long midiChannel;
	private Long masterMidiChannel;
	/**
	 * themeId and theme are set and read separately; changing one never updates the other, so a
	 * caller that changes the theme must set both to keep them in step.
	 */
	private Long themeId;

	private String theme;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getMasterMidiInDeviceName() {
		return masterMidiInDeviceName;
	}

	public void setMasterMidiInDeviceName(String masterMidiInDeviceName) {
		this.masterMidiInDeviceName = masterMidiInDeviceName;
	}

	public String getMidiInDeviceName() {
		return midiInDeviceName;
	}

	public void setMidiInDeviceName(String midiInDeviceName) {
		this.midiInDeviceName = midiInDeviceName;
	}

	public String getMidiOutDeviceName() {
		return midiOutDeviceName;
	}

	public void setMidiOutDeviceName(String midiOutDeviceName) {
		this.midiOutDeviceName = midiOutDeviceName;
	}

	public String getMidiThruDeviceName() {
		return midiThruDeviceName;
	}

	public void setMidiThruDeviceName(String midiThruDeviceName) {
		this.midiThruDeviceName = midiThruDeviceName;
	}

	public Long getSynthId() {
		return synthId;
	}

	public void setSynthId(Long synthId) {
		this.synthId = synthId;
	}

	public Long getMidiChannel() {
		return midiChannel;
	}

	public void setMidiChannel(Long midiChannel) {
		this.midiChannel = midiChannel;
	}

	public Long getMasterMidiChannel() {
		return masterMidiChannel;
	}

	public void setMasterMidiChannel(Long masterMidiChannel) {
		this.masterMidiChannel = masterMidiChannel;
	}

	public String getTheme() {
		return theme;
	}

	public void setTheme(String theme) {
		this.theme = theme;
	}

	public Long getThemeId() {
		return themeId;
	}

	public void setThemeId(Long themeId) {
		this.themeId = themeId;
	}

}
