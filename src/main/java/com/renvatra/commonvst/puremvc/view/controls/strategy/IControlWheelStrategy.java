/*
 * Contract for stepping a control's value on wheel-up and wheel-down events.
 */
package com.renvatra.commonvst.puremvc.view.controls.strategy;

public interface IControlWheelStrategy {
	void processWheelUp();
	void processWheelDown();
}
