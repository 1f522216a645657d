/*
 * Builds a button control: copies the parameter's value labels into the control's map and stacks
 * the image over the label in the movable container. It also shows the first image and centres
 * both parts. The container is sized from the stored width and height when present, else from its
 * preferred size.
 */
package com.renvatra.ui.controls.strategy;

import com.renvatra.hibernate.bo.GuiControlBO;
import com.renvatra.hibernate.bo.ValueBO;
import com.renvatra.ui.controls.ISynthControl;
import com.renvatra.ui.utils.UIUtils;

import java.awt.Color;
import java.awt.Dimension;

import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.SwingConstants;

public class ButtonInitializationStrategy implements IControlInitializationStrategy {

	public void init(ISynthControl synthControl) {
		GuiControlBO control = synthControl.getControl();
		
		// A null or empty value list leaves the label map untouched.
		if (synthControl.getParameter().getValues() != null && !synthControl.getParameter().getValues().isEmpty()) {
			for (ValueBO value : synthControl.getParameter().getValues()) {
				synthControl.getValueLabels().put(value.getValue(), value.getLabel());
			}
		}

		BoxLayout boxLayout = new BoxLayout(
				synthControl.getMoveableControl(), BoxLayout.Y_AXIS);
		synthControl.getMoveableControl().setLayout(boxLayout);

		// The image is added before the label, so the Y_AXIS BoxLayout puts it on top.
		synthControl.getMoveableControl()
				.add(synthControl.getImage());
		synthControl
				.getMoveableControl()
				.add(synthControl.getLabel());

		// Needs at least one image; index 0 is the initial look.
		synthControl.setCurrentImage(synthControl.getImages()[0]);
		synthControl
				.setCurrentImageIcon((new ImageIcon(synthControl.getImages()[0])));
		synthControl.getImage()
				.setIcon(synthControl.getCurrentImageIcon());

		synthControl.getMoveableControl()
				.setComponent(synthControl.getControl());

		synthControl.getMoveableControl().setVisible(true);

		synthControl.getImage().setMaximumSize(
				new Dimension(100, 100));
		synthControl.getImage().setHorizontalAlignment(
				SwingConstants.CENTER);

		synthControl.getLabel().setText(synthControl.getLabelText());
		synthControl.getLabel().setMaximumSize(
				new Dimension(100, 100));
		synthControl.getLabel().setHorizontalAlignment(
				SwingConstants.CENTER);

		Color bkg = Color.WHITE;
		synthControl.getMoveableControl().setBackground(bkg);
		synthControl.getMoveableControl().setVisible(true);

		// The preferred size from the image and label is the fallback. A stored width or height
		// overrides each dimension on its own.
		double width = synthControl.getMoveableControl().getPreferredSize().getWidth();
		double height = synthControl.getMoveableControl().getPreferredSize().getHeight();
		
		if (control.getWidth() != null) { width = control.getWidth(); }
		if (control.getHeight() != null) { height = control.getHeight(); }

		// Only the width goes through controlSize with 50; the height is used as is.
		int roundedWidth = UIUtils.controlSize((int) width, 50);
		synthControl.getMoveableControl().setPreferredSize(new Dimension(roundedWidth, (int) height));

	}

}
