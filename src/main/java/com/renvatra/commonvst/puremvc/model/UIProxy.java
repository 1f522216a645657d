/*
 * Holds UI-wide state for the plugin window: the plugin UI object, the synthesizer, the source of
 * the last MIDI event and whether it has expired, edit mode, and whether Ctrl is held. Callers set
 * all of it through setters. It also loads the default configuration from commonService and asks
 * BlockDialogProxy whether a parameter is pinned.
 */
package com.renvatra.commonvst.puremvc.model;

import com.renvatra.enums.EventSource;
import com.renvatra.facade.Plugin;
import com.renvatra.hibernate.bo.ConfigurationBO;
import com.renvatra.hibernate.bo.ParameterBO;
import com.renvatra.hibernate.bo.SynthBO;
import com.renvatra.plugin.AbstractSysExPlugin;

public class UIProxy extends AbstractProxy {

	private SynthBO synthesizerBO;
	private AbstractSysExPlugin pluginUI;
	/**
	 * Stored as given; whether it has expired is kept separately in lastMidiExpired, not computed
	 * here.
	 */
	private EventSource lastMidi;
	private boolean lastMidiExpired;
	/**
	 * Edit mode stays off until a caller passes true to setEditableUI.
	 */
	private boolean editableUI = false;
	private Plugin plugin;

	private boolean ctrlDown;

	public ConfigurationBO loadConfigurationBO() {
		return commonService.getDefaultConfiguration();
	}

	@Deprecated
	public SynthBO getSynthesizerBO() {
		return synthesizerBO;
	}

	public void setSynthesizerBO(SynthBO synthesizerBO) {
		this.synthesizerBO = synthesizerBO;
	}

	public AbstractSysExPlugin getPluginUI() {
		return pluginUI;
	}

	public void setPluginUI(AbstractSysExPlugin pluginUI) {
		this.pluginUI = pluginUI;
	}

	public EventSource getLastMidi() {
		return lastMidi;
	}

	public void setLastMidi(EventSource lastMidi) {
		this.lastMidi = lastMidi;
	}

	public boolean isLastMidiExpired() {
		return lastMidiExpired;
	}

	public void setLastMidiExpired(boolean lastMidiExpired) {
		this.lastMidiExpired = lastMidiExpired;
	}

	public boolean isEditableUI() {
		return editableUI;
	}

	public void setEditableUI(boolean editableUI) {
		this.editableUI = editableUI;
	}

	/**
	 * Matches by parameter code, so any ParameterBO whose code is in BlockDialogProxy's pinned
	 * selection counts; parameterBO must be non-null.
	 */
	public boolean isPinnedParameter(ParameterBO parameterBO) {
		BlockDialogProxy blockDialogProxy = getFacade().retrieveProxy(BlockDialogProxy.class);
		return blockDialogProxy.getPinnedParameterSelection().contains(parameterBO.getCode());
	}

	public boolean isCtrlDown() {
		return ctrlDown;
	}

	public void setCtrlDown(boolean ctrlDown) {
		this.ctrlDown = ctrlDown;
	}

}
