package com.renvatra.ui.controllers;

import com.renvatra.hibernate.bo.GuiControlBO;
import com.renvatra.ui.panels.JGroupPanel;

import java.util.Map;

import javax.swing.JPanel;

/**
 * Plug-in hook of the GUI builder: GuiBuilderController hands it every control whose type it
 * does not build itself.
 */
public interface IGuiBuilderController {

	/**
	 * Builds the control, adds it to parentPanel and records it in controls by GuiControlBO id.
	 * builder is the calling GuiBuilderController, to be registered as move observer.
	 */
	void buildControl(GuiBuilderController builder, GuiControlBO control, Map<Long, JPanel> controls, JGroupPanel parentPanel);
}
