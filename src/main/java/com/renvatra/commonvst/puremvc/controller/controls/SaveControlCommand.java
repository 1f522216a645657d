/*
 * Persists a control: after checking that the body is a non-null GuiControlBO, it hands the
 * control to the panel proxy's saveControl.
 */
package com.renvatra.commonvst.puremvc.controller.controls;

import com.google.common.base.Preconditions;
import com.renvatra.commonvst.puremvc.controller.AbstractSimpleCommand;
import com.renvatra.commonvst.puremvc.model.controls.MoveablePanelProxy;
import com.renvatra.hibernate.bo.GuiControlBO;

import org.puremvc.java.multicore.interfaces.INotification;

public class SaveControlCommand extends AbstractSimpleCommand {

	@Override
	public void executeCommand(INotification notification) {

		// A null body throws NullPointerException and a body of any other type throws
		// IllegalArgumentException, both before the proxy is retrieved.
		Preconditions.checkNotNull(notification.getBody());
		Preconditions.checkArgument(notification.getBody() instanceof GuiControlBO);

		GuiControlBO control = (GuiControlBO) notification.getBody();
		MoveablePanelProxy proxy = getFacade().retrieveProxy(MoveablePanelProxy.class);
		proxy.saveControl(control);
	}

}
