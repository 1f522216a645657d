/*
 * Deprecated command that rewrites a patch's sysex for a chosen bank and patch slot and forwards
 * the result as a library-file patch write. It maps the chosen numbers to real ones through the
 * patch proxy, then builds an updated destination patch from the original sysex and hands that new
 * patch on.
 */
package com.renvatra.commonvst.puremvc.controller.library;

import com.google.common.base.Preconditions;
import com.renvatra.commonvst.puremvc.CommonFacadeConstants;
import com.renvatra.commonvst.puremvc.controller.AbstractSimpleCommand;
import com.renvatra.commonvst.puremvc.model.PatchProxy;
import com.renvatra.hibernate.bo.PatchBO;
import com.renvatra.library.beans.BankAndPatchNumberBean;

import org.puremvc.java.multicore.interfaces.INotification;

@Deprecated
public class ChooserWritePatchCommand extends AbstractSimpleCommand {
	
	
	@Override
	public void executeCommand(INotification notification) {
		Preconditions.checkNotNull(notification.getBody());
		
		// The body is an Object array with the bank/patch bean at index 0 and the patch at index
		// 1; a wrong type or a shorter array throws ClassCastException or
		// ArrayIndexOutOfBoundsException.
		Object[] body = (Object[])notification.getBody();
		BankAndPatchNumberBean bankPatchBean = (BankAndPatchNumberBean) body[0];
		PatchBO patchBO = (PatchBO)body[1];
		
		PatchProxy patchProxy = (PatchProxy)getFacade().retrieveProxy(PatchProxy.class);
		
		// getRealBankAndPatch turns the chosen numbers into the real numbers the rebuilt sysex is
		// given.
		BankAndPatchNumberBean realBankAndPatchNumbers = patchProxy.getRealBankAndPatch(bankPatchBean);
		
		// Update sysex bank and patch number
		patchBO = patchProxy.getUpdatedDestinationPatch(
				patchBO.getSysex(),
				realBankAndPatchNumbers.getBankNumber(),
				realBankAndPatchNumbers.getPatchNumber());
		
		sendNotification(CommonFacadeConstants.Command.LIBRARY_FILE_PATCH_WRITE, patchBO);
	}

}
