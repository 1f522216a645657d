/*
 * Supplies a transparent slider in the Blofeld style. It uses the bundle's 128-position slider
 * frames and takes its width from the GUI control record, or 24 pixels when that width is null.
 * The height stays the one the Slider base class prefers. The label colour is set from the theme
 * argument, while later default-colour requests read the settings proxy theme.
 */
package com.renvatra.waldorf.blofeld.ui;

import com.renvatra.commonvst.puremvc.model.SettingsProxy;
import com.renvatra.facade.Plugin;
import com.renvatra.hibernate.bo.GuiControlBO;
import com.renvatra.hibernate.bo.ParameterBO;
import com.renvatra.ui.beans.ThemeBean;
import com.renvatra.ui.controls.Slider;
import com.renvatra.waldorf.blofeld.BlofeldConstants;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.image.BufferedImage;

/**
 * Classe slider pour la Blofeld, hérite de Slider
 */
public class BlofeldSlider extends Slider {
	
	private static final long serialVersionUID = 1L;
	
	public BlofeldSlider(String labelText, ParameterBO parameter, GuiControlBO guiControl, BufferedImage[] modSourcesImages, BufferedImage[] modDestImages, ThemeBean theme) {
		// getInstance(theme) also makes this theme the bundle's current theme before the shared
		// slider frames are fetched.
		super(BlofeldResourceBundle.getInstance(theme).getSlider(), labelText, parameter, guiControl, modSourcesImages, modDestImages);
		
		setOpaque(false);
		
		// This uses the passed theme directly, unlike getDefaultLabelColor, which reads the theme
		// from settings.
		this.getLabel().setForeground(Color.decode(theme.getKnobText()));
		if(guiControl.getWidth() != null) {
			// Only the width is replaced; the height is read back from the preferred size the
			// superclass has already set.
			this.setPreferredSize(new Dimension(guiControl.getWidth(), (int)this.getPreferredSize().getHeight()));
		} else {
			this.setPreferredSize(new Dimension(24, (int)this.getPreferredSize().getHeight()));
		}
		
		Font font = new Font("SansSerif", Font.BOLD, 10);
		this.getLabel().setFont(font);
		
	}
	
	@Override
	public Color getDefaultLabelColor() {
		// The theme is looked up on each call, so the colour follows the theme now stored in
		// settings.
		SettingsProxy settingsProxy = Plugin.getFacade().retrieveProxy(SettingsProxy.class);
		ThemeBean themeBean = settingsProxy.getThemeBean();
		return Color.decode(themeBean.getKnobText());
	}
	@Override
	public Color getModulationSourceLabelColor() {
		return BlofeldConstants.Colors.BLOFELD_SOURCE_KNOB_TEXT;
	}
	@Override
	public Color getModulationDestinationLabelColor() {
		return BlofeldConstants.Colors.BLOFELD_DEST_KNOB_TEXT;
	}
	@Override
	public Color getModulationSourceDestinationLabelColor() {
		return BlofeldConstants.Colors.BLOFELD_SOURCE_DEST_KNOB_TEXT;
	}
	
}
