/*
 * Finds the user banks for the application's current synthesizer and configured device, stores
 * them in LibrarianProxy and announces the change.
 */
package com.renvatra.commonvst.puremvc.controller;

import com.renvatra.commonvst.puremvc.CommonFacadeConstants;
import com.renvatra.commonvst.puremvc.model.library.LibrarianProxy;
import com.renvatra.commonvst.puremvc.model.startup.ApplicationProxy;
import com.renvatra.hibernate.bo.BankBO;
import com.renvatra.hibernate.bo.DeviceBO;

import java.util.List;
import java.util.Set;

import org.puremvc.java.multicore.interfaces.INotification;

public class LoadUserBanksCommand extends AbstractSimpleCommand {

    @Override
    public void executeCommand(INotification notification) {

        ApplicationProxy applicationProxy = (ApplicationProxy) this.getFacade().retrieveProxy(ApplicationProxy.class);
        LibrarianProxy libraryProxy = (LibrarianProxy) this.getFacade().retrieveProxy(LibrarianProxy.class);

        Set<DeviceBO> devices = applicationProxy.getConfiguration().getDefaultSettings().getDevices();

        DeviceBO deviceBO = null;

        // After the loop deviceBO holds the last device the set yields, or null when the set is
        // empty, and that value is passed to findUserBanksBySynth.
        for (DeviceBO device : devices) {
            deviceBO = device;
        }

        List<BankBO> banks = libraryProxy.findUserBanksBySynth(applicationProxy.getSynthesizerBO(), deviceBO);

        libraryProxy.setUserBanks(banks);

        this.sendNotification(CommonFacadeConstants.Event.LIBRARY_USER_BANKS_MODIFIED);

    }

}
