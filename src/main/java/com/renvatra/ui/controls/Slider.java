/*
 * Abstract Knob subtype that paints opaque and adjusts its preferred width once, at construction,
 * leaving the height Knob chose unchanged. Mouse, mouse-motion and parameter-observer behaviour
 * come from the declared interfaces.
 */
package com.renvatra.ui.controls;

import com.renvatra.hibernate.bo.GuiControlBO;
import com.renvatra.hibernate.bo.ParameterBO;
import com.renvatra.notify.ParameterObserver;
import com.renvatra.ui.utils.UIUtils;

import java.awt.Dimension;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.image.BufferedImage;

abstract public class Slider extends Knob implements MouseListener,
		MouseMotionListener, ParameterObserver {
	private static final long serialVersionUID = 1L;

	public Slider(BufferedImage[] images, String labelText,
			ParameterBO parameter, GuiControlBO control,
			BufferedImage[] modSourcImages, BufferedImage[] modDestImages) {
		super(images, labelText, parameter, control, modSourcImages,
				modDestImages);

		setOpaque(true);

		// Reads the preferred size only after the Knob constructor has built the control. The
		// width goes through UIUtils.controlSize with 50 and the height is copied back unchanged.
		int roundedWidth = UIUtils.controlSize(
				(int) getPreferredSize().getWidth(), 50);
		setPreferredSize(new Dimension(roundedWidth, (int) getPreferredSize()
				.getHeight()));
	}

}
