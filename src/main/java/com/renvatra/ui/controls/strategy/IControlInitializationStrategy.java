/*
 * Contract for strategies that set up a synth control's widgets in one init call.
 */
package com.renvatra.ui.controls.strategy;

import com.renvatra.ui.controls.ISynthControl;

public interface IControlInitializationStrategy {

	public void init(ISynthControl moveableControl);
	
}
