/*
 * Supplies a transparent button in the Blofeld style on top of the generic Button control. Its
 * label colour comes from the knob-text colour of the theme held by the settings proxy. The three
 * modulation label states use fixed colours from BlofeldConstants, so only the default colour
 * follows the theme.
 */
package com.renvatra.waldorf.blofeld.ui;

import com.renvatra.commonvst.puremvc.model.SettingsProxy;
import com.renvatra.facade.Plugin;
import com.renvatra.hibernate.bo.GuiControlBO;
import com.renvatra.hibernate.bo.ParameterBO;
import com.renvatra.ui.beans.ThemeBean;
import com.renvatra.ui.controls.Button;
import com.renvatra.waldorf.blofeld.BlofeldConstants;

import java.awt.Color;
import java.awt.Font;
import java.awt.image.BufferedImage;

/**
 * Classe bouton pour la Blofeld, hérite de Button
 */
public class BlofeldButton extends Button {
	
	public static final long serialVersionUID = 1L;
	
	
	/**
	 * @param buttons 2*1 button
	 */
	public BlofeldButton(BufferedImage[] buttons, String labelText, ParameterBO parameter, GuiControlBO control) {
		super(buttons, labelText, parameter, control);
		
		// With opacity off, Swing does not expect the button to fill its whole area, so the parent
		// panel's background shows around the button images.
		setOpaque(false);
		
		SettingsProxy settingsProxy = Plugin.getFacade().retrieveProxy(SettingsProxy.class);
		ThemeBean themeBean = settingsProxy.getThemeBean();
		
		// Color.decode reads the theme string as an integer colour value, e.g. "#FFFFFF" gives
		// white; a string that is not a number throws NumberFormatException here and the button is
		// not built.
		this.getLabel().setForeground(Color.decode(themeBean.getKnobText()));
		Font font = new Font("SansSerif", Font.PLAIN, 9);
		this.getLabel().setFont(font);
		
	}
	
	@Override
	public Color getDefaultLabelColor() {
		// The theme is fetched again on every call, so this returns the colour of the theme stored
		// now, not the one used when the constructor ran.
		SettingsProxy settingsProxy = Plugin.getFacade().retrieveProxy(SettingsProxy.class);
		ThemeBean themeBean = settingsProxy.getThemeBean();
		return Color.decode(themeBean.getKnobText());
	}
	/**
	 * These colours are the same under every theme.
	 */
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
