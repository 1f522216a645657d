/*
 * Image update hooks for image combo controls; both updateImage variants leave the image as it is,
 * whether or not the modulation colour flag is passed.
 */
package com.renvatra.commonvst.puremvc.view.controls.strategy;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ImageComboImageUpdateStrategy implements IControlImageUpdateStrategy {

	private static Logger LOG = LoggerFactory.getLogger(ImageComboImageUpdateStrategy.class);

	public void updateImage() {

	}

	public void updateImage(boolean modulationColor) {
	}

}
