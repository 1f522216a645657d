/*
 * Connects the Blofeld synchronization wizard panel to synchronization: on registration it
 * installs a new FullDumpReceiver on the plugin's synchronization controller and hands the
 * receiver and controller to the wizard proxy, which the facade registers beforehand.
 */
package com.renvatra.waldorf.blofeld.puremvc.view;

import com.renvatra.commonvst.puremvc.CommonFacadeConstants;
import com.renvatra.commonvst.puremvc.view.AbstractSynchronizationWizardMediator;
import com.renvatra.facade.Plugin;
import com.renvatra.midi.FullDumpReceiver;
import com.renvatra.utils.ViewUtils;
import com.renvatra.waldorf.blofeld.puremvc.model.BlofeldSynchronizationWizardProxy;
import com.renvatra.waldorf.blofeld.ui.panels.BlofeldSynchronizationWizard;
import com.renvatra.waldorf.controllers.BlofeldSynchronizationController;

import org.apache.commons.lang.ArrayUtils;

public class BlofeldSynchronizationWizardMediator extends AbstractSynchronizationWizardMediator<BlofeldSynchronizationWizard> {
    public BlofeldSynchronizationWizardMediator(BlofeldSynchronizationWizard viewComponent) {
        super(ViewUtils.generatedMediatorName("BlofeldSynchronizationWizard"), viewComponent);
    }

    @Override
    public void onRegister() {
        super.onRegister();
        BlofeldSynchronizationWizardProxy proxy = getFacade().retrieveProxy(BlofeldSynchronizationWizardProxy.class);

        // The context's controller is cast to BlofeldSynchronizationController; any other
        // implementation throws ClassCastException here.
        BlofeldSynchronizationController synchronizationController = (BlofeldSynchronizationController) Plugin.getInstance().getPlugin().getContext().getSynchronizationController();
        // The receiver is set on the controller first so that the getter on the next line returns
        // this same new instance; each registration replaces any earlier receiver.
        synchronizationController.setFullDumpReceiver(new FullDumpReceiver(synchronizationController));
        proxy.setFullDumpReceiver(synchronizationController.getFullDumpReceiver());
        proxy.setController(synchronizationController);
    }

    @Override
    protected CommonFacadeConstants.Event[] getNotificationInterests() {

        // Appending the inherited interests to an empty array adds nothing, so this mediator
        // listens to exactly its parent's events.
        return (CommonFacadeConstants.Event[]) ArrayUtils.addAll(new CommonFacadeConstants.Event[]{}, super.getNotificationInterests());
    }

}
