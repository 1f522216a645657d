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

	@Override
	public ConfigurationBO newBOFromEntity() {
		ConfigurationBO bo = new ConfigurationBO();
		bo.setId(getId());
		bo.setDefaultSettings(defaultSettings == null ? null : defaultSettings.getBO());
		return bo;
	}
}
