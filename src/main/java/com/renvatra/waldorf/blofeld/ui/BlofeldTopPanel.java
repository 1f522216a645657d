/*
 * Top panel for the Blofeld editor. It supplies the logo path from the resource bundle under the
 * current settings theme, and creates a single Blofeld patch-name definition that it then reuses.
 */
package com.renvatra.waldorf.blofeld.ui;

import com.renvatra.commonvst.puremvc.model.SettingsProxy;
import com.renvatra.facade.Plugin;
import com.renvatra.synth.IPatchNameDefinition;
import com.renvatra.ui.TopPanel;
import com.renvatra.ui.beans.ThemeBean;
import com.renvatra.waldorf.blofeld.patch.BlofeldPatchNameDefinition;

public class BlofeldTopPanel extends TopPanel {
	
	public static final long serialVersionUID = 1;
	
	/**
	 * Null until the first getPatchNameDefinition call, then reused for the life of the panel.
	 */
	private IPatchNameDefinition patchNameDefinition;
	
	
	@Override
	public String getLogoURI() {
		SettingsProxy settingsProxy = Plugin.getFacade().retrieveProxy(SettingsProxy.class);
		ThemeBean themeBean = settingsProxy.getThemeBean();
		// Calling getInstance here also makes the settings theme the bundle's current theme and
		// remaps its paths, so the theme's logo, if set, is the one returned.
		return BlofeldResourceBundle.getInstance(themeBean).getRenvatraLogoURI();
	}

	@Override
	public IPatchNameDefinition getPatchNameDefinition() {
		// Created on first request; later calls return the same instance.
		if (patchNameDefinition == null) {
			patchNameDefinition = new BlofeldPatchNameDefinition();
		}
		return patchNameDefinition;
	}
	
	
}
