/*
 * Applies a selected list item to a control: it turns the item's value into an integer, writes it
 * into the control's context, copies the context value into the parameter model and announces the
 * parameter update. The body must be a two-element array holding the control, then the item.
 */
package com.renvatra.commonvst.puremvc.controller.controls;

import com.google.common.base.Preconditions;
import com.renvatra.beans.ControlContext;
import com.renvatra.commonvst.puremvc.CommonFacadeConstants;
import com.renvatra.commonvst.puremvc.controller.AbstractSimpleCommand;
import com.renvatra.commonvst.puremvc.model.controls.MoveableControlProxy;
import com.renvatra.hibernate.bo.GuiControlBO;
import com.renvatra.ui.ComboItem;
import com.renvatra.utils.ViewUtils;

import org.puremvc.java.multicore.interfaces.INotification;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Updates control values<br/>
 * If combo, set the value of the selected item
 * 
 */
public class UpdateListValueCommand extends AbstractSimpleCommand {

	private static Logger LOG = LoggerFactory.getLogger(UpdateListValueCommand.class);

	@Override
	public void executeCommand(INotification notification) {
		
		Preconditions.checkArgument(notification.getBody() instanceof Object[]);
		Object[] parameters = (Object[]) notification.getBody();
		Preconditions.checkArgument(parameters.length == 2);

		GuiControlBO controlBO = (GuiControlBO) parameters[0];
		ComboItem item = (ComboItem) parameters[1];

		MoveableControlProxy proxy = getFacade().retrieveProxy(MoveableControlProxy.class);

		ControlContext context = proxy.getContext(controlBO);
		LOG.debug("UpdateListValueCommand");
		// Throws IllegalArgumentException when the context has no parameter values, so the branch
		// below runs only with values.
		Preconditions.checkArgument(context.isWithValues(), "Parameter values required for list");
		if (context.isWithValues()) {
			// Integer.valueOf throws NumberFormatException unless the item value is an integer
			// string such as "3".
			Integer newValue = Integer.valueOf(item.getValue());
			ViewUtils.updateContext(context, newValue);
			// Reads the value back from the context after the update, not newValue, so the model
			// receives what the context holds.
			controlBO.getParameter().setDecimalValue((long) context.getValue().intValue());// update model
			sendNotification(CommonFacadeConstants.Event.PARAMETER_UPDATED, controlBO.getParameter());
		}
	}
}
