/*
 * Looks up the sessions of the application's synthesizer through SessionProxy, stores them back
 * into that proxy and announces SESSIONS_MODIFIED.
 */
package com.renvatra.commonvst.puremvc.controller;

import com.renvatra.commonvst.puremvc.CommonFacadeConstants;
import com.renvatra.commonvst.puremvc.model.SessionProxy;
import com.renvatra.commonvst.puremvc.model.startup.ApplicationProxy;
import com.renvatra.hibernate.bo.SessionBO;

import java.util.List;

import org.puremvc.java.multicore.interfaces.INotification;

public class LoadSessionsCommand extends AbstractSimpleCommand {

	@Override
	public void executeCommand(INotification notification) {
		ApplicationProxy applicationProxy = getFacade().retrieveProxy(ApplicationProxy.class);
		SessionProxy sessionProxy = getFacade().retrieveProxy(SessionProxy.class);

		List<SessionBO> sessions = sessionProxy.findSessionsBySynth(applicationProxy.getSynthesizerBO());
		sessionProxy.setSessions(sessions);
		// Sent only after setSessions, so listeners that read SessionProxy on this notification
		// get the new list.
		sendNotification(CommonFacadeConstants.Event.SESSIONS_MODIFIED);
	}

}
