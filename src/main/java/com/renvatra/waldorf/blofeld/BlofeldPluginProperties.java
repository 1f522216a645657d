/*
 * Supplies the Blofeld-specific settings that the shared plugin framework asks for: theme colours,
 * font and icon, feature flags, and factories for patch formats, SysEx, synchronization objects
 * and the patch name definition. Every theme-based getter fetches the SettingsProxy from the
 * facade on each call and reads its current ThemeBean. Nothing is cached here, so a theme change
 * shows on the next call. Colour strings are parsed with Color.decode, and the factory methods
 * build a new object on every call.
 */
package com.renvatra.waldorf.blofeld;

import com.renvatra.commonvst.puremvc.model.SettingsProxy;
import com.renvatra.facade.Plugin;
import com.renvatra.hibernate.bo.PluginBO;
import com.renvatra.patch.format.MidiDumpPatchFormat;
import com.renvatra.patch.format.SysExPatchFormat;
import com.renvatra.properties.AbstractPluginProperties;
import com.renvatra.ui.beans.ThemeBean;
import com.renvatra.ui.library.controllers.SynchronizationController;
import com.renvatra.ui.library.model.PatchFileModel;
import com.renvatra.waldorf.blofeld.patch.BlofeldPatchNameDefinition;
import com.renvatra.waldorf.blofeld.patch.format.BlofeldMidiDumpPatchFormat;
import com.renvatra.waldorf.blofeld.patch.format.BlofeldSysExPatchFormat;
import com.renvatra.waldorf.blofeld.sysex.BlofeldSysex;
import com.renvatra.waldorf.blofeld.ui.BlofeldResourceBundle;
import com.renvatra.waldorf.blofeld.ui.panels.BlofeldSynchronizationWizard;
import com.renvatra.waldorf.controllers.BlofeldSynchronizationController;

import java.awt.Color;
import java.awt.Font;
import java.awt.Image;
import java.net.URI;
import java.net.URISyntaxException;

public class BlofeldPluginProperties extends AbstractPluginProperties<BlofeldSysex, BlofeldSynchronizationWizard> {

	@Override
	public Color getKnobTextColor() {
		// Color.decode reads a hex or octal string; for example "#4B5F76" gives red 75, green 95,
		// blue 118. A string it cannot parse raises NumberFormatException, so each theme entry has
		// to hold a valid colour value.
		SettingsProxy proxy = Plugin.getFacade().retrieveProxy(SettingsProxy.class);
		ThemeBean theme = proxy.getThemeBean();
		return Color.decode(theme.getKnobText());
	}

	@Override
	public Color getTopPanelGradientStart() {
		SettingsProxy proxy = Plugin.getFacade().retrieveProxy(SettingsProxy.class);
		ThemeBean theme = proxy.getThemeBean();
		return Color.decode(theme.getTopPanelStart());
	}

	@Override
	public Color getTopPanelGradientEnd() {
		SettingsProxy proxy = Plugin.getFacade().retrieveProxy(SettingsProxy.class);
		ThemeBean theme = proxy.getThemeBean();
		return Color.decode(theme.getTopPanelEnd());
	}
	
	@Override
	public Color getMainPanelGradientStart() {
		SettingsProxy proxy = Plugin.getFacade().retrieveProxy(SettingsProxy.class);
		ThemeBean theme = proxy.getThemeBean();
		return Color.decode(theme.getMainPanelStart());
	}

	@Override
	public Color getMainPanelGradientEnd() {
		SettingsProxy proxy = Plugin.getFacade().retrieveProxy(SettingsProxy.class);
		ThemeBean theme = proxy.getThemeBean();
		return Color.decode(theme.getMainPanelEnd());
	}

	@Override
	public Color getBottomPanelGradientStart() {

		SettingsProxy proxy = Plugin.getFacade().retrieveProxy(SettingsProxy.class);
		ThemeBean theme = proxy.getThemeBean();
		return Color.decode(theme.getBottomPanelStart());
	}

	@Override
	public Color getBottomPanelGradientEnd() {
		SettingsProxy proxy = Plugin.getFacade().retrieveProxy(SettingsProxy.class);
		ThemeBean theme = proxy.getThemeBean();
		return Color.decode(theme.getBottomPanelEnd());
	}

	@Override
	public Color getBlockGradientStart() {
		SettingsProxy proxy = Plugin.getFacade().retrieveProxy(SettingsProxy.class);
		ThemeBean theme = proxy.getThemeBean();
		return Color.decode(theme.getBlockStart());
	}

	@Override
	public Color getBlockGradientEnd() {
		SettingsProxy proxy = Plugin.getFacade().retrieveProxy(SettingsProxy.class);
		ThemeBean theme = proxy.getThemeBean();
		return Color.decode(theme.getBlockEnd());
	}

	@Override
	public Color getBlockBorderColor() {
		SettingsProxy proxy = Plugin.getFacade().retrieveProxy(SettingsProxy.class);
		ThemeBean theme = proxy.getThemeBean();
		return Color.decode(theme.getBlockBorder());
	}

	@Override
	public Color getBlockTitleColor() {
		SettingsProxy proxy = Plugin.getFacade().retrieveProxy(SettingsProxy.class);
		ThemeBean theme = proxy.getThemeBean();
		return Color.decode(theme.getBlockTitle());
	}

	@Override
	public Color getBlockTitleTextColor() {
		SettingsProxy proxy = Plugin.getFacade().retrieveProxy(SettingsProxy.class);
		ThemeBean theme = proxy.getThemeBean();
		return Color.decode(theme.getBlockTitleText());
	}

	/**
	 * Bank and patch selection are reported as unavailable, while patch requests and all-sound-off
	 * are reported as available.
	 */
	@Override
	public boolean isBankSelectionAvailable() {
		return false;
	}

	@Override
	public boolean isPatchSelectionAvailable() {
		return false;
	}

	@Override
	public boolean isRequestPatchAvailable() {
		return true;
	}
	
	@Override
	public boolean isAllSoundOffAvailable() {
		return true;
	};
	
	@Override
	public Image getRenvatraIcon() {
		SettingsProxy proxy = Plugin.getFacade().retrieveProxy(SettingsProxy.class);
		ThemeBean theme = proxy.getThemeBean();
		// The icon comes from the resource bundle instance obtained for the current theme.
		return BlofeldResourceBundle.getInstance(theme).getRenvatraIcon();
	}
	
	@Override
	public SysExPatchFormat getSysExPatchFormatInstance() {
		return new BlofeldSysExPatchFormat();
	}
	
	@Override
	public MidiDumpPatchFormat getMidiDumpPatchFormatInstance() {
		return new BlofeldMidiDumpPatchFormat();
	}
	
	@Override
	public PatchFileModel getPatchFileTableModelInstance() {
		return new PatchFileModel();
	}
	
	@Override
	public  SynchronizationController getSynchronizationControllerInstance(PluginBO plugin) {
		// Each controller gets its own new BlofeldSysex from getSynthSysExInstance, together with
		// the given plugin record.
		return new BlofeldSynchronizationController(getSynthSysExInstance(), plugin);
	}
	
	@Override
	public BlofeldSysex getSynthSysExInstance() {
		return new BlofeldSysex();
	}

	@Override
	public Font getButtonFont() {
		SettingsProxy proxy = Plugin.getFacade().retrieveProxy(SettingsProxy.class);
		ThemeBean theme = proxy.getThemeBean();
		// The tab-button font is taken from the theme's resource bundle instead of being parsed
		// from a theme string.
		return BlofeldResourceBundle.getInstance(theme).getBlofeldTabButtonFont();
	}

	@Override
	public Color getButtonTextColor() {
		SettingsProxy proxy = Plugin.getFacade().retrieveProxy(SettingsProxy.class);
		ThemeBean theme = proxy.getThemeBean();
		// Button text reuses the theme's knob-text entry, so the two colours always match.
		return Color.decode(theme.getKnobText());
	}

	@Override
	public Color getOddTableLineColor() {
		SettingsProxy proxy = Plugin.getFacade().retrieveProxy(SettingsProxy.class);
		ThemeBean theme = proxy.getThemeBean();
		return Color.decode(theme.getOddTableLine());
	}

	@Override
	public BlofeldSynchronizationWizard getSynchronizationWizard(SynchronizationController controller) {
		// The wizard is bound to the controller passed in; no controller is created here.
		return new BlofeldSynchronizationWizard(controller);
	}

	@Override
	public URI getDocumentationURI() throws URISyntaxException {
		return new URI("https://plugin-docs.example/s/a1");
	}

	@Override
	public BlofeldPatchNameDefinition getPatchNameDefinition() {
		// Returns a new name definition each time. Its constructor looks up seventeen parameters
		// through Plugin.getInstance().getPlugin(), so that plugin must be available first.
		return new BlofeldPatchNameDefinition();
	}

}
