/*
 * Applies a timbre checkbox toggle to every patch selected in the librarian panel. The body is an
 * Object array of the TimbreBO and a Boolean flag; true makes PatchProxy add the timbre to the
 * selected patches, false makes it remove it. TimbreProxy is consulted only on removal, to decide
 * whether LIBRARY_PATCH_SELECTION_MODIFIED goes out.
 */
package com.renvatra.commonvst.puremvc.controller.library;

import com.google.common.base.Preconditions;
import com.renvatra.commonvst.puremvc.CommonFacadeConstants;
import com.renvatra.commonvst.puremvc.controller.AbstractSimpleCommand;
import com.renvatra.commonvst.puremvc.model.PatchProxy;
import com.renvatra.commonvst.puremvc.model.TimbreProxy;
import com.renvatra.commonvst.puremvc.model.library.LibrarianInformationPanelProxy;
import com.renvatra.hibernate.bo.TimbreBO;

import org.puremvc.java.multicore.interfaces.INotification;

public class LibraryProcessTimbreCheckedCommand extends AbstractSimpleCommand {
	
	@Override
	public void executeCommand(INotification notification) {
		Preconditions.checkNotNull(notification.getBody());
		
		TimbreBO timbreBO = (TimbreBO) ((Object[]) notification.getBody())[0];
		Boolean isChecked = (Boolean) ((Object[]) notification.getBody())[1];
		
		LibrarianInformationPanelProxy panelProxy = (LibrarianInformationPanelProxy) getFacade().retrieveProxy(LibrarianInformationPanelProxy.class);
		PatchProxy patchProxy = (PatchProxy) getFacade().retrieveProxy(PatchProxy.class);
		TimbreProxy timbreProxy = (TimbreProxy) getFacade().retrieveProxy(TimbreProxy.class);
		
		if (isChecked) {
			patchProxy.addTimbre(panelProxy.getSelectedPatches(), timbreBO);
		}
		else {
			patchProxy.removeTimbre(panelProxy.getSelectedPatches(), timbreBO);
			// If the timbre is among the currently selected timbres
			if (timbreProxy.getSelectedTimbres().indexOf(timbreBO) != -1) {
				// Sent only when the unchecked timbre is among TimbreProxy's selected timbres,
				// matched by equals through indexOf; checking a timbre never sends it.
				sendNotification(CommonFacadeConstants.Event.LIBRARY_PATCH_SELECTION_MODIFIED);	
			}
			
		}
			
	}
}
