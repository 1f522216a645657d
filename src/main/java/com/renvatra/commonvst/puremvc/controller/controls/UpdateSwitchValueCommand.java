/*
 * Toggles a switch control between 0 and 1. The new value is written into the control's context
 * and the parameter model, a parameter update is announced, and then the context's selected image
 * index is set to match the new value.
 */
package com.renvatra.commonvst.puremvc.controller.controls;

import com.google.common.base.Preconditions;
import com.renvatra.beans.ControlContext;
import com.renvatra.commonvst.puremvc.CommonFacadeConstants;
import com.renvatra.commonvst.puremvc.controller.AbstractSimpleCommand;
import com.renvatra.commonvst.puremvc.model.controls.MoveableControlProxy;
import com.renvatra.hibernate.bo.GuiControlBO;
import com.renvatra.hibernate.bo.ValueBO;
import com.renvatra.utils.ViewUtils;

import org.puremvc.java.multicore.interfaces.INotification;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Updates control values<br/>
 * If switch, make a 0/1 toggle
 * 
 */
public class UpdateSwitchValueCommand extends AbstractSimpleCommand {

	private static Logger LOG = LoggerFactory.getLogger(UpdateSwitchValueCommand.class);

	@Override
	public void executeCommand(INotification notification) {

		GuiControlBO controlBO = (GuiControlBO) notification.getBody();
		MoveableControlProxy proxy = getFacade().retrieveProxy(MoveableControlProxy.class);

		ControlContext context = proxy.getContext(controlBO);
		LOG.debug("UpdateSwitchValueCommand");
		// Throws IllegalArgumentException when the context has no parameter values, so the toggle
		// runs only for controls with values.
		Preconditions.checkArgument(context.isWithValues(), "Parameter values required for switch");
		if (context.isWithValues()) {

			// Subtracting from 1 flips 0 to 1 and 1 to 0.
			Integer newValue = 1 - context.getValue();
			ViewUtils.updateContext(context, newValue);
			controlBO.getParameter().setDecimalValue((long) context.getValue().intValue());// update model
			sendNotification(CommonFacadeConstants.Event.PARAMETER_UPDATED, controlBO.getParameter());

			// When the first value is 1, the image order is inverted
			if (((ValueBO) controlBO.getValues().get(0)).getValue() == 1) {
				if (newValue == 1) {
					context.setSelectedImageIndex(0);
				} else {
					context.setSelectedImageIndex(1);
				}
			} else {
				context.setSelectedImageIndex(newValue);
			}

		}

	}
}
