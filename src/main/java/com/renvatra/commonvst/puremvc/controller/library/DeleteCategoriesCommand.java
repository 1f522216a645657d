/*
 * Deletes a list of patch categories by sending each one to the single delete-category command.
 * All of them are then removed from the patch proxy's selected categories in one removeAll, and a
 * categories-modified event is sent once at the end.
 */
package com.renvatra.commonvst.puremvc.controller.library;

import com.google.common.base.Preconditions;
import com.renvatra.commonvst.puremvc.CommonFacadeConstants;
import com.renvatra.commonvst.puremvc.controller.AbstractSimpleCommand;
import com.renvatra.commonvst.puremvc.model.PatchProxy;
import com.renvatra.hibernate.bo.PatchCategoryBO;

import java.util.ArrayList;
import java.util.List;

import org.puremvc.java.multicore.interfaces.INotification;

public class DeleteCategoriesCommand extends AbstractSimpleCommand {

	@Override
	public void executeCommand(INotification notification) {
		
		Preconditions.checkNotNull(notification.getBody());
		
		PatchProxy patchProxy = (PatchProxy)getFacade().retrieveProxy(PatchProxy.class);
		@SuppressWarnings("unchecked")
		List<PatchCategoryBO> categoriesToDelete = (List<PatchCategoryBO>) notification.getBody();
		// Every category is added after its delete notification returns, so this list ends up
		// holding the same elements as the input.
		List<PatchCategoryBO> categoriesDeleted = new ArrayList<>();
		for (PatchCategoryBO patchCategory : categoriesToDelete) {
			sendNotification(CommonFacadeConstants.Command.DELETE_CATEGORY, patchCategory);
			categoriesDeleted.add(patchCategory);
		}
		
		// Removing them from the selection means the selection no longer lists deleted categories;
		// categories that were not selected are ignored by removeAll.
		patchProxy.getSelectedCategories().removeAll(categoriesDeleted);
		
		sendNotification(CommonFacadeConstants.Event.LIBRARY_CATEGORIES_MODIFIED);
		
	}

}
