/*
 * Forwards a single parameter, carried as the notification body, to the dispatcher of the
 * ApplicationProxy's plugin context.
 */
package com.renvatra.commonvst.puremvc.controller.midi;

import com.google.common.base.Preconditions;
import com.renvatra.commonvst.puremvc.controller.AbstractSimpleCommand;
import com.renvatra.commonvst.puremvc.model.startup.ApplicationProxy;
import com.renvatra.hibernate.bo.ParameterBO;

import org.puremvc.java.multicore.interfaces.INotification;

public class SendParameterToSynthCommand extends AbstractSimpleCommand {

    @Override public void executeCommand(final INotification notification) {
	// Rejects a null body, or one that is not a ParameterBO, before the cast, so a bad
	// notification fails with an exception instead of reaching the dispatcher.
	Preconditions.checkNotNull(notification.getBody());
	Preconditions.checkArgument(notification.getBody() instanceof ParameterBO);

	ParameterBO parameter = (ParameterBO) notification.getBody();
	ApplicationProxy applicationProxy = getFacade().retrieveProxy(ApplicationProxy.class);
	applicationProxy.getPluginBO().getContext().getDispatcher().send(parameter);
    }
}
