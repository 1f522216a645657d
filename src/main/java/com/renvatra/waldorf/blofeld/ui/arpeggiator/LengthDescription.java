package com.renvatra.waldorf.blofeld.ui.arpeggiator;

/**
 * Horizontal resolution of the arpeggiator screen: each step column is split into COUNT
 * sub-cells, the unit of block lengths and timing offsets. Step lengths -3..+3 (values 1..7) are
 * 1..7 sub-cells, so the neutral +0 (value 4) fills half a step and legato (value 0) all of it.
 */
public class LengthDescription {

	private static final int COUNT = 8;

	/**
	 * Value of the step length parameter that holds the note up to the next step.
	 */
	public static final int LEGATO = 0;

	public int getCount() {
		return COUNT;
	}
}
