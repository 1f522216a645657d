/*
 * Builds a potentiometer control much like the button strategy, but takes value labels from the
 * control itself and sets no background. It always sizes the container from its preferred size,
 * ignoring any stored width or height.
 */
package com.renvatra.ui.controls.strategy;

import com.renvatra.hibernate.bo.GuiControlBO;
import com.renvatra.hibernate.bo.ValueBO;
import com.renvatra.ui.controls.ISynthControl;
import com.renvatra.ui.utils.UIUtils;

import java.awt.Dimension;

import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.SwingConstants;

public class PotentiometerInitializationStrategy implements
		IControlInitializationStrategy {

	@Override
	public void init(ISynthControl synthControl) {
		GuiControlBO control = synthControl.getControl();

		// Labels come from the control's own values, not the parameter's; a null or empty list
		// adds nothing.
		if (control.getValues() != null && !control.getValues().isEmpty()) {
			for (ValueBO value : control.getValues()) {
				synthControl.getValueLabels().put(value.getValue(), value.getLabel());
			}
		}
		
		// Needs at least one image; index 0 is the initial state.
		synthControl
				.setCurrentImageIcon(new ImageIcon(synthControl.getImages()[0]));

		synthControl.setCurrentImage(synthControl.getImages()[0]);
		synthControl.getImage()
				.setIcon(synthControl.getCurrentImageIcon());

		BoxLayout boxLayout = new BoxLayout(
				synthControl.getMoveableControl(), BoxLayout.Y_AXIS);
		synthControl.getMoveableControl().setLayout(boxLayout);

		synthControl.getImage().setMaximumSize(
				new Dimension(100, 100));
		synthControl.getImage().setHorizontalAlignment(
				SwingConstants.CENTER);

		synthControl.getLabel().setText(synthControl.getLabelText());
		synthControl.getLabel().setMaximumSize(
				new Dimension(100, 100));
		synthControl.getLabel().setHorizontalAlignment(
				SwingConstants.CENTER);

		// The image is added before the label, so it sits above it in the vertical BoxLayout.
		synthControl.getMoveableControl()
				.add(synthControl.getImage());
		synthControl
				.getMoveableControl()
				.add(synthControl.getLabel());
		synthControl.getMoveableControl()
				.setComponent(synthControl.getControl());

		synthControl.getMoveableControl().setVisible(true);

		// Only the width goes through controlSize with 50; the height is kept from the computed
		// preferred size.
		if (synthControl.getMoveableControl().getPreferredSize() != null) {
			int roundedWidth = UIUtils.controlSize((int) synthControl.getMoveableControl().getPreferredSize()
					.getWidth(), 50);
			synthControl.getMoveableControl().setPreferredSize(
					new Dimension(roundedWidth, (int) synthControl.getMoveableControl()
							.getPreferredSize().getHeight()));
		}
	}

}
