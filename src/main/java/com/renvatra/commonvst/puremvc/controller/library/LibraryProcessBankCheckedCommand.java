/*
 * Handles a bank checkbox toggle for the patches selected in the librarian panel, with the body an
 * Object array of the BankBO and a Boolean checked flag. When checked, BankProxy saves a new
 * PatchBankBO for each selected patch not yet linked to this bank and device. When unchecked, the
 * link found for each selected patch is collected and all are deleted in one call. Either way the
 * bank's patch collection is updated to match and LIBRARY_PATCH_SELECTION_MODIFIED is sent.
 */
package com.renvatra.commonvst.puremvc.controller.library;

import com.google.common.base.Preconditions;
import com.renvatra.commonvst.puremvc.CommonFacadeConstants;
import com.renvatra.commonvst.puremvc.controller.AbstractSimpleCommand;
import com.renvatra.commonvst.puremvc.model.BankProxy;
import com.renvatra.commonvst.puremvc.model.library.LibrarianInformationPanelProxy;
import com.renvatra.commonvst.puremvc.model.startup.ApplicationProxy;
import com.renvatra.hibernate.bo.BankBO;
import com.renvatra.hibernate.bo.DeviceBO;
import com.renvatra.hibernate.bo.PatchBO;
import com.renvatra.hibernate.bo.PatchBankBO;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.puremvc.java.multicore.interfaces.INotification;

/**
 * Add the selected Patches to a Bank, or remove them from it
 */
public class LibraryProcessBankCheckedCommand extends AbstractSimpleCommand {
	
	@Override
	public void executeCommand(INotification notification) {
		Preconditions.checkNotNull(notification.getBody());
		
		// Only a null body is rejected above; a shorter array or wrong element types fail at these
		// casts, and a null flag fails when the if below unboxes it.
		BankBO bankBO = (BankBO) ((Object[]) notification.getBody())[0];
		Boolean isChecked = (Boolean) ((Object[]) notification.getBody())[1];
		
		LibrarianInformationPanelProxy panelProxy = (LibrarianInformationPanelProxy) getFacade().retrieveProxy(LibrarianInformationPanelProxy.class);
		BankProxy bankProxy = (BankProxy) getFacade().retrieveProxy(BankProxy.class);
		ApplicationProxy applicationProxy = (ApplicationProxy) getFacade().retrieveProxy(ApplicationProxy.class);
		Set<DeviceBO> devices = applicationProxy.getConfiguration().getDefaultSettings().getDevices();
		DeviceBO deviceBO = null;
		// deviceBO ends as whichever device the set yields last; with an empty set it stays null,
		// and null is passed to every lookup and new PatchBankBO.
		for (DeviceBO device : devices) {
			deviceBO = device;
		}
		
		// TODO: Check for other devices
		if (isChecked) {
			for (PatchBO patchBO : panelProxy.getSelectedPatches()) {
				PatchBankBO existingPatchBankBO = bankProxy.findPatchBankBO(patchBO, bankBO, deviceBO);

				// Looking the link up first stops a patch already in the bank from getting a
				// second PatchBankBO row.
				if (existingPatchBankBO == null) {
					PatchBankBO patchBankBO = new PatchBankBO(bankBO, patchBO, deviceBO, null);
					bankProxy.savePatchBank(patchBankBO);
				}
			}
			bankBO.getPatches().addAll(panelProxy.getSelectedPatches());
		}
		else {
			List<PatchBankBO> impactedPatchBankBOs = new ArrayList<PatchBankBO>();
			for (PatchBO patchBO : panelProxy.getSelectedPatches()) {
				// Remove from patch bank if isChecked = false
				PatchBankBO patchBankBO = bankProxy.findPatchBankBO(patchBO, bankBO, deviceBO);
				impactedPatchBankBOs.add(patchBankBO);
			}
			
			bankProxy.deletePatchBanks(impactedPatchBankBOs);
			bankBO.getPatches().removeAll(panelProxy.getSelectedPatches());
			
		}

		sendNotification(CommonFacadeConstants.Event.LIBRARY_PATCH_SELECTION_MODIFIED);
	}
	
}
