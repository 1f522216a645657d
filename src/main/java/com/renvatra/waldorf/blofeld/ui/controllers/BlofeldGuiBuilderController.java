/*
 * Serves as an IGuiBuilderController: for each stored control the generic builder passes in, it
 * checks the control type code. For SCREEN it assembles a ScreenDescription from new length,
 * accent and timing descriptions, wraps it in a ScreenBean and builds a Screen on it. The screen
 * is then positioned from the stored coordinates, added to the parent group panel and recorded in
 * the controls map under the control id.
 */
package com.renvatra.waldorf.blofeld.ui.controllers;

import com.renvatra.hibernate.bo.GuiControlBO;
import com.renvatra.ui.controllers.GuiBuilderController;
import com.renvatra.ui.controllers.IGuiBuilderController;
import com.renvatra.ui.panels.JGroupPanel;
import com.renvatra.waldorf.blofeld.ui.arpeggiator.AccentDescription;
import com.renvatra.waldorf.blofeld.ui.arpeggiator.LengthDescription;
import com.renvatra.waldorf.blofeld.ui.arpeggiator.Screen;
import com.renvatra.waldorf.blofeld.ui.arpeggiator.ScreenBean;
import com.renvatra.waldorf.blofeld.ui.arpeggiator.ScreenDescription;
import com.renvatra.waldorf.blofeld.ui.arpeggiator.TimingDescription;

import java.util.Map;

import javax.swing.JPanel;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Builds the Blofeld-only controls the generic GuiBuilderController hands over: the arpeggiator
 * pattern Screen, for controls of type SCREEN. Other types are logged and skipped.
 */
public class BlofeldGuiBuilderController implements IGuiBuilderController {

	private static Logger LOG = LoggerFactory.getLogger(BlofeldGuiBuilderController.class);

	/**
	 * Control type code of the arpeggiator screen.
	 */
	public static final String SCREEN = "SCREEN";

	/**
	 * The screen has a fixed size, so the stored width and height are ignored. The builder
	 * observes it so moves are saved, as for the generic controls.
	 */
	@Override
	public void buildControl(GuiBuilderController builder, GuiControlBO control, Map<Long, JPanel> controls, JGroupPanel parentPanel) {

		if (SCREEN.equals(control.getControlType().getCode())) {

			// Every screen gets its own description objects.
			ScreenDescription description = new ScreenDescription();
			description.setLengthDescription(new LengthDescription());
			description.setAccentDescription(new AccentDescription());
			description.setTimingDescription(new TimingDescription());

			Screen screen = new Screen(new ScreenBean(description), control);
			screen.add(builder);

			// Width and height are read from the screen, so it must know its size once
			// constructed; only the position comes from the control.
			screen.setBounds(
					control.getX().intValue(),
					control.getY().intValue(),
					screen.getWidth(),
					screen.getHeight());

			parentPanel.add(screen);
			controls.put(control.getId(), screen);
		} else {
			// Nothing is added for such a control, so it is missing from the built panel while the
			// rest of the build goes on.
			LOG.warn("No builder for control type " + control.getControlType().getCode());
		}
	}
}
