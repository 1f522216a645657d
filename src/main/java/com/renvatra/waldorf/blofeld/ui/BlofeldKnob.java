/*
 * Supplies a transparent rotary knob in the Blofeld style. Its 128 rotation frames come from the
 * shared BlofeldResourceBundle, chosen by the theme passed to the constructor. Its label uses the
 * knob-text colour of the theme held by the settings proxy. Modulation label states use fixed
 * colours from BlofeldConstants.
 */
package com.renvatra.waldorf.blofeld.ui;

import com.renvatra.commonvst.puremvc.model.SettingsProxy;
import com.renvatra.facade.Plugin;
import com.renvatra.hibernate.bo.GuiControlBO;
import com.renvatra.hibernate.bo.ParameterBO;
import com.renvatra.notify.SysexReceiveObserver;
import com.renvatra.ui.beans.ThemeBean;
import com.renvatra.ui.controls.Knob;
import com.renvatra.waldorf.blofeld.BlofeldConstants;

import java.awt.Color;
import java.awt.Font;
import java.awt.image.BufferedImage;

/**
 * Classe bouton pour la Blofeld, hérite de Knob
 */
public class BlofeldKnob extends Knob implements SysexReceiveObserver {
	
	private static final long serialVersionUID = 1L;
	
	/**
	 * A private constructor that passes only nulls; outside this class, knobs are built only
	 * through the public constructor.
	 */
	private BlofeldKnob() {
		super(null, null, null, null, null, null);
	}
	
	public BlofeldKnob(String labelText, ParameterBO parameter, GuiControlBO guiControl, BufferedImage[] modSourcesImages, BufferedImage[] modDestImages, ThemeBean theme) {
		// getInstance(theme) also stores this theme as the bundle's current theme and remaps its
		// paths before getKnob32 returns the cached or newly loaded frames.
		super(BlofeldResourceBundle.getInstance(theme).getKnob32(), labelText, parameter, guiControl, modSourcesImages, modDestImages);
		
		setOpaque(false);
		
		// The label colour comes from the settings proxy theme, not from the theme argument that
		// chose the images.
		this.getLabel().setForeground(getDefaultLabelColor());
		Font font = new Font("SansSerif", Font.PLAIN, 9);
		this.getLabel().setFont(font);
		
	}
	
	@Override
	public Color getDefaultLabelColor() {
		// The theme is looked up on every call, so a later theme change in settings changes this
		// colour.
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
