/*
 * Default label strategy, which does nothing on value change and returns null as the value label.
 */
package com.renvatra.commonvst.puremvc.view.controls.strategy;

public class DefaultControlLabelStrategy implements IControlLabelStrategy {

	@Override
	public void updateLabelOnValueChange() {

	}

	@Override
	public String getValueLabel() {
		return null;
	}

}
