/*
 * Persists the PatchCategoryBO from the notification body through PatchProxy, then announces that
 * the patch categories changed.
 */
package com.renvatra.commonvst.puremvc.controller;

import com.google.common.base.Preconditions;
import com.renvatra.commonvst.puremvc.CommonFacadeConstants;
import com.renvatra.commonvst.puremvc.model.PatchProxy;
import com.renvatra.hibernate.bo.PatchCategoryBO;

import org.puremvc.java.multicore.interfaces.INotification;

public class SavePatchCategoryCommand extends AbstractSimpleCommand {

	@Override
	public void executeCommand(INotification notification) {

		// A missing body throws NullPointerException and a body of another type throws
		// IllegalArgumentException, both before the proxy is used.
		Preconditions.checkNotNull(notification.getBody(), "Notification body expected");
		Preconditions.checkArgument(notification.getBody() instanceof PatchCategoryBO, "PatchCategoryBO expected");

		PatchProxy proxy = (PatchProxy) this.getFacade().retrieveProxy(PatchProxy.class);

		PatchCategoryBO patchCategoryBO = PatchCategoryBO.class.cast(notification.getBody());

		proxy.savePatchCategory(patchCategoryBO);

		// Sent only after savePatchCategory returns, so an exception from the save skips it.
		sendNotification(CommonFacadeConstants.Event.PATCH_CATEGORY_MODIFIED);

	}

}
