/*
 * Subclasses implement only the two click callbacks; the other listener methods are empty and the
 * middle button is ignored.
 */
package com.renvatra.ui;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.SwingUtilities;

/**
 * Mouse listener that reports a left or right button click as mouseLeftClick or mouseRightClick.
 * The click is taken from the button release inside the component, not from mouseClicked: a popup
 * menu item closes its popup on release and never receives the click event. getClickCount() of
 * the event tells a double click.
 */
public abstract class DefaultMouseListener implements MouseListener {

	public abstract void mouseLeftClick(MouseEvent e);

	public abstract void mouseRightClick(MouseEvent e);

	@Override
	public void mouseReleased(MouseEvent e) {
		// A release outside the component cancels the click.
		if (!e.getComponent().contains(e.getPoint())) {
			return;
		}
		// A double click first delivers a release with count 1, so mouseLeftClick runs twice, the
		// second time with count 2.
		if (SwingUtilities.isLeftMouseButton(e)) {
			mouseLeftClick(e);
		} else if (SwingUtilities.isRightMouseButton(e)) {
			mouseRightClick(e);
		}
	}

	@Override
	public void mouseClicked(MouseEvent e) {
	}

	@Override
	public void mousePressed(MouseEvent e) {
	}

	@Override
	public void mouseEntered(MouseEvent e) {
	}

	@Override
	public void mouseExited(MouseEvent e) {
	}
}
