/*
 * Default wheel strategy, whose wheel-up and wheel-down handlers both do nothing.
 */
package com.renvatra.commonvst.puremvc.view.controls.strategy;

public class DefaultControlWheelStrategy implements IControlWheelStrategy{

	@Override
	public void processWheelUp() {
		
	}

	@Override
	public void processWheelDown() {
		
	}

}
