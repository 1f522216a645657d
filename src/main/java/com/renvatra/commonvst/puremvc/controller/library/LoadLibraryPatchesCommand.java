/*
 * Asks PatchProxy for its patch selection, discarding the returned value, then sends
 * LIBRARY_PATCH_SELECTION_MODIFIED; the notification body is not read.
 */
package com.renvatra.commonvst.puremvc.controller.library;

import com.renvatra.commonvst.puremvc.CommonFacadeConstants;
import com.renvatra.commonvst.puremvc.controller.AbstractSimpleCommand;
import com.renvatra.commonvst.puremvc.model.PatchProxy;

import org.puremvc.java.multicore.interfaces.INotification;

public class LoadLibraryPatchesCommand extends AbstractSimpleCommand {

	@Override
	public void executeCommand(INotification notification) {

		PatchProxy patchProxy = (PatchProxy) getFacade().retrieveProxy(PatchProxy.class);
		
		// Refresh patch selection
		patchProxy.getPatchSelection();
		// Sent after the getPatchSelection call, so listeners act once that call has completed.
		sendNotification(CommonFacadeConstants.Event.LIBRARY_PATCH_SELECTION_MODIFIED);
	}

}
