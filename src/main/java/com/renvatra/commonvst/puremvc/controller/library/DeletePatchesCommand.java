/*
 * Deletes a list of patches by sending one delete-patch command per element, so each patch gets
 * its own patch-deleted event. A single selection-modified event is sent once the loop is done.
 */
package com.renvatra.commonvst.puremvc.controller.library;

import com.google.common.base.Preconditions;
import com.renvatra.commonvst.puremvc.CommonFacadeConstants;
import com.renvatra.commonvst.puremvc.controller.AbstractSimpleCommand;
import com.renvatra.hibernate.bo.PatchBO;

import java.util.List;

import org.puremvc.java.multicore.interfaces.INotification;

public class DeletePatchesCommand extends AbstractSimpleCommand {

	@Override
	public void executeCommand(INotification notification) {
		Preconditions.checkNotNull(notification.getBody());
		
		@SuppressWarnings("unchecked")
		List<PatchBO> patchesToDelete = (List<PatchBO>)notification.getBody();
		
		for (PatchBO patch : patchesToDelete) {
			sendNotification(CommonFacadeConstants.Command.DELETE_PATCH, patch);
		}
		
		// An empty list sends no deletes but still fires this event.
		sendNotification(CommonFacadeConstants.Event.LIBRARY_PATCH_SELECTION_MODIFIED);

	}

}
