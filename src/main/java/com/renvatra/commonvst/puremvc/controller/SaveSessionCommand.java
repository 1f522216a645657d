/*
 * Persists the SessionBO from the notification body through SessionProxy, then announces that the
 * sessions changed.
 */
package com.renvatra.commonvst.puremvc.controller;

import com.google.common.base.Preconditions;
import com.renvatra.commonvst.puremvc.CommonFacadeConstants;
import com.renvatra.commonvst.puremvc.model.SessionProxy;
import com.renvatra.hibernate.bo.SessionBO;

import org.puremvc.java.multicore.interfaces.INotification;

public class SaveSessionCommand extends AbstractSimpleCommand {

	@Override
	public void executeCommand(INotification notification) {

		// A null body, or one that is not a SessionBO, makes Preconditions throw before any proxy
		// call.
		Preconditions.checkNotNull(notification.getBody(), "Notification body expected");
		Preconditions.checkArgument(notification.getBody() instanceof SessionBO, "SessionBO expected");

		SessionProxy proxy = (SessionProxy) this.getFacade().retrieveProxy(SessionProxy.class);

		SessionBO sessionBO = SessionBO.class.cast(notification.getBody());

		sessionBO = proxy.saveSession(sessionBO);

		// Sent only once saveSession returns without throwing.
		sendNotification(CommonFacadeConstants.Event.SESSIONS_MODIFIED);

	}

}
