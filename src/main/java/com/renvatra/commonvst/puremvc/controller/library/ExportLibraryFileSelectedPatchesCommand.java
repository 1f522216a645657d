/*
 * Wraps the export of selected patches to a sysex file in asynchronous in-progress start and end
 * events. The body goes unchanged to the export-selected-patches-to-sysex command, so it must be
 * the Object array that command reads.
 */
package com.renvatra.commonvst.puremvc.controller.library;

import com.google.common.base.Preconditions;
import com.renvatra.beans.NotificationBean;
import com.renvatra.commonvst.puremvc.CommonFacadeConstants;
import com.renvatra.commonvst.puremvc.Type;
import com.renvatra.commonvst.puremvc.controller.AbstractSimpleCommand;

import org.puremvc.java.multicore.interfaces.INotification;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ExportLibraryFileSelectedPatchesCommand extends AbstractSimpleCommand { 

	private static Logger LOG = LoggerFactory.getLogger(ExportLibraryFileSelectedPatchesCommand.class);

	@Override
	public void executeCommand(INotification notification) {
		Preconditions.checkNotNull(notification.getBody());
		// Only the array type is checked here; its length and element types are left to the
		// receiving command.
		Preconditions.checkArgument(notification.getBody() instanceof Object[]);
		sendNotification(CommonFacadeConstants.Event.LIBRARY_FILE_IN_PROGRESS_START, null, Type.ASYNCHRONOUS);
		
		// Sent with no type argument, between the start and end progress events.
		sendNotification(CommonFacadeConstants.Command.EXPORT_SELECTED_PATCHES_TO_SYSEX, notification.getBody());
		
		
		sendNotification(CommonFacadeConstants.Event.LIBRARY_FILE_IN_PROGRESS_END, null, Type.ASYNCHRONOUS);
	}

	private NotificationBean getPatchSaveOkNotification() {
		NotificationBean bean = new NotificationBean();
		bean.setTitle("Export");
		bean.setMessage("File saved successfully");
		return bean;
	}

}
