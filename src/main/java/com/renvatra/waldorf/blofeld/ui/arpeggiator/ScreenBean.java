/*
 * Holds the ScreenDescription and answers Screen's per-step questions: how many columns there are,
 * whether a block is drawn, and how long it is, the length being read from the description's
 * length parameters.
 */
package com.renvatra.waldorf.blofeld.ui.arpeggiator;

/**
 * What the arpeggiator Screen shows: its ScreenDescription, the number of step columns, and per
 * step whether a block is drawn and how long it is.
 */
public class ScreenBean {

	private static final int STEPS = 16;

	private final ScreenDescription screenDescription;

	public ScreenBean(ScreenDescription screenDescription) {
		this.screenDescription = screenDescription;
	}

	public ScreenDescription getScreenDescription() {
		return screenDescription;
	}

	/**
	 * Number of steps of a pattern, whatever its current length.
	 */
	public int getSteps() {
		return STEPS;
	}

	/**
	 * position is 1-based. Every step Screen reaches is drawn: it already stops at the pattern
	 * length, and the screen is repainted only for the parameters of its ScreenDescription, so a
	 * block can depend on no other one.
	 */
	public boolean isVisible(int position) {
		return true;
	}

	/**
	 * Block length of the 1-based step in LengthDescription sub-cells: the step length value.
	 */
	public double getBlockLength(int position) {
		// Position 1 reads list element 0, so the list needs one entry for every step up to the
		// highest position asked; a length value of 4 gives a block 4 sub-cells long.
		return screenDescription.getLengthParameters().get(position - 1).getDecimalValue();
	}
}
