/*
 * Callback contract for mouse clicks on a GUI block. There are separate calls for a left click, a
 * right click and a left click that also refreshes, and each receives the block and the AWT event.
 */
package com.renvatra.notify;

import com.renvatra.hibernate.bo.GuiBlockBO;

import java.awt.event.MouseEvent;

public interface BlockMenuObserver {

	public void mouseLeftClick(GuiBlockBO block, MouseEvent e);

	public void mouseRightClick(GuiBlockBO block, MouseEvent e);

	public void mouseLeftClickRefresh(GuiBlockBO block, MouseEvent e);
}
