package com.renvatra.waldorf.blofeld.ui.arpeggiator;

/**
 * Vertical shape of an arpeggiator step block from its accent value: 0 silent, 1..3 /4../2,
 * 4 neutral *1, 5..7 *2..*4. The block is centred on the screen's middle row and grows by one
 * row above and below per accent step, e.g. the neutral accent 4 gives 9 of the 20 rows.
 */
public class AccentDescription {

	/**
	 * Rows the block's top lies above the middle row.
	 */
	public double getYOffset(int accentValue) {
		return accentValue;
	}

	/**
	 * Block height in rows.
	 */
	public double getHeight(int accentValue) {
		return 2 * accentValue + 1;
	}
}
