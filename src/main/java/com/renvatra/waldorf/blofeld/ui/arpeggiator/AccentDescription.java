/*
 * Turns an accent value into the row offset and height that Screen uses together to centre a
 * block.
 */
package com.renvatra.waldorf.blofeld.ui.arpeggiator;

/**
 * Vertical shape of an arpeggiator step block from its accent value (0..7). Screen centres the
 * block on its middle row when the height is twice the offset plus one row, so the block grows by
 * one row above and below per accent step: the init accent 4 gives 9 of the 20 rows, 7 gives 15.
 */
public class AccentDescription {

	/**
	 * Rows the block's top lies above the middle row.
	 */
	public double getYOffset(int accentValue) {
		// Accent 0 gives offset 0, which makes a one-row block on the middle row.
		return accentValue;
	}

	/**
	 * Block height in rows.
	 */
	public double getHeight(int accentValue) {
		return 2 * accentValue + 1;
	}
}
