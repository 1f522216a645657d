/*
 * Routes a control to the value command for its type by sending a notification chosen from the
 * control type's code. It passes the control itself, or for lists the control together with an
 * item built from the parameter's current value.
 */
package com.renvatra.commonvst.puremvc.controller.controls;

import com.google.common.base.Preconditions;
import com.renvatra.commonvst.puremvc.CommonFacadeConstants;
import com.renvatra.commonvst.puremvc.controller.AbstractSimpleCommand;
import com.renvatra.hibernate.bo.GuiControlBO;
import com.renvatra.ui.ComboItem;
import com.renvatra.ui.enums.ControlTypeEnum;

import org.puremvc.java.multicore.interfaces.INotification;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Deprecated
public class UpdateControlValueCommand extends AbstractSimpleCommand {

	private static Logger LOG = LoggerFactory.getLogger(UpdateControlValueCommand.class);

	@Override
	public void executeCommand(INotification notification) {

		Preconditions.checkNotNull(notification.getBody());
		Preconditions.checkArgument(notification.getBody() instanceof GuiControlBO);
		GuiControlBO controlBO = (GuiControlBO) notification.getBody();

		// valueOf throws IllegalArgumentException when the code matches no ControlTypeEnum
		// constant; matched types outside these cases fall to default and send nothing.
		switch (ControlTypeEnum.valueOf(controlBO.getControlType().getCode())) {
			case SLIDER:
			// Sliders and knobs share the potentiometer command.
			case KNOB:
				sendNotification(CommonFacadeConstants.Command.UPDATE_POTENTIOMETER_VALUE, controlBO);
				break;
			case LIST:
				// The list command takes the control and the item of its parameter's current value.
				ComboItem item = new ComboItem(String.valueOf(controlBO.getParameter().getDecimalValue()), null);
				sendNotification(CommonFacadeConstants.Command.UPDATE_LIST_VALUE, new Object[] { controlBO, item });
				break;
			case SWITCH:
				sendNotification(CommonFacadeConstants.Command.UPDATE_SWITCH_VALUE, controlBO);
				break;
			default:
				break;
		}
	}
}
