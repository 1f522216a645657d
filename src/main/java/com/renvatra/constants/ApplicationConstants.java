package com.renvatra.constants;

import java.math.BigDecimal;

public class ApplicationConstants {

	/** Constants for configuration files*/
	public static final String CONFIG_FILE_PATH = "config/plugin.xml";
	/** Min bound of CC value*/
	public static final int MIN_CC_VALUE = 0;
	/** Max bound of CC value*/
	public static final int MAX_CC_VALUE = 127;
	/** Default CC value*/
	public static final int DEFAULT_CC_VALUE = 0;
	/** default number of bytes in SYSEX*/
	public static final int DEFAULT_BYTES_SIZE = 2;
	/** Base for transforming values from VST to synth*/
	public static final BigDecimal VST_TRANSFORM_BASE = new BigDecimal(1);
	/** constant for sample rate*/
	public static final float SAMPLE_RATE_44100 = 44100;
/** String format of byte*/
	public static final String BYTE_STRING_FORMAT = "00";

	/**
	 * Converters are looked up by these lowercase names, and a match through String.equals is
	 * case-sensitive.
	 */
	public static final class Converter {
		/** name of CC translator*/
		public static final String CC_CONVERTER = "cc";
		/** name of SYSEX translator*/
		public static final String SYSEX_CONVERTER = "sysex";
		/** name of NRPN translator*/
		public static final String NRPN_CONVERTER = "nrpn";
		/** name of RPN translator*/
		public static final String RPN_CONVERTER = "rpn";
	}

	public static final class GuiType {
		public static final String DEFAULT = "DEFAULT";
		public static final String MODULATION = "MOD";
		public static final String FX = "FX";
		public static final String USER = "USER";
		public static final String ARP = "ARP";
	}
	
	/**
	 * A negative sentinel, so it cannot be mistaken for any valid channel number.
	 */
	public static final class Error {
		/** channel number out of range*/
		public static final int CHANNEL_OUT_OF_BOUNDS = -1;
	}
	
	public static class Panels {
		public static final String SOFTMENU_PANEL = "SOFTMENU_PANEL";
		public static final String FRONT_PANEL = "FRONT_PANEL";
		public static final String SETTINGS_PANEL = "SETTINGS_PANEL";
		public static final String LIBRARIAN_PANEL = "LIBRARIAN_PANEL";
		public static final String PIN_PANEL = "PIN_PANEL";
		public static final String LIBRARIAN_WIZARD_PANEL = "LIBRARIAN_WIZARD_PANEL";
	}

}
