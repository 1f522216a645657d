/*
 * Saves the patch-bank link carried by a notification through the synchronization wizard proxy,
 * passing BANK_DUMP_MESSAGE_SAVED as the event that goes with the save.
 */
package com.renvatra.commonvst.puremvc.controller.dump;

import com.renvatra.commonvst.puremvc.CommonFacadeConstants;
import com.renvatra.commonvst.puremvc.controller.AbstractSimpleCommand;
import com.renvatra.commonvst.puremvc.model.AbstractSynchronizationWizardProxy;
import com.renvatra.hibernate.bo.PatchBankBO;

import org.puremvc.java.multicore.interfaces.INotification;

public class SaveBankDumpPatchBankCommand  extends AbstractSimpleCommand {
	
    @Override
    public void executeCommand( final INotification notification ) {       	
        AbstractSynchronizationWizardProxy proxy = (AbstractSynchronizationWizardProxy) getFacade().retrieveProxy(AbstractSynchronizationWizardProxy.class);
        // Class.cast throws ClassCastException for a body of another type and passes a null body
        // through as null.
        PatchBankBO patchBankBO = PatchBankBO.class.cast(notification.getBody());
        proxy.savePatchBank(patchBankBO, CommonFacadeConstants.Event.BANK_DUMP_MESSAGE_SAVED);
    }
}
