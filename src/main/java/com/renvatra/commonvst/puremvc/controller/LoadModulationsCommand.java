/*
 * Has PatchProxy prepare its modulations. The command sends no notification of its own afterward.
 */
package com.renvatra.commonvst.puremvc.controller;

import com.renvatra.commonvst.puremvc.model.PatchProxy;

import org.puremvc.java.multicore.interfaces.INotification;

public class LoadModulationsCommand extends AbstractSimpleCommand {

	@Override
	public void executeCommand(INotification notification) {
		PatchProxy patchProxy = getFacade().retrieveProxy(PatchProxy.class);
		patchProxy.prepareModulations();
	}

}
