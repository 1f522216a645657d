/*
 * Single-method callback for the GUI builder's changes; GuiBlockMoveObserver and
 * GuiControlMoveObserver both extend it.
 */
package com.renvatra.notify;

import com.renvatra.hibernate.bo.GuiControlBO;

/**
 * Observer of a moveable panel or control of the GUI builder, told when a moved or resized
 * control must be saved.
 */
public interface GuiMoveObserver {

	public void processChange(GuiControlBO control);
}
