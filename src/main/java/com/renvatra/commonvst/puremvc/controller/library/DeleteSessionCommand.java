/*
 * Deletes one session, given as the notification body, via the session proxy; no event is sent
 * here, and the batch command sends sessions-modified.
 */
package com.renvatra.commonvst.puremvc.controller.library;

import com.google.common.base.Preconditions;
import com.renvatra.commonvst.puremvc.controller.AbstractSimpleCommand;
import com.renvatra.commonvst.puremvc.model.SessionProxy;
import com.renvatra.hibernate.bo.SessionBO;

import org.puremvc.java.multicore.interfaces.INotification;

public class DeleteSessionCommand extends AbstractSimpleCommand {

	@Override
	public void executeCommand(INotification notification) {
		
		Preconditions.checkNotNull(notification.getBody());
		
		// A body that is not a SessionBO throws ClassCastException.
		SessionBO sessionBO = (SessionBO)notification.getBody();
		SessionProxy sessionProxy = (SessionProxy)getFacade().retrieveProxy(SessionProxy.class);
		sessionProxy.deleteSession(sessionBO);
	}

}
