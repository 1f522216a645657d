/*
 * Keeps a visibility flag for each of six panels and the name of a selected panel as plain bean
 * properties, each with its own getter and setter.
 */
package com.renvatra.ui.beans;

public class MainPanelBean {

	/**
	 * The six flags are independent and start false, so a new bean reports every panel hidden
	 * until a setter runs; nothing here stops several flags from being true at once.
	 */
	private boolean controlPanelVisible;
	private boolean modPanelVisible;
	private boolean fxPanelVisible;
	private boolean arpPanelVisible;
	private boolean libraryPanelVisible;
	private boolean settingsPanelVisible;
	/**
	 * Free-form name with no check against the flags, so the selection and the visible flags can
	 * disagree; it stays null until set.
	 */
	private String selectedPanel;

	public boolean isControlPanelVisible() {
		return controlPanelVisible;
	}

	public void setControlPanelVisible(boolean controlPanelVisible) {
		this.controlPanelVisible = controlPanelVisible;
	}

	public boolean isModPanelVisible() {
		return modPanelVisible;
	}

	public void setModPanelVisible(boolean modPanelVisible) {
		this.modPanelVisible = modPanelVisible;
	}

	public boolean isFxPanelVisible() {
		return fxPanelVisible;
	}

	public void setFxPanelVisible(boolean fxPanelVisible) {
		this.fxPanelVisible = fxPanelVisible;
	}

	public boolean isArpPanelVisible() {
		return arpPanelVisible;
	}

	public void setArpPanelVisible(boolean arpPanelVisible) {
		this.arpPanelVisible = arpPanelVisible;
	}

	public boolean isLibraryPanelVisible() {
		return libraryPanelVisible;
	}

	public void setLibraryPanelVisible(boolean libraryPanelVisible) {
		this.libraryPanelVisible = libraryPanelVisible;
	}

	public boolean isSettingsPanelVisible() {
		return settingsPanelVisible;
	}

	public void setSettingsPanelVisible(boolean settingsPanelVisible) {
		this.settingsPanelVisible = settingsPanelVisible;
	}

	public String getSelectedPanel() {
		return selectedPanel;
	}

	public void setSelectedPanel(String selectedPanel) {
		this.selectedPanel = selectedPanel;
	}

}
