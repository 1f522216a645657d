/*
 * Writes a plain-text listing of patches to a file, one line per patch: its formatted bank and
 * patch number, a tab, its name, then CRLF. Lines are appended in UTF-8 through Guava, so an
 * existing file grows rather than being replaced. Success raises a notification bean, and an
 * IOException is logged and turned into a could-not-be-saved event.
 */
package com.renvatra.commonvst.puremvc.controller.library;

import com.google.common.base.Charsets;
import com.google.common.io.Files;
import com.renvatra.beans.NotificationBean;
import com.renvatra.commonvst.puremvc.CommonFacadeConstants;
import com.renvatra.commonvst.puremvc.controller.AbstractSimpleCommand;
import com.renvatra.commonvst.puremvc.model.PatchProxy;
import com.renvatra.hibernate.bo.PatchBO;

import java.io.File;
import java.io.IOException;
import java.util.List;

import org.puremvc.java.multicore.interfaces.INotification;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ExportPatchListCommand extends AbstractSimpleCommand {
	
	private static Logger LOG = LoggerFactory.getLogger(ExportPatchListCommand.class);
	
	@Override
	public void executeCommand(INotification notification) {
		@SuppressWarnings("unchecked")
		List<PatchBO> patches = (List<PatchBO>) ((Object[])notification.getBody())[0];
		File destinationFile = (File) ((Object[])notification.getBody())[1];
		
		try {
			exportPatchesToFile(patches, destinationFile);
			// Reached only if every line was written; if an append fails partway, the lines
			// already written stay in the file.
			sendNotification(CommonFacadeConstants.Event.SHOW_NOTIFICATION, getPatchSaveOkNotification());
		} catch (IOException e) {
			LOG.error("File could not be saved", e);
			sendNotification(CommonFacadeConstants.Event.PATCH_LIST_FILE_COULD_NOT_BE_SAVED);
		}
	}
	
	
	private void exportPatchesToFile(List<PatchBO> patches, File file) throws IOException {
		
		PatchProxy patchProxy = (PatchProxy) getFacade().retrieveProxy(PatchProxy.class);
		
		for (PatchBO patchBO : patches) {
			patchProxy.getPatchNumber(patchBO.getSysex());
			String exportLine = patchProxy.getFormattedBankAndPatchNumber(patchBO.getSysex()) + "\t" + patchProxy.getPatchName(patchBO) + "\r\n";
			// Each call opens, appends to and closes the file, so n patches mean n opens; an empty
			// list never touches the file yet still reports success.
			Files.append(exportLine, file, Charsets.UTF_8);
		}
	}
	
	private NotificationBean getPatchSaveOkNotification() {
		NotificationBean bean = new NotificationBean();
		bean.setTitle("Export");
		bean.setMessage("File saved successfully");
		return bean;
	}

}
