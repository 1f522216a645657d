/*
 * Links a configuration to its default settings and maps both into BOs. Each getBO call rebuilds
 * the ConfigurationBO, and defaultSettings.getBO rebuilds the SettingsBO in turn, so the devices
 * are read anew every time.
 */
package com.renvatra.hibernate.entity;

import com.renvatra.hibernate.bo.ConfigurationBO;

/**
 * Persistent configuration (found by its code) with the settings it uses by default. Mapped to
 * ConfigurationBO via newBOFromEntity.
 */
public class ConfigurationEntity extends AbstractEntity<ConfigurationBO> {
	private static final long serialVersionUID = 1L;
	private SettingsEntity defaultSettings;

	public SettingsEntity getDefaultSettings() {
		return defaultSettings;
	}
	public void setDefaultSettings(SettingsEntity defaultSettings) {
		this.defaultSettings = defaultSettings;
	}

	/**
	 * Built anew on each call rather than taken from BOCache: its settings gain devices, so a cached
	 * BO would be stale.
	 */
	@Override
	public ConfigurationBO getBO() {
		return newBOFromEntity();
	}

	@Override
	public ConfigurationBO newBOFromEntity() {
		ConfigurationBO bo = new ConfigurationBO();
		bo.setId(getId());
		// A configuration without default settings yields a BO whose default settings are null,
		// not an exception.
		bo.setDefaultSettings(defaultSettings == null ? null : defaultSettings.getBO());
		return bo;
	}
}
