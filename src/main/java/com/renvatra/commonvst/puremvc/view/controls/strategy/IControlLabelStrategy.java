/*
 * Contract for refreshing a control's label on value change and supplying its value text.
 */
package com.renvatra.commonvst.puremvc.view.controls.strategy;

public interface IControlLabelStrategy {
	void updateLabelOnValueChange();

	String getValueLabel();

}
