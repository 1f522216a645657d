package com.renvatra.enums;

/**
 * Origin tag for a parameter value change.
 */
public enum EventSource {
		
	DRAG, //drag from gui to note
	VST, //vst change event
	SYNTH, //outside change event
	INIT, //removing from note
	DUMP; //patch dump

}
