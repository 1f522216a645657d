/*
 * Adds no behaviour to a JPanel beyond its BorderLayout; the distinct type is what gets tested
 * for.
 */
package com.renvatra.ui;

import java.awt.BorderLayout;

import javax.swing.JPanel;

/**
 * Content of an ImageCombo popup: the filter field goes NORTH and the scrolling list CENTER. Its
 * class tells whether a mouse event happened inside a drop-down (ComponentUtils.isChild).
 */
public class DropDownPanel extends JPanel {

	private static final long serialVersionUID = 1L;

	public DropDownPanel() {
		super(new BorderLayout());
	}
}
