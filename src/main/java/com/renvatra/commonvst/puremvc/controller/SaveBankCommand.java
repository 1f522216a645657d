/*
 * Persists the BankBO carried in the notification body through BankProxy, then tells listeners
 * that the library banks changed.
 */
package com.renvatra.commonvst.puremvc.controller;

import com.google.common.base.Preconditions;
import com.renvatra.commonvst.puremvc.CommonFacadeConstants;
import com.renvatra.commonvst.puremvc.model.BankProxy;
import com.renvatra.hibernate.bo.BankBO;

import org.puremvc.java.multicore.interfaces.INotification;

public class SaveBankCommand extends AbstractSimpleCommand {

	@Override
	public void executeCommand(INotification notification) {

		// Both checks run before the proxy lookup, so a missing or wrongly typed body throws
		// without touching storage.
		Preconditions.checkNotNull(notification.getBody(), "Notification body expected");
		Preconditions.checkArgument(notification.getBody() instanceof BankBO, "BankBO expected");

		BankProxy proxy = (BankProxy) this.getFacade().retrieveProxy(BankProxy.class);

		BankBO bankBO = BankBO.class.cast(notification.getBody());

		bankBO = proxy.saveBank(bankBO);

		sendNotification(CommonFacadeConstants.Event.LIBRARY_BANKS_MODIFIED);

	}

}
