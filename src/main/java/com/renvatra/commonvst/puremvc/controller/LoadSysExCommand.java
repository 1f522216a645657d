/*
 * Reads patches from each SysEx dump file in the body into one list and records which files fail.
 * Failed files are reported together in one notification. Patches from the loaded files go to
 * PatchFileController in a single update call before the success event. Both notifications can
 * come from one batch, with the failure sent first.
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

/**
 *
 * @param notification Array of Files with SysEx dumps
 * @notifies SYSEX_FILE_LOADED when at least one file is loaded
 * @notifies SYSEX_FILE_COULD_NOT_BE_LOADED when loading fails (partially or
 * whole)
 *
 */
public class LoadSysExCommand extends AbstractSimpleCommand implements ICommand {

    @Override
    public void executeCommand(INotification notification) {

        // A null body throws NullPointerException here. An empty array passes this check and
        // returns below without any notification.
        Preconditions.checkNotNull(notification.getBody());

        File[] files = (File[]) notification.getBody();

        if (files == null || files.length <= 0) {
            return;
        }

        List<File> failedFiles = new ArrayList<>();

        List<PatchBO> patches = new ArrayList<>();

        PatchFileController pfc = new PatchFileController();

        boolean hasLoadedFile = false;

        for (File file : files) {

            boolean isLoaded = false;

            try {
                // isLoaded turns true only when getSysExPatches returns without throwing, so a
                // file that yields an empty list still counts as loaded.
                patches.addAll(pfc.getSysExPatches(file));
                isLoaded = true;
            } catch (IOException | BadFormatException e) {
            }

            if (isLoaded == false) {
                failedFiles.add(file);
            } else {
                hasLoadedFile = true;
            }

        }

        if (!failedFiles.isEmpty()) {
            this.sendNotification(CommonFacadeConstants.Event.SYSEX_FILE_COULD_NOT_BE_LOADED.name(), failedFiles.toArray(new File[0]));
        }

        if (hasLoadedFile) {

            pfc.updatPatchList(patches);

            this.sendNotification(CommonFacadeConstants.Event.SYSEX_FILE_LOADED.name());
        }
    }
}
