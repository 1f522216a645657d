package com.renvatra.ui;

import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.JPanel;

/**
 * Panel filled with a vertical gradient from its foreground colour at the top to its background
 * colour at the bottom.
 */
public class GradientPanel extends JPanel {

	private static final long serialVersionUID = 1L;

	@Override
	protected void paintComponent(Graphics g) {
		// The gradient is painted on a copy of the Graphics, so the paint set here does not stay
		// on the context later used for children and borders; dispose releases the copy.
		Graphics2D g2 = (Graphics2D) g.create();
		g2.setPaint(new GradientPaint(0, 0, getForeground(), 0, getHeight(), getBackground()));
		g2.fillRect(0, 0, getWidth(), getHeight());
		g2.dispose();
	}
}
