/*
 * Deletes a list of banks by dispatching one delete-bank command per bank and then dropping each
 * bank from the bank proxy's cached list. A single banks-modified event follows the loop, so
 * listeners are told only once.
 */
package com.renvatra.commonvst.puremvc.controller.library;

import com.google.common.base.Preconditions;
import com.renvatra.commonvst.puremvc.CommonFacadeConstants;
import com.renvatra.commonvst.puremvc.controller.AbstractSimpleCommand;
import com.renvatra.commonvst.puremvc.model.BankProxy;
import com.renvatra.hibernate.bo.BankBO;

import java.util.List;

import org.puremvc.java.multicore.interfaces.INotification;

public class DeleteBanksCommand extends AbstractSimpleCommand {

	@Override
	public void executeCommand(INotification notification) {
		Preconditions.checkNotNull(notification.getBody());
		
		BankProxy bankProxy = (BankProxy)getFacade().retrieveProxy(BankProxy.class);
		
		@SuppressWarnings("unchecked")
		List<BankBO> banksToDelete = (List<BankBO>) notification.getBody();
		
		for (BankBO bank : banksToDelete) {
			// The single-bank command does the actual deletion. The cached list is pruned right
			// after, and remove does nothing for a bank that list doesn't hold.
			sendNotification(CommonFacadeConstants.Command.DELETE_BANK, bank);
			bankProxy.getBanks().remove(bank);
		}
		sendNotification(CommonFacadeConstants.Event.LIBRARY_BANKS_MODIFIED);
	}

}
