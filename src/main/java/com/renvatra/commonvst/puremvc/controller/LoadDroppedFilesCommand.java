/*
 * Reads every dropped file first as SysEx patches and then as MIDI patches, collecting all parsed
 * patches into one list. A file counts as loaded if either parse succeeds. Failed files are
 * reported together in one notification, and the patch list is updated only if at least one file
 * loaded.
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

import org.puremvc.java.multicore.interfaces.INotification;

public class LoadDroppedFilesCommand extends AbstractSimpleCommand {

	@Override
	public void executeCommand(INotification notification) {
		// A null body throws NullPointerException, so the later null check never sees null.
		Preconditions.checkNotNull(notification.getBody());
 		
		// The body must be a File[], or the cast throws ClassCastException.
		File[] files = (File[]) notification.getBody();
		if (files != null && files.length > 0) {
			List<File> failedFiles = new ArrayList<>();
			List<PatchBO> patches = new ArrayList<>();
			
			PatchFileController pfc = new PatchFileController();
			boolean hasLoadedFile = false;
			for (File file : files) {
				boolean isLoaded = false;
				// Both parsers run on every file, so a file readable both ways contributes patches
				// from each.
				try {
					patches.addAll(pfc.getSysExPatches(file));
					isLoaded = true;
				} catch (IOException | BadFormatException e) {
				}
				try {
					patches.addAll(pfc.getMidiPatches(file));
					isLoaded = true;
				} catch (IOException | BadFormatException e) {
				}
				// For files a, b and c where a parses as SysEx, b as MIDI and c as neither:
				// failedFiles is [c], hasLoadedFile is true, and both notifications go out.
				if (!isLoaded) {
					failedFiles.add(file);
				} else {
					hasLoadedFile = true;
				}
			}
			if (!failedFiles.isEmpty()) {
				// Sends the constant's name through the string-named send inherited from the
				// framework, with the failed files as an array body.
				sendNotification(CommonFacadeConstants.Event.SYSEX_FILE_COULD_NOT_BE_LOADED.name(), failedFiles.toArray(new File[0]));
			}
			if (hasLoadedFile) {
				pfc.updatPatchList(patches);
				sendNotification(CommonFacadeConstants.Event.SYSEX_FILE_LOADED.name());
			}
		}
		
	}

}
