/*
 * ImageTextField with the cached search icon from ResourceBundle, plus either the default search
 * hint or a hint image supplied by the caller.
 */
package com.renvatra.ui;

import java.awt.image.BufferedImage;

public class SearchTextField extends ImageTextField {
	public SearchTextField() {
		super();
		this.image = ResourceBundle.getInstance().getSearchImage();
		this.backgroundImage = ResourceBundle.getInstance().getBackgroundSearchImage();
	}
	
	/**
	 * A null backgroundImage means no hint is drawn.
	 */
	public SearchTextField(BufferedImage backgroundImage) {
		super();
		this.image = ResourceBundle.getInstance().getSearchImage();
		this.backgroundImage = backgroundImage;
	}
}
