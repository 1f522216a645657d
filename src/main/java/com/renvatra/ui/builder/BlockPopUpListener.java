/*
 * Opens a new BlockContextMenu at the mouse position whenever a press or release is the platform's
 * popup trigger, passing on the builder controller it was created with.
 */
package com.renvatra.ui.builder;

import com.renvatra.ui.controllers.GuiBuilderController;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

public class BlockPopUpListener extends MouseAdapter {

    private final GuiBuilderController builderController;

	/**
	 * Both press and release are checked because Swing reports the popup trigger on press on some
	 * platforms and on release on others.
	 */
	@Override
    public void mousePressed(MouseEvent e) {

		if (e.isPopupTrigger()) {
			doPop(e);
		}
    }

    public BlockPopUpListener(GuiBuilderController builderController) {

    	this.builderController = builderController;
	}

	@Override
    public void mouseReleased(MouseEvent e) {

		if (e.isPopupTrigger()) {
			doPop(e);
		}
    }

    private void doPop(MouseEvent e){

    	// A new menu is built for each trigger, so every menu holds its own event and its own
    	// source panel.
    	BlockContextMenu menu = new BlockContextMenu(builderController, e);
		menu.show(e.getComponent(), e.getX(), e.getY());
    }
}
