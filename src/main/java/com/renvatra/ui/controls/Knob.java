/*
 * Knob is the abstract base for multi-frame knob controls: it hands the frame images and the
 * modulation source and destination images to MoveableControl with a
 * PotentiometerInitializationStrategy, then registers itself with the view.
 */
package com.renvatra.ui.controls;

import com.renvatra.hibernate.bo.GuiControlBO;
import com.renvatra.hibernate.bo.ParameterBO;
import com.renvatra.notify.GuiControlMoveObserver;
import com.renvatra.ui.controls.strategy.PotentiometerInitializationStrategy;
import com.renvatra.utils.ViewUtils;

import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.image.BufferedImage;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class Knob extends MoveableControl<GuiControlMoveObserver, GuiControlBO> implements MouseListener,
		MouseMotionListener, ILabelColors {

	private static final long serialVersionUID = 1L;

	private static Logger LOG = LoggerFactory.getLogger(Knob.class);

	/**
	 * The strategy runs inside the super call, before ViewUtils.register, so the control is fully
	 * set up by the time the view sees it.
	 */
	public Knob(BufferedImage[] knobs, String labelText, ParameterBO parameter, GuiControlBO control,
			BufferedImage[] modSourceImages, BufferedImage[] modDestImages) {
		super(knobs, labelText, parameter, control, new PotentiometerInitializationStrategy(), modSourceImages,
				modDestImages);
		// Register knob with the view
		ViewUtils.register(this);
	}

}
