/*
 * Carries the control record and its movable on-screen control for the control builder's context
 * menu, set and read by callers.
 */
package com.renvatra.commonvst.puremvc.model.builder;

import com.renvatra.commonvst.puremvc.model.AbstractProxy;
import com.renvatra.hibernate.bo.GuiControlBO;
import com.renvatra.ui.controls.MoveableControl;

public class ControlBuilderContextMenuProxy extends AbstractProxy {

	/**
	 * Both fields stay null until a caller sets them.
	 */
	private GuiControlBO controlBO;
	private MoveableControl guiControl;

	public GuiControlBO getControlBO() {
		return controlBO;
	}

	public void setControlBO(GuiControlBO controlBO) {
		this.controlBO = controlBO;
	}

	public MoveableControl getGuiControl() {
		return guiControl;
	}

	public void setGuiControl(MoveableControl guiControl) {
		this.guiControl = guiControl;
	}

}
