/*
 * Contract for applying a chosen item to a control and refreshing its shown selection.
 */
package com.renvatra.commonvst.puremvc.view.controls.strategy;

public interface IControlSelectionStrategy {
	void processSelection(Object object);

	void updateSelection();
}
