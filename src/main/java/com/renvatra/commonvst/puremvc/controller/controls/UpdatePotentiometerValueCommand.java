/*
 * Turns a vertical drag on a knob or slider into whole value steps. The distance from the drag's
 * start, plus any carried partial distance, is divided by the context's step size, and the proxy
 * returns the value that many steps up or down. Moves shorter than one step are stored in the
 * context and added on the next call.
 */
package com.renvatra.commonvst.puremvc.controller.controls;

import com.renvatra.beans.ControlContext;
import com.renvatra.commonvst.puremvc.CommonFacadeConstants;
import com.renvatra.commonvst.puremvc.controller.AbstractSimpleCommand;
import com.renvatra.commonvst.puremvc.model.controls.MoveableControlProxy;
import com.renvatra.hibernate.bo.GuiControlBO;
import com.renvatra.utils.ViewUtils;

import org.puremvc.java.multicore.interfaces.INotification;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class UpdatePotentiometerValueCommand extends AbstractSimpleCommand {

	private static Logger LOG = LoggerFactory.getLogger(UpdatePotentiometerValueCommand.class);

	 @Override
	public void executeCommand(INotification notification) {

		GuiControlBO controlBO = (GuiControlBO) notification.getBody();
		MoveableControlProxy proxy = getFacade().retrieveProxy(MoveableControlProxy.class);
		ControlContext context = proxy.getContext(controlBO);
		
		// A latest Y smaller than the starting Y gives a positive increment, which later selects
		// the next value rather than the previous one.
		int increment = context.getInitialPositionY() - context.getLatestY();
		
		int stepSize = context.getStepSize();
			

		int totalIncrement = increment;
		if (context.isFineTweak()) {
		}

		if (context.getPartialIncrement() != null) {
			totalIncrement += context.getPartialIncrement();
		}

		boolean incrementUp = totalIncrement > 0;

		// Example: step size 10, increment 7 and a carried 5 give 12, so one jump up; the partial
		// is then reset to 0, so the remaining 2 is not carried.
		if (Math.abs(totalIncrement) >= stepSize) {
			context.setPreviousValue(context.getValue());// store old value
			int incrementJump = Math.abs(totalIncrement / stepSize);

			Integer newValue = null;
			if (incrementUp) {
				newValue = proxy.getNextValue(controlBO, incrementJump);
			} else {
				newValue = proxy.getPreviousValue(controlBO, incrementJump);
			}

			if (newValue != null) {
				LOG.debug(controlBO.getParameter().getCode() + ": " + newValue);
				ViewUtils.updateContext(context, newValue);
				controlBO.getParameter().setDecimalValue((long) context.getValue().intValue());// update model
				sendNotification(CommonFacadeConstants.Event.PARAMETER_UPDATED, controlBO.getParameter());
			}
			context.setPartialIncrement(0);
		} else {// add partial increment
			context.setPartialIncrement(totalIncrement);
		}

	}
}
