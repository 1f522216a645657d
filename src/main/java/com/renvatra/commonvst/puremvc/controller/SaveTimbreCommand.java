/*
 * Persists the TimbreBO from the notification body through TimbreProxy, then sends the same
 * timbre-change event that LoadTimbresCommand sends after reloading the list.
 */
package com.renvatra.commonvst.puremvc.controller;

import com.google.common.base.Preconditions;
import com.renvatra.commonvst.puremvc.CommonFacadeConstants;
import com.renvatra.commonvst.puremvc.model.TimbreProxy;
import com.renvatra.hibernate.bo.TimbreBO;

import org.puremvc.java.multicore.interfaces.INotification;

public class SaveTimbreCommand extends AbstractSimpleCommand {

	@Override
	public void executeCommand(INotification notification) {

		// The null and type checks come first, so a bad body throws before anything is saved.
		Preconditions.checkNotNull(notification.getBody(), "Notification body expected");
		Preconditions.checkArgument(notification.getBody() instanceof TimbreBO, "TimbreBO expected");

		TimbreProxy proxy = (TimbreProxy) this.getFacade().retrieveProxy(TimbreProxy.class);

		TimbreBO timbreBO = TimbreBO.class.cast(notification.getBody());

		proxy.saveTimbre(timbreBO);

		sendNotification(CommonFacadeConstants.Event.TIMBRE_MODIFIED);

	}

}
