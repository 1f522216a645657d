/*
 * Asks ApplicationProxy to load its properties, with debug lines before and after the call.
 */
package com.renvatra.commonvst.puremvc.controller;

import com.renvatra.commonvst.puremvc.model.startup.ApplicationProxy;

import org.puremvc.java.multicore.interfaces.INotification;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class LoadPropertiesCommand extends AbstractSimpleCommand {
	
	private static Logger LOG = LoggerFactory.getLogger(LoadPropertiesCommand.class);

	@Override
	public void executeCommand(INotification notification) {
		LOG.debug("Start LOAD_PROPERTIES");
		ApplicationProxy applicationProxy = getFacade().retrieveProxy(ApplicationProxy.class);
		applicationProxy.loadProperties();
		// Reached only if loadProperties returns normally. An exception skips this line and
		// propagates.
		LOG.debug("End LOAD_PROPERTIES");
	}

}
