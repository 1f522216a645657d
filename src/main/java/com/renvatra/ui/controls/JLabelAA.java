/*
 * Forces anti-aliased label text in two ways: a client property that is set again after every
 * look-and-feel change, and rendering hints placed on the Graphics for each paint.
 */
package com.renvatra.ui.controls;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.Icon;
import javax.swing.JLabel;

/**
 * Label whose text is painted anti-aliased, whatever the look and feel or the desktop settings
 * ask for.
 */
public class JLabelAA extends JLabel {

	private static final long serialVersionUID = 1L;

	public JLabelAA() {
		super();
	}

	public JLabelAA(Icon icon) {
		super(icon);
	}

	/**
	 * Swing draws label text with the component's own anti-aliasing hint when it has one, so the
	 * hint is set on the component again each time the look and feel installs its defaults.
	 */
	@Override
	public void updateUI() {
		super.updateUI();
		putClientProperty(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
	}

	@Override
	protected void paintComponent(Graphics g) {
		// The hints are set on a copy, so they do not stay on the shared Graphics used for
		// siblings; dispose releases the copy once the label has painted through it.
		Graphics2D g2 = (Graphics2D) g.create();
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
		super.paintComponent(g2);
		g2.dispose();
	}
}
