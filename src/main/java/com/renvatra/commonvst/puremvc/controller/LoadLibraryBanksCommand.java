/*
 * Finds the library banks of the application's synthesizer for one configured device, stores them
 * in BankProxy and announces LIBRARY_BANKS_MODIFIED. The device is the last one the default
 * settings' device set yields in iteration order.
 */
package com.renvatra.commonvst.puremvc.controller;

import com.renvatra.commonvst.puremvc.CommonFacadeConstants;
import com.renvatra.commonvst.puremvc.model.BankProxy;
import com.renvatra.commonvst.puremvc.model.startup.ApplicationProxy;
import com.renvatra.enums.PatchBankTypeSearch;
import com.renvatra.hibernate.bo.BankBO;
import com.renvatra.hibernate.bo.DeviceBO;

import java.util.List;
import java.util.Set;

import org.puremvc.java.multicore.interfaces.INotification;

public class LoadLibraryBanksCommand extends AbstractSimpleCommand {

	@Override
	public void executeCommand(INotification notification) {
		ApplicationProxy applicationProxy = getFacade().retrieveProxy(ApplicationProxy.class);
		BankProxy bankProxy = getFacade().retrieveProxy(BankProxy.class);
		Set<DeviceBO> devices = applicationProxy.getConfiguration().getDefaultSettings().getDevices();
		DeviceBO deviceBO = null;
		// Each pass overwrites deviceBO, so the last device in iteration order wins. An empty set
		// leaves it null, and that null is passed to findBanksBySynth.
		for (DeviceBO device : devices) {
			deviceBO = device;
		}
		
		List<BankBO> banks = bankProxy.findBanksBySynth(applicationProxy.getSynthesizerBO(), deviceBO, PatchBankTypeSearch.ALL);
		bankProxy.setBanks(banks);
		// Sent after setBanks, so listeners that read BankProxy see the new list.
		sendNotification(CommonFacadeConstants.Event.LIBRARY_BANKS_MODIFIED);
	}

}
