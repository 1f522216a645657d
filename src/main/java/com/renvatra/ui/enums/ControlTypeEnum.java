/*
 * Because the constant names are the stored codes, renaming a constant changes which stored code
 * it matches.
 */
package com.renvatra.ui.enums;

/**
 * GUI control kinds. Each name equals a control type code stored in the database, which is read
 * back through valueOf, so every stored code needs a constant here.
 */
public enum ControlTypeEnum {
	KNOB,
	SLIDER,
	LIST,
	SWITCH,
	IMAGE,
	/**
	 * Built by the synth's own GUI builder (the Blofeld arpeggiator screen).
	 */
	SCREEN;
}
