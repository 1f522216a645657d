/*
 * Points one configuration at a SettingsBO as its defaults; equality and hashing come from
 * AbstractBO, so only the id counts.
 */
package com.renvatra.hibernate.bo;

/**
 * Business object for an application configuration and its default settings.
 */
public class ConfigurationBO extends AbstractBO {

	private static final long serialVersionUID = 1L;

	private SettingsBO defaultSettings;

	public ConfigurationBO() {
	}

	public SettingsBO getDefaultSettings() {
		return defaultSettings;
	}

	public void setDefaultSettings(SettingsBO defaultSettings) {
		this.defaultSettings = defaultSettings;
	}
}
