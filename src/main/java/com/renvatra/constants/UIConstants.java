/*
 * Shared UI settings: snap steps of 5 by 5 and 1 by 1, and a default knob text color.
 */
package com.renvatra.constants;

import java.awt.Color;
import java.awt.Dimension;

public class UIConstants {

	public static final Dimension SNAP_GRID = new Dimension(5, 5);
	public static final Dimension SNAP_FINE = new Dimension(1, 1);

	public static class Colors {

		public final static Color DEFAULT_KNOB_TEXT_COLOR = new Color(194, 199, 220);
	}
}
