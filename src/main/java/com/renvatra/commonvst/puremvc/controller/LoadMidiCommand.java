/*
 * Parses each file in the notification body as MIDI patches and collects all results. Files that
 * fail are reported together under SYSEX_FILE_COULD_NOT_BE_LOADED. If any file parsed, the patch
 * list is updated and SYSEX_FILE_LOADED is sent.
 */
package com.renvatra.commonvst.puremvc.controller;

import com.google.common.base.Preconditions;
import com.renvatra.commonvst.puremvc.CommonFacadeConstants;
import com.renvatra.controllers.PatchFileController;
import com.renvatra.hibernate.bo.PatchBO;
import com.renvatra.patch.format.BadFormatException;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.puremvc.java.multicore.interfaces.ICommand;
import org.puremvc.java.multicore.interfaces.INotification;

public class LoadMidiCommand extends AbstractSimpleCommand implements ICommand {

	@Override
	public void executeCommand(INotification notification) {
		// Null throws NullPointerException. A body that is not a File[] fails at the cast below.
		Preconditions.checkNotNull(notification.getBody());
 		
		File[] files = (File[]) notification.getBody();
		// An empty array sends nothing and leaves the patch list untouched.
		if (files != null && files.length > 0) {
			List<File> failedFiles = new ArrayList<>();
			List<PatchBO> patches = new ArrayList<>();
			
			PatchFileController pfc = new PatchFileController();
			boolean hasLoadedFile = false;
			for (File file : files) {
				// Parse errors are swallowed, and the file is recorded as failed instead.
				boolean isLoaded = false;
				try {
					patches.addAll(pfc.getMidiPatches(file));
					isLoaded = true;
				} catch (IOException | BadFormatException e) {
				}
				// With files a and b where only b parses, failedFiles is [a] and hasLoadedFile is
				// true, so both notifications are sent.
				if (!isLoaded) {
					failedFiles.add(file);
				} else {
					hasLoadedFile = true;
				}
			}
			if (!failedFiles.isEmpty()) {
				sendNotification(CommonFacadeConstants.Event.SYSEX_FILE_COULD_NOT_BE_LOADED.name(), failedFiles.toArray(new File[0]));
			}
			if (hasLoadedFile) {
				// Runs only when at least one file parsed, even if the patches list came out
				// empty.
				pfc.updatPatchList(patches);
				sendNotification(CommonFacadeConstants.Event.SYSEX_FILE_LOADED.name());
			}
		}
		
	}

}
