/*
 * Persists a bank received in a notification through the synchronization wizard proxy and
 * announces it asynchronously. A saved bank that refers to a factory bank is also registered in
 * the proxy under that factory bank's number and announced as FACTORY_BANK_CREATED; any other bank
 * is announced as BANK_CREATED.
 */
package com.renvatra.commonvst.puremvc.controller.dump;

import com.google.common.base.Preconditions;
import com.renvatra.commonvst.puremvc.CommonFacadeConstants;
import com.renvatra.commonvst.puremvc.Type;
import com.renvatra.commonvst.puremvc.controller.AbstractSimpleCommand;
import com.renvatra.commonvst.puremvc.model.AbstractSynchronizationWizardProxy;
import com.renvatra.hibernate.bo.BankBO;

import org.puremvc.java.multicore.interfaces.INotification;

public class CreateBankCommand extends AbstractSimpleCommand {
    @Override
    public void executeCommand(INotification notification) {
        Preconditions.checkNotNull(notification.getBody(), "Notification body expected");
        Preconditions.checkArgument( notification.getBody()  instanceof BankBO, "BankBO expected");

        AbstractSynchronizationWizardProxy proxy = (AbstractSynchronizationWizardProxy) getFacade().retrieveProxy(AbstractSynchronizationWizardProxy.class);
        BankBO bankBO = BankBO.class.cast(notification.getBody()) ;
        // The bank returned by saveBank replaces the one received, so the later steps and
        // listeners see the saved instance.
        bankBO = proxy.saveBank(bankBO);

        if( bankBO.getFactoryBank()!=null ) {
            // It is keyed by the factory bank number, which is the number later getBank lookups on
            // the proxy use.
            proxy.addBank(bankBO.getFactoryBank().getNumber(), bankBO);
            sendNotification(CommonFacadeConstants.Event.FACTORY_BANK_CREATED, bankBO, Type.ASYNCHRONOUS);
        } else {
            sendNotification(CommonFacadeConstants.Event.BANK_CREATED, bankBO, Type.ASYNCHRONOUS);
        }
    }
}
