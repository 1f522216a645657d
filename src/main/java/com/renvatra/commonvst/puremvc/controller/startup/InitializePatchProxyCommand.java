/*
 * Copies the patch name definition and the synth SysEx definition from the plugin properties into
 * the patch proxy. It relies on PrepareInitializeCommand having stored those properties in the
 * ApplicationProxy first.
 */
package com.renvatra.commonvst.puremvc.controller.startup;

import com.renvatra.commonvst.puremvc.controller.AbstractSimpleCommand;
import com.renvatra.commonvst.puremvc.model.PatchProxy;
import com.renvatra.commonvst.puremvc.model.startup.ApplicationProxy;

import org.puremvc.java.multicore.interfaces.INotification;

public class InitializePatchProxyCommand extends AbstractSimpleCommand {

	@Override
	public void executeCommand(INotification notification){
		ApplicationProxy applicationProxy = 
				(ApplicationProxy) getFacade().retrieveProxy(ApplicationProxy.class);
		PatchProxy patchProxy = (PatchProxy) getFacade().retrieveProxy(PatchProxy.class);
		patchProxy.setPatchNameDefinition(applicationProxy.getPluginProperties().getPatchNameDefinition());
		patchProxy.setSysexDefinition(applicationProxy.getPluginProperties().getSynthSysExInstance());
	}
}
