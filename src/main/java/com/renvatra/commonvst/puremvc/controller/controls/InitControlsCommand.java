/*
 * Re-broadcasts the command as the INIT_CONTROL event with no body, ignoring the incoming
 * notification's contents, so listeners for that event react.
 */
package com.renvatra.commonvst.puremvc.controller.controls;

import com.renvatra.commonvst.puremvc.CommonFacadeConstants;
import com.renvatra.commonvst.puremvc.controller.AbstractSimpleCommand;

import org.puremvc.java.multicore.interfaces.INotification;

public class InitControlsCommand extends AbstractSimpleCommand {

	@Override
	public void executeCommand(INotification notification) {
		sendNotification(CommonFacadeConstants.Event.INIT_CONTROL);
	}
}
