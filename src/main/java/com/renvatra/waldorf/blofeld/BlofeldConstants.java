/*
 * Holds shared Blofeld UI constants: fixed RGB colours for knob and tab-button labels, and string
 * keys for the side, modulation, effects and arpeggiator panels.
 */
package com.renvatra.waldorf.blofeld;

import java.awt.Color;

public class BlofeldConstants {
	
	
	public static class Colors {
		public static final Color BLOFELD_SOURCE_KNOB_TEXT = new Color(234, 0, 108);
		public static final Color BLOFELD_DEST_KNOB_TEXT = new Color(21, 205, 251);
		public static final Color BLOFELD_SOURCE_DEST_KNOB_TEXT = new Color(0, 201, 50);
		public static final Color BLOFELD_TAB_BUTTON_TEXT= new Color(75, 95, 118);
	}
	
	/**
	 * Panel keys are plain strings, so lookups match only these exact values.
	 */
	public static class Panels {
		public static final String SIDE_PANEL = "SIDE_PANEL";
		public static final String MODULATION_PANEL = "BLOFELD_MOD";
		public static final String FX_PANEL = "BLOFELD_FX";
		public static final String ARP_PANEL = "BLOFELD_ARP";
	}
	
}
