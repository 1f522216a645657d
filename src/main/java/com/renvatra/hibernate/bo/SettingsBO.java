/*
 * Holds the devices of one settings record in a LinkedHashSet, which keeps insertion order and
 * drops a device equal to one already present.
 */
package com.renvatra.hibernate.bo;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Business object for settings and their MIDI devices.
 */
public class SettingsBO extends AbstractBO {

	private static final long serialVersionUID = 1L;

	private Set<DeviceBO> devices = new LinkedHashSet<DeviceBO>();

	public SettingsBO() {
	}

	public Set<DeviceBO> getDevices() {
		return devices;
	}

	public void setDevices(Set<DeviceBO> devices) {
		this.devices = devices;
	}
}
