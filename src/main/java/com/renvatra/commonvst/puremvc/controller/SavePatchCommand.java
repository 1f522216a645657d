/*
 * Persists one PatchBO from the notification body through PatchProxy. Unless the notification is
 * tagged as part of a batch, it then announces that the library patch changed.
 */
package com.renvatra.commonvst.puremvc.controller;

import com.google.common.base.Preconditions;
import com.renvatra.commonvst.puremvc.CommonFacadeConstants;
import com.renvatra.commonvst.puremvc.Type;
import com.renvatra.commonvst.puremvc.model.PatchProxy;
import com.renvatra.hibernate.bo.PatchBO;

import org.puremvc.java.multicore.interfaces.INotification;

/**
 * Command which saves patch from editing panel
 */
public class SavePatchCommand extends AbstractSimpleCommand {

	@Override
	public void executeCommand(INotification notification) {

		Preconditions.checkNotNull(notification.getBody(), "Notification body expected");
		Preconditions.checkArgument(notification.getBody() instanceof PatchBO, "PatchBO expected");

		PatchProxy proxy = (PatchProxy) this.getFacade().retrieveProxy(PatchProxy.class);

		PatchBO patchBO = PatchBO.class.cast(notification.getBody());

		proxy.savePatch(patchBO);

		// Batch saves come from SavePatchListCommand, which sends one change event after all its
		// patches. Skipping the event here avoids one event per patch.
		if (!Type.BATCH.name().equals(notification.getType())) {
			sendNotification(CommonFacadeConstants.Event.LIBRARY_PATCH_MODIFIED);
		}

	}

}
