/*
 * Base class for edit dialogs: the parent frame, title and modality go straight to JDialog. It
 * adds no state of its own, only the pair of sync methods each dialog implements to move data
 * between the model and its fields in both directions.
 */
package com.renvatra.ui.builder.dialog;

import javax.swing.JDialog;
import javax.swing.JFrame;

/**
 * Base of the GUI builder edit dialogs: a dialog over the application frame that copies the
 * edited model into its fields and back.
 */
public abstract class AbstractEditDialog extends JDialog {

	public static final long serialVersionUID = 1L;

	public AbstractEditDialog(JFrame parent, String title, boolean modal) {
		super(parent, title, modal);
	}

	/**
	 * Shows the model's current state in the dialog fields.
	 */
	public abstract void syncUIFromModel();

	/**
	 * Copies the dialog fields into the model.
	 */
	public abstract void syncModelFromUI();
}
