/*
 * Contract between SidePanel and the editor it hosts, typed by the business object edited.
 * SidePanel itself calls only doOnSave, so the syncView and syncModel calls are left to the editor
 * and its callers.
 */
package com.renvatra.ui.panels;

import com.renvatra.hibernate.bo.AbstractBO;

import javax.swing.JPanel;

/**
 * Editor shown in the build-mode SidePanel: syncView fills the fields from a business object,
 * syncModel copies the fields back, and doOnSave runs when the side panel's Save is pressed.
 */
public abstract class AbstractSidePanel<B extends AbstractBO> extends JPanel {

	public static final long serialVersionUID = 1L;

	public abstract void syncView(B bo);

	public abstract void syncModel();

	public abstract void doOnSave();
}
