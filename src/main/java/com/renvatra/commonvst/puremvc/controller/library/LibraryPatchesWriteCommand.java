/*
 * Writes every patch in a list by sending each one to the library-file patch write command, paired
 * with the display bank and patch numbers that the patch proxy computes for it. Every write goes
 * out with Type.BATCH, which makes the write command wait after each patch.
 */
package com.renvatra.commonvst.puremvc.controller.library;

import com.google.common.base.Preconditions;
import com.renvatra.commonvst.puremvc.CommonFacadeConstants;
import com.renvatra.commonvst.puremvc.Type;
import com.renvatra.commonvst.puremvc.controller.AbstractSimpleCommand;
import com.renvatra.commonvst.puremvc.model.PatchProxy;
import com.renvatra.hibernate.bo.PatchBO;

import java.util.List;

import org.puremvc.java.multicore.interfaces.INotification;

public class LibraryPatchesWriteCommand extends AbstractSimpleCommand {
	
	
	@Override
	public void executeCommand(INotification notification) {
		// A null body throws IllegalArgumentException here, not the NullPointerException that
		// checkNotNull raises in the other commands.
		Preconditions.checkArgument(notification.getBody() != null);
		
		@SuppressWarnings("unchecked")
		List<PatchBO> patches = (List<PatchBO>) notification.getBody();
		
		PatchProxy patchProxy = (PatchProxy)getFacade().retrieveProxy(PatchProxy.class);
		
		for (PatchBO patchBO : patches) {
			
			// Builds the bean-then-patch array layout that the write command reads, with the bean
			// at index 0 and the patch at index 1.
			Object[] body = new Object[] { 
					patchProxy.getDisplayBankAndPatch(patchBO),
					patchBO };
			
			sendNotification(CommonFacadeConstants.Command.LIBRARY_FILE_PATCH_WRITE, body, Type.BATCH);
		}
	}

}
