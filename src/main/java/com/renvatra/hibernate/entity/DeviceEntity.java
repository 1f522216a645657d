/*
 * Entity-side record of a device: its name, the MIDI port names for input, output, thru and a
 * master input, a MIDI channel and a master channel, a linked synthesizer alongside a separate
 * synth id, and a theme. Besides plain accessors it defines value equality and hashing over seven
 * of these fields, and newBOFromEntity copies every field into a DeviceBO. The master input name,
 * master channel and theme take no part in equals, hashCode or toString, so two devices that
 * differ only there compare equal.
 */
package com.renvatra.hibernate.entity;

import com.renvatra.hibernate.bo.DeviceBO;

public class DeviceEntity extends AbstractEntity<DeviceBO>{
	private static final long serialVersionUID = 1L;
	private String name;
    private String masterMidiInDeviceName;
    private String midiInDeviceName;
    private String midiOutDeviceName;
    private String midiThruDeviceName;
    private SynthEntity synthesizer;
    private Long synthId;
    private Long midiChannel;
    private Long masterMidiChannel;
    
    public ThemeEntity theme;
        
    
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
		
	public SynthEntity getSynthesizer() {
		return synthesizer;
	}
	public void setSynthesizer(SynthEntity synthesizer) {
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
	 * Starts from the inherited hash and folds in seven fields in a fixed order, each step
	 * multiplying by 31 and adding the field's hash, or 0 when the field is null. Example: with an
	 * inherited hash of 0 and only name set to "a" (hash 97), the result is 97 after the name step
	 * and 97 × 31 × 31 = 93217 after synthId and synthesizer.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = super.hashCode();
		result = prime * result + ((this.midiChannel == null) ? 0 : this.midiChannel.hashCode());
		result = prime * result + ((this.midiInDeviceName == null) ? 0 : this.midiInDeviceName
						.hashCode());
		result = prime * result + ((this.midiOutDeviceName == null) ? 0 : this.midiOutDeviceName
						.hashCode());
		result = prime * result + ((this.midiThruDeviceName == null) ? 0 : this.midiThruDeviceName
						.hashCode());
		result = prime * result + ((this.name == null) ? 0 : this.name.hashCode());
		result = prime * result + ((this.synthId == null) ? 0 : this.synthId.hashCode());
		result = prime * result + ((this.synthesizer == null) ? 0 : this.synthesizer.hashCode());
		return result;
	}
	/**
	 * The inherited equality is checked first, then the exact runtime class, so an instance of a
	 * subclass never equals a DeviceEntity. After that the same seven fields as hashCode are
	 * compared, where two nulls count as equal and a null never equals a non-null value.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (!super.equals(obj))
			return false;
		if (getClass() != obj.getClass())
			return false;
		DeviceEntity other = (DeviceEntity) obj;
		if (this.midiChannel == null) {
			if (other.midiChannel != null)
				return false;
		}
		else if (!this.midiChannel.equals(other.midiChannel))
			return false;
		if (this.midiInDeviceName == null) {
			if (other.midiInDeviceName != null)
				return false;
		}
		else if (!this.midiInDeviceName.equals(other.midiInDeviceName))
			return false;
		if (this.midiOutDeviceName == null) {
			if (other.midiOutDeviceName != null)
				return false;
		}
		else if (!this.midiOutDeviceName.equals(other.midiOutDeviceName))
			return false;
		if (this.midiThruDeviceName == null) {
			if (other.midiThruDeviceName != null)
				return false;
		}
		else if (!this.midiThruDeviceName.equals(other.midiThruDeviceName))
			return false;
		if (this.name == null) {
			if (other.name != null)
				return false;
		}
		else if (!this.name.equals(other.name))
			return false;
		if (this.synthId == null) {
			if (other.synthId != null)
				return false;
		}
		else if (!this.synthId.equals(other.synthId))
			return false;
		if (this.synthesizer == null) {
			if (other.synthesizer != null)
				return false;
		}
		else if (!this.synthesizer.equals(other.synthesizer))
			return false;
		return true;
	}
	/**
	 * A null synthesizer becomes a null synth BO instead of failing, whereas the theme is handed
	 * over as the ThemeEntity itself, with no conversion. The argument order must match the
	 * DeviceBO constructor, because several arguments share the types String and Long and a swap
	 * would still compile.
	 */
	@Override
	public DeviceBO newBOFromEntity() {		
		DeviceBO boDev = new DeviceBO(getId(), name, midiInDeviceName, midiOutDeviceName,midiThruDeviceName,  synthesizer==null?null:synthesizer.getBO(), synthId, midiChannel, masterMidiInDeviceName, masterMidiChannel, theme);
		return boDev;
	}
	/**
	 * Lists the same fields that equals compares.
	 */
	@Override
	public String toString() {
		return "DeviceEntity [name=" + name + ", midiInDeviceName=" + midiInDeviceName
						+ ", midiOutDeviceName=" + midiOutDeviceName + ", midiThruDeviceName="
						+ midiThruDeviceName + ", synthesizer=" + synthesizer + ", synthId=" + synthId
						+ ", midiChannel=" + midiChannel + "]";
	}
	public String getMidiThruDeviceName() {  
        return midiThruDeviceName;  
    }  
    public void setMidiThruDeviceName(String midiThruDeviceName) {  
        this.midiThruDeviceName = midiThruDeviceName;  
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
	
	public ThemeEntity getTheme() {
		return theme;
	}
	public void setTheme(ThemeEntity theme) {
		this.theme = theme;
	}  
    
    
}
