/*
 * Converts a timing value into a sub-cell shift by subtracting NEUTRAL, with RANDOM
 * short-circuited to no shift.
 */
package com.renvatra.waldorf.blofeld.ui.arpeggiator;

/**
 * Horizontal shift of an arpeggiator step block from its timing value: 1..7 are -3..+3 sub-cells
 * (LengthDescription) around the init value 4, whose block starts on the step's ruler. Timing 0 is
 * off that scale (ScreenDescription draws it dotted instead of solid) and is drawn unshifted.
 */
public class TimingDescription {

	private static final int RANDOM = 0;
	private static final int NEUTRAL = 4;

	/**
	 * Offset in sub-cells from the start of the step column, e.g. timing 2 (-2) gives -2.
	 */
	public double getXOffset(int timingValue) {
		// Without this check timing 0 would give -4, outside the -3..+3 scale.
		if (timingValue == RANDOM) {
			return 0;
		}
		return timingValue - NEUTRAL;
	}
}
