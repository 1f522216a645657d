/*
 * Deletes one patch category, given as the notification body, through the patch proxy; it sends no
 * event, and the batch command handles selection cleanup and the modified event.
 */
package com.renvatra.commonvst.puremvc.controller.library;

import com.google.common.base.Preconditions;
import com.renvatra.commonvst.puremvc.controller.AbstractSimpleCommand;
import com.renvatra.commonvst.puremvc.model.PatchProxy;
import com.renvatra.hibernate.bo.PatchCategoryBO;

import org.puremvc.java.multicore.interfaces.INotification;

public class DeleteCategoryCommand extends AbstractSimpleCommand {

	@Override
	public void executeCommand(INotification notification) {
		
		Preconditions.checkNotNull(notification.getBody());
		
		// A body of any other type throws ClassCastException.
		PatchCategoryBO categoryBO = (PatchCategoryBO)notification.getBody();
		PatchProxy patchProxy = (PatchProxy)getFacade().retrieveProxy(PatchProxy.class);
		patchProxy.deleteCategory(categoryBO);
		
		
	}

}
