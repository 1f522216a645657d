/*
 * Command whose execute method has an empty body, so handling its notification changes no state.
 */
package com.renvatra.commonvst.puremvc.controller.dump;

import com.renvatra.commonvst.puremvc.controller.AbstractSimpleCommand;

import org.puremvc.java.multicore.interfaces.INotification;

public class ImportPatchCommand extends AbstractSimpleCommand {
	
    @Override
    public void executeCommand(INotification notification) {
	}
}
