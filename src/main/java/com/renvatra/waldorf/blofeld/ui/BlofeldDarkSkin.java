/*
 * Substance skin that only renames GraphiteSkin and adds a call to reset the font policy; its
 * colours, painters and borders all come from GraphiteSkin.
 */
package com.renvatra.waldorf.blofeld.ui;

import org.pushingpixels.substance.api.SubstanceLookAndFeel;
import org.pushingpixels.substance.api.fonts.SubstanceFontUtilities;
import org.pushingpixels.substance.api.skin.GraphiteSkin;

/**
 * Dark Substance skin of the Blofeld UI (theme "dark"), on the colour schemes of Substance's
 * Graphite skin.
 */
public class BlofeldDarkSkin extends GraphiteSkin {

	@Override
	public String getDisplayName() {
		return "Blofeld Dark";
	}

	/**
	 * Installs the platform's default font policy; Substance then applies the current skin again.
	 */
	public void applyFontPolicy() {
		// The call is static, so it changes the whole look and feel whichever skin instance makes
		// it.
		SubstanceLookAndFeel.setFontPolicy(SubstanceFontUtilities.getDefaultFontPolicy());
	}

}
