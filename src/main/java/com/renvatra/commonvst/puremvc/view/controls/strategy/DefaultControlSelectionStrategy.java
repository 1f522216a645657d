/*
 * Default selection strategy, whose selection update and selection handling both do nothing.
 */
package com.renvatra.commonvst.puremvc.view.controls.strategy;

public class DefaultControlSelectionStrategy implements IControlSelectionStrategy {

	@Override
	public void updateSelection() {

	}

	@Override
	public void processSelection(Object object) {

	}
}
