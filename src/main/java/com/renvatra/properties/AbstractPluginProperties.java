/*
 * Defines the per-plugin settings a concrete subclass must supply: button font and text color,
 * which synth actions are available, an icon, and factories for patch formats, the patch file
 * table model, synchronization controllers, wizards and the synth SysEx object. The base class
 * only combines start and end colors, declared through IPluginColors, into three gradient objects,
 * and gives a default documentation address.
 */
package com.renvatra.properties;

import com.renvatra.constants.IPluginColors;
import com.renvatra.hibernate.bo.PluginBO;
import com.renvatra.patch.format.MidiDumpPatchFormat;
import com.renvatra.patch.format.SysExPatchFormat;
import com.renvatra.synth.AbstractPatchNameDefinition;
import com.renvatra.sysex.AbstractSynth;
import com.renvatra.ui.GradientColor;
import com.renvatra.ui.library.AbstractSynchronizationWizard;
import com.renvatra.ui.library.controllers.SynchronizationController;
import com.renvatra.ui.library.model.PatchFileModel;

import java.awt.Color;
import java.awt.Font;
import java.awt.Image;
import java.net.URI;
import java.net.URISyntaxException;

public abstract class AbstractPluginProperties<S extends AbstractSynth, W extends AbstractSynchronizationWizard> implements IPluginColors{
	
	/**
	 * Each call builds a new GradientColor from the current start and end colors, so any change in
	 * those colors shows on the next call.
	 */
	public GradientColor getTopPanelGradient() {
		return new GradientColor(getTopPanelGradientStart(), getTopPanelGradientEnd());
	}
	
	public GradientColor getMainPanelGradient() {
		return new GradientColor(getMainPanelGradientStart(), getMainPanelGradientEnd());		
	}
	
	public GradientColor getBottomPanelGradient() {
		return new GradientColor(getBottomPanelGradientStart(), getBottomPanelGradientEnd());		
	}

	public abstract Font getButtonFont();
	
	public abstract Color getButtonTextColor();

	public abstract boolean isBankSelectionAvailable();

	public abstract boolean isPatchSelectionAvailable();

	public abstract boolean isRequestPatchAvailable();
	
	public abstract boolean isAllSoundOffAvailable();
	
	public abstract Image getRenvatraIcon();	
	
	public abstract SysExPatchFormat getSysExPatchFormatInstance();
	
	public abstract MidiDumpPatchFormat getMidiDumpPatchFormatInstance();

	public abstract PatchFileModel getPatchFileTableModelInstance();	

	public abstract SynchronizationController getSynchronizationControllerInstance(PluginBO plugin);	
	
	/**
	 * Type parameter S fixes the synth class returned here and W the wizard class returned by
	 * getSynchronizationWizard, so callers get the subclass types without casts.
	 */
	public abstract S getSynthSysExInstance();

	public abstract W getSynchronizationWizard(final SynchronizationController synchronizationController);
	
	/**
	 * Subclasses may override this; the checked URISyntaxException stays declared, so every caller
	 * has to handle it.
	 */
	public URI getDocumentationURI() throws URISyntaxException {
		return new URI("http://www.plugin-docs.example/wiki/");
	}

	public abstract AbstractPatchNameDefinition getPatchNameDefinition();
}
