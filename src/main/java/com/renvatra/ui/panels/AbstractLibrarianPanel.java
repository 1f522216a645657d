package com.renvatra.ui.panels;

import com.renvatra.ui.GradientPanel;

/**
 * common UI methods signatures for library panels
 * 
 *
 */
public abstract class AbstractLibrarianPanel extends GradientPanel {

	private static final long serialVersionUID = 1L;
	
	/**
	 * Subclasses switch the panel between library, new library wizard and file views.
	 */
	public AbstractLibrarianPanel() {
		super();
	}
	
	/**
	 * library drop-down
	 */
	public abstract void showLibrary();
	
	/**
	 * new library wizard drop-down
	 */
	public abstract void showWizard();
	
	/**
	 * file browser tab
	 */
	public abstract void showLibraryFileTab();
}
