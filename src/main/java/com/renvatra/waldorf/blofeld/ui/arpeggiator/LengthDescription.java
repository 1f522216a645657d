/*
 * Supplies the fixed sub-cell count that length and timing values are measured in; getCount only
 * returns the constant.
 */
package com.renvatra.waldorf.blofeld.ui.arpeggiator;

/**
 * Horizontal resolution of the arpeggiator screen: each step column is split into COUNT
 * sub-cells, the unit of block lengths and timing offsets. There is one sub-cell per step length
 * value (0..7), so the longest block stays inside its column and the init length 4 fills half.
 */
public class LengthDescription {

	private static final int COUNT = 8;

	public int getCount() {
		return COUNT;
	}
}
