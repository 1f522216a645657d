/*
 * Lists the three sources of a parameter value change that observers can tell apart.
 */
package com.renvatra.enums;

/**
 * Kind of change passed to a ParameterObserver along with the changed parameter.
 */
public enum Events {
	
	GUI_VALUE_CHANGE, //value changed from a gui control
	SYNTH_VALUE_CHANGE, //value received from the synthesizer
	DRAG_VALUE_CHANGE; //value changed by dragging a control

}
