/*
 * Deletes a list of patches from the library, bracketing the work with
 * LIBRARY_FILE_IN_PROGRESS_START and LIBRARY_FILE_IN_PROGRESS_END and sending
 * EVT_LIBRARY_FILE_TABLE_UPDATED before the end event, all asynchronously.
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

public class RemovePatchesFromLibraryCommand extends AbstractSimpleCommand {
	
	@Override
	public void executeCommand(INotification notification) {
		// START goes out before the body checks, so a null or non-list body throws after START and
		// neither later event is sent.
		sendNotification(CommonFacadeConstants.Event.LIBRARY_FILE_IN_PROGRESS_START, null, Type.ASYNCHRONOUS);

		Preconditions.checkNotNull(notification.getBody());
		// Only the list type is checked; each element is cast to PatchBO as the loop reaches it.
		Preconditions.checkArgument((notification.getBody() instanceof List<?>));
		List<PatchBO> patches = (List<PatchBO>) notification.getBody();
		
		// A fresh PatchProxy is created here rather than the one registered with the facade.
		PatchProxy patchProxy = new PatchProxy();
	
		// Remove the list of Patches
		for (PatchBO patchBO : patches) {
			patchProxy.deleteFromLibrary(patchBO);
		}

		sendNotification(CommonFacadeConstants.Event.EVT_LIBRARY_FILE_TABLE_UPDATED, null, Type.ASYNCHRONOUS);
		
		sendNotification(CommonFacadeConstants.Event.LIBRARY_FILE_IN_PROGRESS_END, null, Type.ASYNCHRONOUS);
		
	}
	

}
