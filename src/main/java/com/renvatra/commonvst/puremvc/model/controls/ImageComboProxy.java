/*
 * Tracks, for each combo box, whether its popup is open. Combo boxes it has not seen count as
 * closed, and it can hide all tracked popups at once.
 */
package com.renvatra.commonvst.puremvc.model.controls;

import com.renvatra.commonvst.puremvc.model.AbstractProxy;
import com.renvatra.ui.controls.ImageCombo;

import java.util.HashMap;
import java.util.Map;

public class ImageComboProxy extends AbstractProxy {

	private final Map<ImageCombo, Boolean> popupVisibleMap = new HashMap();

	/**
	 * Check if this combobox is opened.
	 */
	public boolean isPopupVisible(final ImageCombo combo) {
		// An unknown combo box is registered as closed, so later hideAllCombos calls will visit
		// it.
		if (!popupVisibleMap.containsKey(combo)) {
			popupVisibleMap.put(combo, false);
		}
		return popupVisibleMap.get(combo);
	}

	public void setPopupVisible(ImageCombo combo, boolean popupVisible) {
		popupVisibleMap.put(combo, popupVisible);
	}

	public void hideAllCombos() {
		for (Map.Entry<ImageCombo, Boolean> entry : popupVisibleMap.entrySet()) {
			// Entries whose popup is null keep their stored flag.
			if (entry.getKey().getPopUp() != null) {
				entry.getKey().getPopUp().hide();
				entry.setValue(false);
			}
		}
	}

}
