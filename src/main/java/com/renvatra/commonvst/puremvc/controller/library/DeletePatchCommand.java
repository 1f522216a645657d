/*
 * Deletes one patch through the patch proxy, then announces it with a patch-deleted event that
 * carries the same patch object, so listeners learn which patch went.
 */
package com.renvatra.commonvst.puremvc.controller.library;

import com.google.common.base.Preconditions;
import com.renvatra.commonvst.puremvc.CommonFacadeConstants;
import com.renvatra.commonvst.puremvc.controller.AbstractSimpleCommand;
import com.renvatra.commonvst.puremvc.model.PatchProxy;
import com.renvatra.hibernate.bo.PatchBO;

import org.puremvc.java.multicore.interfaces.INotification;

public class DeletePatchCommand extends AbstractSimpleCommand {

	@Override
	public void executeCommand(INotification notification) {
		Preconditions.checkNotNull(notification.getBody());
		
		PatchBO patchBO = (PatchBO)notification.getBody();
		PatchProxy patchProxy = (PatchProxy)getFacade().retrieveProxy(PatchProxy.class);
		
		patchProxy.deletePatch(patchBO);
		
		
		// Sent only after deletePatch returns; if the proxy throws, no event goes out.
		sendNotification(CommonFacadeConstants.Event.PATCH_DELETED, patchBO);
		
	}

}
