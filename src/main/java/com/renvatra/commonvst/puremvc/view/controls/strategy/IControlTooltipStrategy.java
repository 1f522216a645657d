/*
 * Contract for refreshing a control's tooltip through a single updateTooltip hook.
 */
package com.renvatra.commonvst.puremvc.view.controls.strategy;

public interface IControlTooltipStrategy {

	void updateTooltip();
	
}
