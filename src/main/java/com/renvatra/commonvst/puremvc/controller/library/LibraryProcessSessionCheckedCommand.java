/*
 * Applies a session checkbox toggle to every patch selected in the librarian panel. The body is an
 * Object array of the SessionBO and a Boolean flag; true makes PatchProxy add the session to the
 * selected patches, false makes it remove it. SessionProxy is consulted only on removal, to decide
 * whether LIBRARY_PATCH_SELECTION_MODIFIED goes out.
 */
package com.renvatra.commonvst.puremvc.controller.library;

import com.google.common.base.Preconditions;
import com.renvatra.commonvst.puremvc.CommonFacadeConstants;
import com.renvatra.commonvst.puremvc.controller.AbstractSimpleCommand;
import com.renvatra.commonvst.puremvc.model.PatchProxy;
import com.renvatra.commonvst.puremvc.model.SessionProxy;
import com.renvatra.commonvst.puremvc.model.library.LibrarianInformationPanelProxy;
import com.renvatra.hibernate.bo.SessionBO;

import org.puremvc.java.multicore.interfaces.INotification;

public class LibraryProcessSessionCheckedCommand extends AbstractSimpleCommand {
	
	@Override
	public void executeCommand(INotification notification) {
		Preconditions.checkNotNull(notification.getBody());
		
		SessionBO sessionBO = (SessionBO) ((Object[]) notification.getBody())[0];
		Boolean isChecked = (Boolean) ((Object[]) notification.getBody())[1];
		
		LibrarianInformationPanelProxy panelProxy = (LibrarianInformationPanelProxy) getFacade().retrieveProxy(LibrarianInformationPanelProxy.class);
		PatchProxy patchProxy = (PatchProxy) getFacade().retrieveProxy(PatchProxy.class);
		SessionProxy sessionProxy = (SessionProxy) getFacade().retrieveProxy(SessionProxy.class);
		
		if (isChecked) {
			patchProxy.addSession(panelProxy.getSelectedPatches(), sessionBO);
		}
		else {
			patchProxy.removeSession(panelProxy.getSelectedPatches(), sessionBO);
			// If the session is among the currently selected sessions
			if (sessionProxy.getSelectedSessions().indexOf(sessionBO) != -1) {
				// Sent only when the unchecked session is among SessionProxy's selected sessions,
				// matched by equals through indexOf; checking a session never sends it.
				sendNotification(CommonFacadeConstants.Event.LIBRARY_PATCH_SELECTION_MODIFIED);	
			}
			
		}
			
	}
}
