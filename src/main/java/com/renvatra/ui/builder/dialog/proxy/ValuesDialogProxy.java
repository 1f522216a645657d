/*
 * Holds the control whose values ValuesDialog edits, together with a working ValueBO. select
 * always swaps in a fresh ValueBO, while setValue puts in an existing one to edit. clean, which is
 * inherited, clears only the selection and leaves the value in place.
 */
package com.renvatra.ui.builder.dialog.proxy;

import com.renvatra.hibernate.bo.AbstractBO;
import com.renvatra.hibernate.bo.GuiControlBO;
import com.renvatra.hibernate.bo.ValueBO;
import com.renvatra.ui.panels.proxy.AbstractProxy;

/**
 * State of ValuesDialog: the selection is the GuiControlBO whose parameter values are edited, and
 * value is the ValueBO currently being edited.
 */
public class ValuesDialogProxy extends AbstractProxy<AbstractBO> {

	private ValueBO value;

	/**
	 * Selecting a control starts a new, unsaved value, so a Save right after opening the dialog
	 * adds a value to that control instead of touching one picked for an earlier control.
	 */
	@Override
	public void select(AbstractBO bo) {
		super.select(bo);
		value = new ValueBO();
	}

	/**
	 * The selection must be a GuiControlBO, or the cast throws ClassCastException.
	 */
	@Override
	public GuiControlBO getSelection() {
		return (GuiControlBO) super.getSelection();
	}

	/**
	 * Never null after a select, since select creates a new value.
	 */
	public ValueBO getValue() {
		return value;
	}

	/**
	 * Takes effect only until the next select, which discards it.
	 */
	public void setValue(ValueBO value) {
		this.value = value;
	}
}
