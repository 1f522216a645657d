/*
 * Selection model that always reports no lead index, returning -1.
 */
package com.renvatra.ui.library.model;

import javax.swing.DefaultListSelectionModel;

public class OneRowSelectionModel extends DefaultListSelectionModel {

	private static final long serialVersionUID = 1L;

	@Override
	public int getLeadSelectionIndex() {
		return -1;
	}
}
