/*
 * Deletes one timbre, given as the notification body, through the timbre proxy; it sends no event,
 * and the batch command sends it and trims the proxy's timbre list.
 */
package com.renvatra.commonvst.puremvc.controller.library;

import com.google.common.base.Preconditions;
import com.renvatra.commonvst.puremvc.controller.AbstractSimpleCommand;
import com.renvatra.commonvst.puremvc.model.TimbreProxy;
import com.renvatra.hibernate.bo.TimbreBO;

import org.puremvc.java.multicore.interfaces.INotification;

public class DeleteTimbreCommand extends AbstractSimpleCommand {

	@Override
	public void executeCommand(INotification notification) {
		
		Preconditions.checkNotNull(notification.getBody());
		
		// Any other body type throws ClassCastException.
		TimbreBO timbreBO = (TimbreBO)notification.getBody();
		TimbreProxy timbreProxy = (TimbreProxy)getFacade().retrieveProxy(TimbreProxy.class);
		timbreProxy.deleteTimbre(timbreBO);
	}

}
