/*
 * A JXList that paints every row with anti-aliasing turned on.
 */
package com.renvatra.ui.controls;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import org.jdesktop.swingx.JXList;

/**
 * JXList whose rows are painted with anti-aliased text. Used as the drop-down list of an
 * ImageCombo.
 */
public class JXListAA extends JXList {

	private static final long serialVersionUID = 1L;

	@Override
	protected void paintComponent(Graphics g) {
		// The hints go on a copy handed to super.paintComponent, so the cell renderers painted
		// through it get them and the caller's context stays as it was.
		Graphics2D g2 = (Graphics2D) g.create();
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
		super.paintComponent(g2);
		g2.dispose();
	}
}
