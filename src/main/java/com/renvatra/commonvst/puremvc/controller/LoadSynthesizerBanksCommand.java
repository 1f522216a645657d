/*
 * Loads the library banks that match the current synthesizer and configured device, stores them in
 * the library proxy, and announces the change. The synthesizer comes from ApplicationProxy and the
 * device from the default settings, while both the bank query and the stored list live in
 * LibrarySynthesizerProxy, so listeners read the new list from there after the notification.
 */
package com.renvatra.commonvst.puremvc.controller;

import com.renvatra.commonvst.puremvc.CommonFacadeConstants;
import com.renvatra.commonvst.puremvc.model.library.LibrarySynthesizerProxy;
import com.renvatra.commonvst.puremvc.model.startup.ApplicationProxy;
import com.renvatra.hibernate.bo.BankBO;
import com.renvatra.hibernate.bo.DeviceBO;

import java.util.List;
import java.util.Set;

import org.puremvc.java.multicore.interfaces.INotification;

/**
 * Command which loads the banks of the current synthesizer
 */
public class LoadSynthesizerBanksCommand extends AbstractSimpleCommand {

    @Override
    public void executeCommand(INotification notification) {

        ApplicationProxy uiProxy = (ApplicationProxy) this.getFacade().retrieveProxy(ApplicationProxy.class);
        ApplicationProxy applicationProxy = (ApplicationProxy) this.getFacade().retrieveProxy(ApplicationProxy.class);
        LibrarySynthesizerProxy libraryProxy = (LibrarySynthesizerProxy) this.getFacade().retrieveProxy(LibrarySynthesizerProxy.class);

        Set<DeviceBO> devices = applicationProxy.getConfiguration().getDefaultSettings().getDevices();

        DeviceBO deviceBO = null;

        // After the loop deviceBO holds the last device the set yields, or null when the set is
        // empty, and that value goes to the query.
        for (DeviceBO device : devices) {
            deviceBO = device;
        }

        List<BankBO> banks = libraryProxy.findBanksBySynth(uiProxy.getSynthesizerBO(), deviceBO);

        libraryProxy.setBanks(banks);

        this.sendNotification(CommonFacadeConstants.Event.LIBRARY_SYNTHESIZER_PATCH_LIST_MODIFIED);

    }

}
