/*
 * Supplies four label colors: default, modulation source, modulation destination, and both
 * combined.
 */
package com.renvatra.ui.controls;

import java.awt.Color;

public interface ILabelColors {
	
	Color getDefaultLabelColor();
			
	Color getModulationSourceLabelColor();
	
	Color getModulationDestinationLabelColor();
	
	Color getModulationSourceDestinationLabelColor();

}
