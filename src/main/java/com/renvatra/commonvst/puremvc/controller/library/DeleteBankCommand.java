/*
 * Deletes one bank, given as the notification body, by passing it to the bank proxy; it sends no
 * event itself, and the batch delete command announces the change.
 */
package com.renvatra.commonvst.puremvc.controller.library;

import com.google.common.base.Preconditions;
import com.renvatra.commonvst.puremvc.controller.AbstractSimpleCommand;
import com.renvatra.commonvst.puremvc.model.BankProxy;
import com.renvatra.hibernate.bo.BankBO;

import org.puremvc.java.multicore.interfaces.INotification;

public class DeleteBankCommand extends AbstractSimpleCommand {

	@Override
	public void executeCommand(INotification notification) {
		
		Preconditions.checkNotNull(notification.getBody());
		
		// A body that is not a BankBO throws ClassCastException before the proxy is touched.
		BankBO bank = (BankBO)notification.getBody();
		BankProxy bankProxy = (BankProxy)getFacade().retrieveProxy(BankProxy.class);
		bankProxy.deleteBank(bank);
	}

}
