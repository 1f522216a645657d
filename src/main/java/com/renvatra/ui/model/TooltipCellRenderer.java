/*
 * One renderer instance paints every cell it is installed on.
 */
package com.renvatra.ui.model;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Table cell renderer that also shows the cell text as its tooltip, so a value cut off by a narrow
 * column can still be read.
 */
public class TooltipCellRenderer extends DefaultTableCellRenderer {

	private static final long serialVersionUID = 1L;

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
			int row, int column) {
		// The parent call sets the text, colours and font on this same component, which is the one
		// returned below once the tooltip is added.
		super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
		// A null value clears the tooltip; since the instance is reused for each cell, a cell
		// would otherwise show the previous cell's text.
		setToolTipText(value == null ? null : value.toString());
		return this;
	}
}
