/*
 * Adds a block overload, so one observer can receive both control and block changes.
 */
package com.renvatra.notify;

import com.renvatra.hibernate.bo.GuiBlockBO;

/**
 * Observer of a GUI block, told when a moved, resized or renamed block must be saved.
 */
public interface GuiBlockMoveObserver extends GuiMoveObserver {

	public void processChange(GuiBlockBO block);
}
