/*
 * Reads PatchProxy's category list, stores it back through setCategories and then announces
 * PATCH_CATEGORY_MODIFIED. Listeners are told only after the set call returns.
 */
package com.renvatra.commonvst.puremvc.controller;

import com.renvatra.commonvst.puremvc.CommonFacadeConstants;
import com.renvatra.commonvst.puremvc.model.PatchProxy;
import com.renvatra.hibernate.bo.PatchCategoryBO;

import java.util.List;

import org.puremvc.java.multicore.interfaces.INotification;

public class LoadPatchCategoriesCommand extends AbstractSimpleCommand {

	@Override
	public void executeCommand(INotification notification) {
		PatchProxy patchProxy = getFacade().retrieveProxy(PatchProxy.class);
		List<PatchCategoryBO> categories = patchProxy.getCategories();
		patchProxy.setCategories(categories);
		sendNotification(CommonFacadeConstants.Event.PATCH_CATEGORY_MODIFIED);
	}

}
