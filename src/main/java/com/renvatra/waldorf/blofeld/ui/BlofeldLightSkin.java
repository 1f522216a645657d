/*
 * Substance skin that only renames NebulaSkin and adds a call to reset the font policy; its
 * colours, painters and borders all come from NebulaSkin.
 */
package com.renvatra.waldorf.blofeld.ui;

import org.pushingpixels.substance.api.SubstanceLookAndFeel;
import org.pushingpixels.substance.api.fonts.SubstanceFontUtilities;
import org.pushingpixels.substance.api.skin.NebulaSkin;

/**
 * Light Substance skin of the Blofeld UI (theme "nimbus"), on the colour schemes of Substance's
 * Nebula skin.
 */
public class BlofeldLightSkin extends NebulaSkin {

	@Override
	public String getDisplayName() {
		return "Blofeld Light";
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
