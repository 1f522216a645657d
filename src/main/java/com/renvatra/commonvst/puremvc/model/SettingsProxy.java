/*
 * Keeps the settings of the default device: it reads the application's configuration through
 * ApplicationProxy, takes the first device of its default settings and turns it into a JSON
 * settings bean for the UI, replacing unusable MIDI port names with "<None>". Theme changes are
 * written back through the inherited commonService. It also holds defaultDeviceBO and
 * defaultSettingsBO, which callers set. getThemeByName and getThemeBean read that stored device
 * rather than the configuration lookup, so setDefaultDeviceBO must run before them.
 */
package com.renvatra.commonvst.puremvc.model;

import com.google.gson.Gson;
import com.renvatra.commonvst.puremvc.model.startup.ApplicationProxy;
import com.renvatra.hibernate.bo.ConfigurationBO;
import com.renvatra.hibernate.bo.DeviceBO;
import com.renvatra.hibernate.bo.SettingsBO;
import com.renvatra.hibernate.bo.ThemeBO;
import com.renvatra.midi.utils.MidiUtils;
import com.renvatra.ui.beans.SettingsBean;
import com.renvatra.ui.beans.ThemeBean;

import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.dozer.DozerBeanMapper;

public class SettingsProxy extends AbstractProxy {

	/**
	 * Set by callers. getThemeByName and getThemeBean read this device instead of the one from
	 * getDefaultDevice.
	 */
	private DeviceBO defaultDeviceBO;
	private SettingsBO defaultSettingsBO;

	public DeviceBO getDefaultDeviceBO() {
		return defaultDeviceBO;
	}

	public void setDefaultDeviceBO(DeviceBO defaultDeviceBO) {
		this.defaultDeviceBO = defaultDeviceBO;
	}

	public SettingsBO getDefaultSettingsBO() {
		return defaultSettingsBO;
	}

	public void setDefaultSettingsBO(SettingsBO defaultSettings) {
		this.defaultSettingsBO = defaultSettings;
	}

	public void saveDevice(DeviceBO deviceBO) {
		commonService.saveDevice(deviceBO);
	}

	/**
	 * Resolves the settings through ApplicationProxy on each call, so the result follows whatever
	 * configuration that proxy currently holds.
	 */
	public SettingsBO getDefaultSettings() {
		ApplicationProxy applicationProxy = getFacade().retrieveProxy(ApplicationProxy.class);
		ConfigurationBO configurationBO = applicationProxy.getConfiguration();
		return configurationBO.getDefaultSettings();
	}

	public DeviceBO getDefaultDevice() {
		SettingsBO settings = getDefaultSettings();
		// the first configured device is the default one
		boolean isDefaultDeviceAvailable = settings.getDevices().toArray().length > 0;
		DeviceBO defaultDevice;
		// The device comes from the array in the collection's iteration order.
		if (isDefaultDeviceAvailable) {
			defaultDevice = (DeviceBO) settings.getDevices().toArray()[0];
		} else {
			// With no configured devices a new, unsaved DeviceBO is returned; nothing is persisted
			// here.
			defaultDevice = new DeviceBO();
		}
		return defaultDevice;
	}

	public String getSelectedMidiIn() {
		return getDefaultDevice().getMidiInDeviceName();
	}

	/**
	 * Dozer copies matching properties from the default device onto SettingsBean. Each port name
	 * is then checked: one that is blank, or not found among the current MIDI devices, becomes
	 * "<None>". For example, a stored input name whose device is no longer present is reported as
	 * "<None>".
	 */
	public String getSettingsJson() {
		final String defaultSelection = "<None>";

		DozerBeanMapper dozer = new DozerBeanMapper();
		Gson gson = new Gson();

		SettingsBean settingsBean = dozer.map(getDefaultDevice(), SettingsBean.class);

		// The master and normal MIDI-in names are looked up among input devices; the out and thru
		// names (lines below) are looked up among output devices.
		if (StringUtils.isBlank(settingsBean.getMasterMidiInDeviceName())
				|| MidiUtils.getInputDeviceByName(settingsBean.getMasterMidiInDeviceName()) == null)
			settingsBean.setMasterMidiInDeviceName(defaultSelection);
		if (StringUtils.isBlank(settingsBean.getMidiInDeviceName())
				|| MidiUtils.getInputDeviceByName(settingsBean.getMidiInDeviceName()) == null)
			settingsBean.setMidiInDeviceName(defaultSelection);
		if (StringUtils.isBlank(settingsBean.getMidiOutDeviceName())
				|| MidiUtils.getOutputDeviceByName(settingsBean.getMidiOutDeviceName()) == null)
			settingsBean.setMidiOutDeviceName(defaultSelection);
		if (StringUtils.isBlank(settingsBean.getMidiThruDeviceName())
				|| MidiUtils.getOutputDeviceByName(settingsBean.getMidiThruDeviceName()) == null)
			settingsBean.setMidiThruDeviceName(defaultSelection);
		// The theme JSON text and its id are copied only when the device has a theme; otherwise
		// the bean keeps what Dozer mapped.
		if (getDefaultDevice().getTheme() != null) {
			settingsBean.setTheme(getDefaultDevice().getTheme().getTheme());
			settingsBean.setThemeId(getDefaultDevice().getTheme().getId());
		}

		return gson.toJson(settingsBean);
	}

	/**
	 * Returns null and changes nothing when no theme has this id; otherwise it assigns the theme
	 * to the default device and saves that device.
	 */
	public ThemeBO updateTheme(Long themeId) {
		ThemeBO themeBO = commonService.findThemeById(themeId);
		if (themeBO != null) {
			DeviceBO defaultDevice = getDefaultDevice();
			defaultDevice.setTheme(themeBO);
			saveDevice(defaultDevice);
		}
		return themeBO;
	}

	/**
	 * Compares names exactly and case-sensitively among the themes of the stored device's
	 * synthesizer, and returns null when none matches; defaultDeviceBO must be set.
	 */
	public ThemeBO getThemeByName(String themeName) {
		List<ThemeBO> themes = commonService.findThemesBySynth(defaultDeviceBO.getSynthesizer());
		for (ThemeBO themeBO : themes) {
			if (themeBO.getName().equals(themeName))
				return themeBO;
		}
		return null;
	}

	/**
	 * Parses the stored device's theme JSON into a ThemeBean; defaultDeviceBO and its theme must
	 * both be non-null.
	 */
	public ThemeBean getThemeBean() {
		ThemeBO themeBO = getDefaultDeviceBO().getTheme();
		Gson gson = new Gson();
		return gson.fromJson(themeBO.getTheme(), ThemeBean.class);
	}

}
