/*
 * Supplies the Blofeld commands for first-time sync and bank creation: the outer command adds
 * nothing to PerformFirstTimeSyncCommand, while the nested one rewrites the notification body
 * before delegating.
 */
package com.renvatra.waldorf.blofeld.puremvc.controller;

import com.renvatra.commonvst.puremvc.controller.dump.CreateBankCommand;
import com.renvatra.commonvst.puremvc.controller.dump.PerformFirstTimeSyncCommand;
import com.renvatra.commonvst.puremvc.model.startup.ApplicationProxy;
import com.renvatra.facade.Plugin;
import com.renvatra.hibernate.bo.BankBO;
import com.renvatra.hibernate.bo.FactoryBankBO;

import org.puremvc.java.multicore.interfaces.INotification;

public class BlofeldFirstTimeSyncCommand extends PerformFirstTimeSyncCommand {

    public static class BankCreationCommand extends CreateBankCommand {

        @Override
        public void executeCommand(INotification notification) {
            // The body must be a FactoryBankBO; Class.cast throws ClassCastException for any other
            // type.
            FactoryBankBO factoryBankBO = FactoryBankBO.class.cast(notification.getBody());

            ApplicationProxy applicationProxy = Plugin.getInstance().getFacade().retrieveProxy(ApplicationProxy.class);

            BankBO bankBO = new BankBO(applicationProxy.getSynthesizerBO());
            bankBO.setName(factoryBankBO.getName());
            bankBO.setFactoryBank(factoryBankBO);

            // Replacing the body before the super call means CreateBankCommand receives the new
            // BankBO, tied to the application's synthesizer and linked to its factory bank, rather
            // than the factory bank itself.
            notification.setBody(bankBO);

            super.executeCommand(notification);
        }
    }

}
