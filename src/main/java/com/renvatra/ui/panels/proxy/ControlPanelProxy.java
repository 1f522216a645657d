/*
 * Adds to the selection slot the editor mode and, for a control being added, the block and
 * position where it goes. select and clean never touch these extra fields, so mode, block and
 * position keep their values until they are set again.
 */
package com.renvatra.ui.panels.proxy;

import com.renvatra.hibernate.bo.AbstractBO;
import com.renvatra.hibernate.bo.GuiBlockBO;
import com.renvatra.ui.enums.Mode;

/**
 * State of the control editor: the selection is the GuiControlBO being edited, the mode tells a
 * new control from an update, and a new control keeps its target block and click position.
 */
public class ControlPanelProxy extends AbstractProxy<AbstractBO> {

	private Mode mode;

	private GuiBlockBO addedBlock;

	/**
	 * Click coordinates recorded for a new control; both are 0 until set.
	 */
	private int addedXPos;

	private int addedYPos;

	public Mode getMode() {
		return mode;
	}

	public void setMode(Mode mode) {
		this.mode = mode;
	}

	public void setAddedBlock(GuiBlockBO addedBlock) {
		this.addedBlock = addedBlock;
	}

	public void setAddedXPos(int addedXPos) {
		this.addedXPos = addedXPos;
	}

	public void setAddedYPos(int addedYPos) {
		this.addedYPos = addedYPos;
	}
}
