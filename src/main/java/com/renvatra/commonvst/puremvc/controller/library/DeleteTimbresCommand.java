/*
 * Deletes a list of timbres by dispatching the single delete-timbre command for each one. It then
 * removes them all from the timbre proxy's cached list at once and sends one timbres-modified
 * event.
 */
package com.renvatra.commonvst.puremvc.controller.library;

import com.google.common.base.Preconditions;
import com.renvatra.commonvst.puremvc.CommonFacadeConstants;
import com.renvatra.commonvst.puremvc.controller.AbstractSimpleCommand;
import com.renvatra.commonvst.puremvc.model.TimbreProxy;
import com.renvatra.hibernate.bo.TimbreBO;

import java.util.List;

import org.puremvc.java.multicore.interfaces.INotification;

public class DeleteTimbresCommand extends AbstractSimpleCommand {

	@Override
	public void executeCommand(INotification notification) {
		Preconditions.checkNotNull(notification.getBody());
		
		TimbreProxy timbreProxy = (TimbreProxy)getFacade().retrieveProxy(TimbreProxy.class);
		
		@SuppressWarnings("unchecked")
		List<TimbreBO> timbresToDelete = (List<TimbreBO>) notification.getBody();
		
		for (TimbreBO bank : timbresToDelete) {
			sendNotification(CommonFacadeConstants.Command.DELETE_TIMBRE, bank);
		}
		// Unlike the bank and session commands, pruning here happens once after the loop; timbres
		// not in the cached list are ignored by removeAll.
		timbreProxy.getTimbres().removeAll(timbresToDelete);
		
		sendNotification(CommonFacadeConstants.Event.LIBRARY_TIMBRES_MODIFIED);
	}

}
