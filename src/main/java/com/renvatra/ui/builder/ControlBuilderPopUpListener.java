/*
 * Opens the control context menu in build mode. The listener holds no state, so one instance can
 * serve any number of controls.
 */
package com.renvatra.ui.builder;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Build-mode listener of a control: the popup trigger opens a ControlBuilderContextMenu for the
 * control the event comes from.
 */
public class ControlBuilderPopUpListener extends MouseAdapter {

	/**
	 * Depending on the platform, the popup trigger arrives on press or on release, so both
	 * handlers check it.
	 */
	@Override
	public void mousePressed(MouseEvent e) {

		if (e.isPopupTrigger()) {
			doPop(e);
		}
	}

	@Override
	public void mouseReleased(MouseEvent e) {

		if (e.isPopupTrigger()) {
			doPop(e);
		}
	}

	/**
	 * Each popup gets a fresh menu that holds this event; its source is the control acted on.
	 */
	private void doPop(MouseEvent e) {

		ControlBuilderContextMenu menu = new ControlBuilderContextMenu(e);
		// The menu is placed at the event's point, in the coordinates of the component the event
		// came from.
		menu.show(e.getComponent(), e.getX(), e.getY());
	}
}
