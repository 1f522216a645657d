/*
 * Holds the devices of one settings record and maps them into a SettingsBO, rebuilding the BO on
 * each getBO call. The devices are first mapped into a list through DeviceEntity's getBO and then
 * copied into a LinkedHashSet.
 */
package com.renvatra.hibernate.entity;

import com.renvatra.hibernate.bo.DeviceBO;
import com.renvatra.hibernate.bo.SettingsBO;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

/**
 * Persistent settings with their devices, mapped to SettingsBO via newBOFromEntity. The devices
 * are a list here; the BO gets them as a set in the same order, the first being the default.
 */
public class SettingsEntity extends AbstractEntity<SettingsBO> {
	private static final long serialVersionUID = 1L;
	private List<DeviceEntity> devices = new ArrayList<DeviceEntity>();

	public List<DeviceEntity> getDevices() {
		return devices;
	}
	public void setDevices(List<DeviceEntity> devices) {
		this.devices = devices;
	}

	/**
	 * Built anew on each call rather than taken from BOCache: its devices change, so a cached BO
	 * would be stale.
	 */
	@Override
	public SettingsBO getBO() {
		return newBOFromEntity();
	}

	@Override
	public SettingsBO newBOFromEntity() {
		List<DeviceBO> devices = new ArrayList<DeviceBO>();
		mapBOCollection(this.devices, devices);
		SettingsBO bo = new SettingsBO();
		bo.setId(getId());
		// LinkedHashSet drops devices whose BOs are equal and keeps the first one; a list of three
		// devices in which two map to equal BOs gives a set of two, in first-seen order.
		bo.setDevices(new LinkedHashSet<DeviceBO>(devices));
		return bo;
	}
}
