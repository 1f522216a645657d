/*
 * Sizes an image combo's parts: the image is left-aligned and the label centred. Fixed defaults
 * apply unless the control stores both a width and a height. Unlike the other strategies it adds
 * no components and sets no icon.
 */
package com.renvatra.ui.controls.strategy;

import com.renvatra.ui.controls.ISynthControl;
import com.renvatra.ui.controls.ImageCombo;

import java.awt.Dimension;

import javax.swing.SwingConstants;

public class ImageComboInitializationStrategy implements
		IControlInitializationStrategy {

	private ImageCombo combo;

	@Override
	public void init(ISynthControl moveableControl) {
		moveableControl.getImage().setHorizontalAlignment(SwingConstants.LEFT);
		// If either dimension is null, the defaults are used: a 74x16 image and a 40x16 label.
		if ((moveableControl.getControl().getWidth() == null) || (moveableControl.getControl().getHeight() == null)) {
			moveableControl.getImage().setPreferredSize(new Dimension(74, 16));
			
			moveableControl.getLabel().setMaximumSize(
					new Dimension(40, 16));
			moveableControl.getLabel().setHorizontalAlignment(
					SwingConstants.CENTER);
			moveableControl.getLabel().setPreferredSize(
					new Dimension(40, 16));
		} else {		
			moveableControl.getImage().setPreferredSize(
					new Dimension(moveableControl.getControl().getWidth(), moveableControl.getControl().getHeight()));
			
			
			// The label gets the stored width and 4 pixels more height. A stored 60x20 gives a
			// 60x20 image and a 60x24 label.
			moveableControl.getLabel().setMaximumSize(
					new Dimension(moveableControl.getControl().getWidth(), moveableControl.getControl().getHeight() + 4));
			moveableControl.getLabel().setHorizontalAlignment(
					SwingConstants.CENTER);
			moveableControl.getLabel().setPreferredSize(
					new Dimension(moveableControl.getControl().getWidth(), moveableControl.getControl().getHeight() + 4));
			
		}
		// The text is set in both branches.
		moveableControl.getLabel()
		.setText(moveableControl.getLabelText());	
	}

}
