/*
 * Deletes a list of sessions by dispatching each one to the single delete-session command and then
 * removing it from the session proxy's cached list. One sessions-modified event follows the loop.
 */
package com.renvatra.commonvst.puremvc.controller.library;

import com.google.common.base.Preconditions;
import com.renvatra.commonvst.puremvc.CommonFacadeConstants;
import com.renvatra.commonvst.puremvc.controller.AbstractSimpleCommand;
import com.renvatra.commonvst.puremvc.model.SessionProxy;
import com.renvatra.hibernate.bo.SessionBO;

import java.util.List;

import org.puremvc.java.multicore.interfaces.INotification;

public class DeleteSessionsCommand extends AbstractSimpleCommand {

	@Override
	public void executeCommand(INotification notification) {
		Preconditions.checkNotNull(notification.getBody());
		
		SessionProxy bankProxy = (SessionProxy)getFacade().retrieveProxy(SessionProxy.class);
		
		@SuppressWarnings("unchecked")
		List<SessionBO> sessionsToDelete = (List<SessionBO>) notification.getBody();
		
		for (SessionBO session : sessionsToDelete) {
			sendNotification(CommonFacadeConstants.Command.DELETE_SESSION, session);
			// The cached list is pruned for each session right after its delete command returns,
			// so listeners of the final event see the list without the deleted sessions.
			bankProxy.getSessions().remove(session);
		}
		
		sendNotification(CommonFacadeConstants.Event.SESSIONS_MODIFIED);
	}

}
