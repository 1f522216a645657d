/*
 * Read-only list model over a Vector. The Vector is kept as given, and no change events are ever
 * fired, so a list using this model is not told when the Vector changes.
 */
package com.renvatra.ui.controls.model;

import com.renvatra.ui.ComboItem;

import java.util.Vector;

import javax.swing.AbstractListModel;

/**
 * List model over the items of an ImageCombo, in the order given.
 */
public class ImageComboModel extends AbstractListModel<ComboItem> {

	private static final long serialVersionUID = 1L;

	private final Vector<ComboItem> items;

	public ImageComboModel(Vector<ComboItem> items) {
		this.items = items;
	}

	@Override
	public int getSize() {
		return items.size();
	}

	@Override
	public ComboItem getElementAt(int index) {
		// An index outside 0 to size-1 throws ArrayIndexOutOfBoundsException from Vector.get.
		return items.get(index);
	}
}
