/*
 * Saves a list of patches by sending a SAVE_PATCH command for each one tagged BATCH, then sends a
 * single library-change event that carries the whole list.
 */
package com.renvatra.commonvst.puremvc.controller;

import com.google.common.base.Preconditions;
import com.renvatra.commonvst.puremvc.CommonFacadeConstants;
import com.renvatra.commonvst.puremvc.Type;
import com.renvatra.hibernate.bo.PatchBO;

import java.util.List;

import org.puremvc.java.multicore.interfaces.INotification;

/**
 * Command which saves a list of patches
 */
public class SavePatchListCommand extends AbstractSimpleCommand {

	@SuppressWarnings("unchecked")
	@Override
	public void executeCommand(INotification notification) {

		Preconditions.checkNotNull(notification.getBody(), "Notification body expected");
		Preconditions.checkArgument(notification.getBody() instanceof List, "List expected");

		List<PatchBO> patches = (List<PatchBO>) notification.getBody();

		// Each save carries the BATCH type so the per-patch command stays silent. An empty list
		// still produces the final event.
		for (PatchBO patchBO : patches) {
			sendNotification(CommonFacadeConstants.Command.SAVE_PATCH, patchBO, Type.BATCH);
		}

		sendNotification(CommonFacadeConstants.Event.LIBRARY_PATCH_MODIFIED, patches);

	}

}
