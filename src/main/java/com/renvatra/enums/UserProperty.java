/*
 * Lists user settings for default folders. Each has a display name and a type, and all four shown
 * are URI settings.
 */
package com.renvatra.enums;

public enum UserProperty {
		
	LOAD_SYSEX_DEFAULT_FOLDER("Default System Exclusive patches folder", UserPropertyType.URI),
	LOAD_MIDI_DEFAULT_FOLDER("Default Midi patches folder", UserPropertyType.URI),
	
	SAVE_SYSEX_DEFAULT_LIBRARY_FILE_FOLDER("Default System Exclusive saved patches folder", UserPropertyType.URI),
	SAVE_PATCH_LIST_DEFAULT_LIBRARY_FILE_FOLDER("Default patch list save folder", UserPropertyType.URI);
	
	private UserPropertyType type;
	
	private String fullName;
	
	UserProperty(String fullName, UserPropertyType type) {
        this.fullName = fullName;
        this.type = type;
    }
	
	public String getFullName() {
		return fullName;
	}
	
	/**
	 * Returns the constant's name, not fullName, so display text has to come from getFullName.
	 */
	@Override
	public String toString() {
        return name();
    }
	
	public UserPropertyType getType() {
		return type;
	}
		

}
