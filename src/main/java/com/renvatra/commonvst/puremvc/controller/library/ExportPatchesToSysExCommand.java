/*
 * Saves a list of patches to a sysex file through a new PatchFileController. Success is reported
 * with a notification bean; on failure the IOException is logged and a sysex-could-not-be-saved
 * event is sent.
 */
package com.renvatra.commonvst.puremvc.controller.library;

import com.renvatra.beans.NotificationBean;
import com.renvatra.commonvst.puremvc.CommonFacadeConstants;
import com.renvatra.commonvst.puremvc.controller.AbstractSimpleCommand;
import com.renvatra.controllers.PatchFileController;
import com.renvatra.hibernate.bo.PatchBO;

import java.io.File;
import java.io.IOException;
import java.util.List;

import org.puremvc.java.multicore.interfaces.INotification;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ExportPatchesToSysExCommand extends AbstractSimpleCommand {
	
	private static Logger LOG = LoggerFactory.getLogger(ExportPatchesToSysExCommand.class);

	@Override
	public void executeCommand(INotification notification) {
		@SuppressWarnings("unchecked")
		List<PatchBO> patches = (List<PatchBO>) ((Object[])notification.getBody())[0];
		File destinationFile = (File) ((Object[])notification.getBody())[1];
		
		PatchFileController pfc = new PatchFileController();
		// Only IOException is caught, so other exceptions from savePatch propagate and no event is
		// sent.
		try {
			pfc.savePatch(patches, destinationFile);
			sendNotification(CommonFacadeConstants.Event.SHOW_NOTIFICATION, getPatchSaveOkNotification());
		} catch (IOException e) {
			LOG.error("File could not be saved", e);
			sendNotification(CommonFacadeConstants.Event.SYSEX_FILE_COULD_NOT_BE_SAVED);
		}
	}
	
	/**
	 * Builds the fixed title and message bean shown on success, a new one each call.
	 */
	private NotificationBean getPatchSaveOkNotification() {
		NotificationBean bean = new NotificationBean();
		bean.setTitle("Export");
		bean.setMessage("File saved successfully");
		return bean;
	}

}
