/*
 * Writes one patch to a chosen bank and patch slot. It rebuilds the sysex with the real bank and
 * patch numbers and sends the result to the synthesizer. It then stores the patch in the database
 * against the default device and the target bank. When a bank was given, synthesizer and library
 * banks are reloaded, and batch writes add a synchronous wait after each patch so that consecutive
 * writes are spaced out.
 */
package com.renvatra.commonvst.puremvc.controller.library;

import com.google.common.base.Preconditions;
import com.renvatra.commonvst.puremvc.CommonFacadeConstants;
import com.renvatra.commonvst.puremvc.Type;
import com.renvatra.commonvst.puremvc.controller.AbstractSimpleCommand;
import com.renvatra.commonvst.puremvc.model.PatchProxy;
import com.renvatra.commonvst.puremvc.model.SettingsProxy;
import com.renvatra.hibernate.bo.BankBO;
import com.renvatra.hibernate.bo.DeviceBO;
import com.renvatra.hibernate.bo.PatchBO;
import com.renvatra.hibernate.bo.SynthBO;
import com.renvatra.library.beans.BankAndPatchNumberBean;

import org.puremvc.java.multicore.interfaces.INotification;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class LibraryFilePatchWriteCommand extends AbstractSimpleCommand {
	
	private static Logger LOG = LoggerFactory.getLogger(LibraryFilePatchWriteCommand.class);
	
	@Override
	public void executeCommand(INotification notification) {
		Preconditions.checkNotNull(notification.getBody());
		
		// The body is an Object array with the chosen bank/patch bean at index 0 and the patch at
		// index 1.
		Object[] body = (Object[])notification.getBody();
		BankAndPatchNumberBean bankPatchBean = (BankAndPatchNumberBean) body[0];
		PatchBO patchBO = (PatchBO)body[1];
		
		SettingsProxy settingsProxy = (SettingsProxy)getFacade().retrieveProxy(SettingsProxy.class);
		PatchProxy patchProxy = (PatchProxy)getFacade().retrieveProxy(PatchProxy.class);
		
		// Saved before patchBO is replaced by the rebuilt patch and put back on it below, so the
		// written patch keeps the source patch's synthesizer.
		SynthBO synthesizer = patchBO.getSynthesizer();
		
		BankAndPatchNumberBean realBankAndPatchNumbers = patchProxy.getRealBankAndPatch(bankPatchBean);
		
		// Update sysex bank and patch number
		patchBO = patchProxy.getUpdatedDestinationPatch(
				patchBO.getSysex(),
				realBankAndPatchNumbers.getBankNumber(),
				realBankAndPatchNumbers.getPatchNumber());
		
		System.out.println(patchBO.getSysex());
		
		// Define the order to destination patch number
		patchBO.setOrder(bankPatchBean.getPatchNumber());
		patchBO.setSynthesizer(synthesizer);
		
		LOG.debug(patchBO.getSysex());
		
		// Send patch to the synth
		sendNotification(CommonFacadeConstants.Command.SEND_PATCH, patchBO);
		
		// Write to DB
		DeviceBO deviceBO = settingsProxy.getDefaultDeviceBO();
		BankBO bankBO = bankPatchBean.getBankBO();
		// SEND_PATCH is sent before this call, so the patch goes to the synth before the database
		// write; a null bankBO is still passed here.
		patchProxy.updatePatch(patchBO, bankBO, deviceBO);
		
		// When writing a batch of patches, wait between patches
		if(Type.BATCH.name().equals(notification.getType())) {
			// Sent with Type.SYNCHRONOUS and a body of 300 and null, so the wait sits inside this
			// command's run before the bank reloads are sent.
			sendNotification(CommonFacadeConstants.Command.WAIT_AND_NOTIFY, new Object[] { 300 , null }, Type.SYNCHRONOUS);
		}
		
		// Skipped when the bean carries no bank, so a write with no target bank triggers no
		// reloads.
		if(bankBO != null) {
			// Reload synthesizer and library banks
			sendNotification(CommonFacadeConstants.Command.LOAD_SYNTHESIZER_BANKS, null, Type.ASYNCHRONOUS);
			
			sendNotification(CommonFacadeConstants.Command.LOAD_LIBRARY_BANKS, null, Type.ASYNCHRONOUS);
		}
	}

}
