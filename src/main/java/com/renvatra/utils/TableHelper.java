/*
 * Static helpers that change a JTable's header alignment and per-column cell renderers in place.
 * Each column call installs a new renderer, so the last call made for a column decides how it
 * looks.
 */
package com.renvatra.utils;

import com.renvatra.ui.model.TooltipCellRenderer;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

public class TableHelper {

	public static void setTooltipRenderer(final JTable table , int column) {
		table.getColumnModel().getColumn(column)
		.setCellRenderer(new TooltipCellRenderer());
	}

	/**
	 * Changes the header's shared default renderer, so the alignment applies to every header cell.
	 * The cast throws ClassCastException if that renderer is not a DefaultTableCellRenderer.
	 */
	public static void setRightAlignedTitle(final JTable table) {
	   ((DefaultTableCellRenderer)table.getTableHeader().getDefaultRenderer())
       .setHorizontalAlignment(JLabel.RIGHT);
	}
	
	public static void setLeftAlignedTitle(final JTable table) {
	   ((DefaultTableCellRenderer)table.getTableHeader().getDefaultRenderer())
       .setHorizontalAlignment(JLabel.LEFT);
	}
	
	public static void setCellCentered(final JTable table , int column){
		// A new renderer for each call keeps this column's alignment apart from the other columns.
		// A column index outside the model fails in getColumn.
		DefaultTableCellRenderer centerRenderer = new DefaultTableCellRenderer();
	    centerRenderer.setHorizontalAlignment( JLabel.CENTER );
	    table.getColumnModel().getColumn(column).setCellRenderer( centerRenderer );
	}
	
	public static void setCellRightAligned(final JTable table , int column){
		DefaultTableCellRenderer centerRenderer = new DefaultTableCellRenderer();
	    centerRenderer.setHorizontalAlignment( JLabel.RIGHT );
	    table.getColumnModel().getColumn(column).setCellRenderer( centerRenderer );
	}
	
	public static void setCellLeftAligned(final JTable table , int column){
		DefaultTableCellRenderer centerRenderer = new DefaultTableCellRenderer();
	    centerRenderer.setHorizontalAlignment( JLabel.LEFT );
	    table.getColumnModel().getColumn(column).setCellRenderer( centerRenderer );
	}
}
