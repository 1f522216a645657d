/*
 * Saves the patch-bank link carried by a notification through the synchronization wizard proxy,
 * using the save overload that takes no event name.
 */
package com.renvatra.commonvst.puremvc.controller.dump;

import com.renvatra.commonvst.puremvc.controller.AbstractSimpleCommand;
import com.renvatra.commonvst.puremvc.model.AbstractSynchronizationWizardProxy;
import com.renvatra.hibernate.bo.PatchBankBO;

import org.puremvc.java.multicore.interfaces.INotification;

public class SaveFullDumpPatchBankCommand  extends AbstractSimpleCommand {
	
    @Override
    public void executeCommand( final INotification notification ) {
        AbstractSynchronizationWizardProxy proxy = (AbstractSynchronizationWizardProxy) getFacade().retrieveProxy(AbstractSynchronizationWizardProxy.class);
        // A body of another type fails here with ClassCastException; a null body passes through as
        // null.
        PatchBankBO patchBankBO = PatchBankBO.class.cast(notification.getBody());
        proxy.savePatchBank(patchBankBO);
    }
}
