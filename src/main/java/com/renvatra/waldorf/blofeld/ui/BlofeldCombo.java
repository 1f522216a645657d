/*
 * Supplies a transparent combo box in the Blofeld style on top of ImageCombo. The label and the
 * combo image text both get a 10-point bold SansSerif font and the theme's knob-text colour. The
 * three modulation label states use fixed colours from BlofeldConstants.
 */
package com.renvatra.waldorf.blofeld.ui;

import com.renvatra.commonvst.puremvc.model.SettingsProxy;
import com.renvatra.facade.Plugin;
import com.renvatra.hibernate.bo.GuiControlBO;
import com.renvatra.hibernate.bo.ParameterBO;
import com.renvatra.ui.beans.ThemeBean;
import com.renvatra.ui.controls.ImageCombo;
import com.renvatra.waldorf.blofeld.BlofeldConstants;

import java.awt.Color;
import java.awt.Font;
import java.awt.image.BufferedImage;

/**
 * Classe combo pour la Blofeld, hérite de ImageCombo
 */
public class BlofeldCombo extends ImageCombo {
	
	public static final long serialVersionUID = 1L;
	
	
	public BlofeldCombo(BufferedImage comboImage, String labelText, ParameterBO parameter, GuiControlBO control) {
		super(comboImage, labelText, parameter, control);
		
		setOpaque(false);
		
		// getDefaultLabelColor is called during construction, so it must not use any field of this
		// class; it only reads the settings proxy.
		this.getLabel().setForeground(getDefaultLabelColor());
		Font font = new Font("SansSerif", Font.BOLD, 10);
		this.getLabel().setFont(font);
		
		Font font2 = new Font("SansSerif", Font.BOLD, 10);
		// The text drawn on the combo image gets the same colour and font as the label, so both
		// change together when the theme colour changes.
		this.getImage().setForeground(getDefaultLabelColor());
		this.getImage().setFont(font2);
	}
	
	/**
	 * Returns the fully qualified name of the Blofeld UI class as a plain string; it must change
	 * if that class is renamed or moved.
	 */
	@Override
	protected String getApplicationWindowName() {
		return "com.renvatra.waldorf.blofeld.ui.BlofeldUI";
	}
	
	@Override
	public Color getDefaultLabelColor() {
		// The theme is read again on each call, so the colour tracks the theme currently stored in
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
