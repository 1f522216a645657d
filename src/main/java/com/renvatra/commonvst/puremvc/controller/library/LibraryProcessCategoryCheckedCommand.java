/*
 * Applies a category checkbox toggle to every patch selected in the librarian panel: the body is
 * an Object array of the PatchCategoryBO and a Boolean flag, true makes PatchProxy add the
 * category and false makes it remove it, and no notification follows.
 */
package com.renvatra.commonvst.puremvc.controller.library;

import com.google.common.base.Preconditions;
import com.renvatra.commonvst.puremvc.controller.AbstractSimpleCommand;
import com.renvatra.commonvst.puremvc.model.PatchProxy;
import com.renvatra.commonvst.puremvc.model.library.LibrarianInformationPanelProxy;
import com.renvatra.hibernate.bo.PatchCategoryBO;

import org.puremvc.java.multicore.interfaces.INotification;

public class LibraryProcessCategoryCheckedCommand extends AbstractSimpleCommand {
	
	@Override
	public void executeCommand(INotification notification) {
		Preconditions.checkNotNull(notification.getBody());
		
		// Only a null body is rejected above, so a shorter array or wrong types fail at these
		// casts, and a null flag fails when unboxed by the if.
		PatchCategoryBO patchCategoryBO = (PatchCategoryBO) ((Object[]) notification.getBody())[0];
		Boolean isChecked = (Boolean) ((Object[]) notification.getBody())[1];
		
		LibrarianInformationPanelProxy panelProxy = (LibrarianInformationPanelProxy) getFacade().retrieveProxy(LibrarianInformationPanelProxy.class);
		PatchProxy patchProxy = (PatchProxy) getFacade().retrieveProxy(PatchProxy.class);

		if (isChecked) {
			patchProxy.addCategory(panelProxy.getSelectedPatches(), patchCategoryBO);
		}
		else {
			patchProxy.removeCategory(panelProxy.getSelectedPatches(), patchCategoryBO);
		}
			
	}
}
