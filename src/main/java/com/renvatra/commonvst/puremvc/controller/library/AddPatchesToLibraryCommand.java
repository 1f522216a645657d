/*
 * Imports a list of patches into the library for the current synthesizer. Each patch is stamped
 * with the synthesizer held by the application proxy. Only patches that the patch proxy reports as
 * not yet in the library are saved, and their id is cleared first. The work sits between
 * asynchronous in-progress start and end events, with a table-updated event sent just before the
 * end.
 */
package com.renvatra.commonvst.puremvc.controller.library;

import com.google.common.base.Preconditions;
import com.renvatra.commonvst.puremvc.CommonFacadeConstants;
import com.renvatra.commonvst.puremvc.Type;
import com.renvatra.commonvst.puremvc.controller.AbstractSimpleCommand;
import com.renvatra.commonvst.puremvc.model.PatchProxy;
import com.renvatra.commonvst.puremvc.model.startup.ApplicationProxy;
import com.renvatra.hibernate.bo.PatchBO;

import java.util.List;

import org.puremvc.java.multicore.interfaces.INotification;

public class AddPatchesToLibraryCommand extends AbstractSimpleCommand {

	@Override
	public void executeCommand(INotification notification) {
		Preconditions.checkNotNull(notification.getBody());
		// The body must be a List, or this throws IllegalArgumentException before any event is
		// sent; the element type is not checked, so the cast below is unchecked.
		Preconditions.checkArgument(notification.getBody() instanceof List);
		
		ApplicationProxy applicationProxy = (ApplicationProxy) getFacade().retrieveProxy(ApplicationProxy.class);
		
		sendNotification(CommonFacadeConstants.Event.LIBRARY_FILE_IN_PROGRESS_START, null, Type.ASYNCHRONOUS);
		
		@SuppressWarnings("unchecked")
		List<PatchBO> patches = (List<PatchBO>) notification.getBody();
		
		PatchProxy patchProxy = new PatchProxy();
		
		for (PatchBO patchBO : patches) {
			
			// Set current synth on the patch
			patchBO.setSynthesizer(applicationProxy.getSynthesizerBO());
			
			// Patches already in the library are skipped, so importing the same list again saves
			// nothing new, though the synthesizer is still overwritten on them in memory.
			if( ! patchProxy.isInLibrary(patchBO)) {
				patchBO.setId(null);	// Remove ids
				patchProxy.savePatch(patchBO);
			}
			
		}
		
		// Sent once after the loop, even when the list was empty or every patch was skipped.
		sendNotification(CommonFacadeConstants.Event.EVT_LIBRARY_FILE_TABLE_UPDATED, null, Type.ASYNCHRONOUS);
		sendNotification(CommonFacadeConstants.Event.LIBRARY_FILE_IN_PROGRESS_END, null, Type.ASYNCHRONOUS);
		

	}

}
