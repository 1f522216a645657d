/*
 * Holds one device's settings: a display name, four MIDI port names (master in, in, out and thru),
 * two MIDI channels, a synthesizer reference with a separate synth id, and a theme. The full
 * constructor copies its arguments and turns a theme entity into its business object. equals and
 * hashCode start from the AbstractBO result and fold in the same eight fields. masterMidiChannel
 * and theme are left out of both, so two devices differing only there compare equal. toString also
 * leaves out the master fields, the theme and the id.
 */
package com.renvatra.hibernate.bo;

import com.renvatra.hibernate.entity.ThemeEntity;

public class DeviceBO extends AbstractBO {

	private static final long	serialVersionUID		= 1L;

	private String				name;
	private String				masterMidiInDeviceName;
	private String				midiInDeviceName;
	private String				midiOutDeviceName;
	private String				midiThruDeviceName;
	private SynthBO				synthesizer;
	/**
	 * Kept apart from synthesizer; nothing in this class keeps the two consistent, and equals
	 * compares each on its own.
	 */
	private Long				synthId;
	private Long				midiChannel;
	/**
	 * Has a getter and setter but takes no part in equals, hashCode or toString.
	 */
	private Long				masterMidiChannel;
	private ThemeBO				theme;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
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

	public SynthBO getSynthesizer() {
		return synthesizer;
	}

	public void setSynthesizer(SynthBO synthesizer) {
		this.synthesizer = synthesizer;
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

	/**
	 * Starts from the superclass hash and folds each field with multiplier 31, a null field adding
	 * 0. It uses exactly the fields that equals compares, so equal devices always get equal
	 * hashes.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = super.hashCode();

		result = prime * result + ((midiChannel == null) ? 0 : midiChannel.hashCode());
		result = prime * result + ((masterMidiInDeviceName == null) ? 0 : masterMidiInDeviceName.hashCode());
		result = prime * result + ((midiInDeviceName == null) ? 0 : midiInDeviceName.hashCode());
		result = prime * result + ((midiOutDeviceName == null) ? 0 : midiOutDeviceName.hashCode());
		result = prime * result + ((midiThruDeviceName == null) ? 0 : midiThruDeviceName.hashCode());
		result = prime * result + ((name == null) ? 0 : name.hashCode());
		result = prime * result + ((synthId == null) ? 0 : synthId.hashCode());
		result = prime * result + ((synthesizer == null) ? 0 : synthesizer.hashCode());
		return result;
	}

	/**
	 * Two devices match only if the superclass test passes, their runtime classes are identical,
	 * and each of the eight fields is equal, with null matching only null.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		// obj.getClass() below relies on this call having returned false when obj is null.
		if (!super.equals(obj))
			return false;
		// An exact class test rather than instanceof, so an instance of a subclass never equals a
		// plain DeviceBO.
		if (getClass() != obj.getClass())
			return false;
		DeviceBO other = (DeviceBO) obj;

		if (midiChannel == null) {
			if (other.midiChannel != null)
				return false;
		} else if (!midiChannel.equals(other.midiChannel))
			return false;
		if (masterMidiInDeviceName == null) {
			if (other.masterMidiInDeviceName != null)
				return false;
		} else if (!masterMidiInDeviceName.equals(other.masterMidiInDeviceName))
			return false;
		if (midiInDeviceName == null) {
			if (other.midiInDeviceName != null)
				return false;
		} else if (!midiInDeviceName.equals(other.midiInDeviceName))
			return false;
		if (midiOutDeviceName == null) {
			if (other.midiOutDeviceName != null)
				return false;
		} else if (!midiOutDeviceName.equals(other.midiOutDeviceName))
			return false;
		if (midiThruDeviceName == null) {
			if (other.midiThruDeviceName != null)
				return false;
		} else if (!midiThruDeviceName.equals(other.midiThruDeviceName))
			return false;
		if (name == null) {
			if (other.name != null)
				return false;
		} else if (!name.equals(other.name))
			return false;
		if (synthId == null) {
			if (other.synthId != null)
				return false;
		} else if (!synthId.equals(other.synthId))
			return false;
		if (synthesizer == null) {
			if (other.synthesizer != null)
				return false;
		} else if (!synthesizer.equals(other.synthesizer))
			return false;
		return true;
	}

	/**
	 * The argument order differs from the field order: masterMidiInDeviceName and
	 * masterMidiChannel come after midiChannel. The theme arrives as an entity, not a business
	 * object.
	 */
	public DeviceBO(Long id, String name, String midiInDeviceName, String midiOutDeviceName, String midiThruDeviceName, SynthBO synthesizer, Long synthId, Long midiChannel,
			String masterMidiInDeviceName, Long masterMidiChannel, ThemeEntity theme) {
		this.setId(id);
		this.name = name;
		this.masterMidiInDeviceName = masterMidiInDeviceName;
		this.midiInDeviceName = midiInDeviceName;
		this.midiOutDeviceName = midiOutDeviceName;
		this.midiThruDeviceName = midiThruDeviceName;
		this.synthesizer = synthesizer;
		this.synthId = synthId;
		this.midiChannel = midiChannel;
		this.masterMidiChannel = masterMidiChannel;
		// A null entity leaves theme null; without this guard getBO would be called on null.
		if (theme != null) {
			this.theme = theme.getBO();
		}
	}

	/**
	 * Leaves every field of this class null, including theme.
	 */
	public DeviceBO() {

	}

	public String getMidiThruDeviceName() {
		return midiThruDeviceName;
	}

	public void setMidiThruDeviceName(String midiThruDeviceName) {
		this.midiThruDeviceName = midiThruDeviceName;
	}

	@Override
	public String toString() {
		return "DeviceBO [name=" + name + ", midiInDeviceName=" + midiInDeviceName + ", midiOutDeviceName=" + midiOutDeviceName + ", midiThruDeviceName=" + midiThruDeviceName + ", synthesizer=" + synthesizer
				+ ", synthId=" + synthId + ", midiChannel=" + midiChannel + "]";
	}

	public String getMasterMidiInDeviceName() {
		return masterMidiInDeviceName;
	}

	public void setMasterMidiInDeviceName(String masterMidiInDeviceName) {
		this.masterMidiInDeviceName = masterMidiInDeviceName;
	}

	public Long getMasterMidiChannel() {
		return masterMidiChannel;
	}

	public void setMasterMidiChannel(Long masterMidiChannel) {
		this.masterMidiChannel = masterMidiChannel;
	}

	public ThemeBO getTheme() {
		return theme;
	}

	/**
	 * Unlike the constructor, this takes an already converted business object.
	 */
	public void setTheme(ThemeBO theme) {
		this.theme = theme;
	}
}
