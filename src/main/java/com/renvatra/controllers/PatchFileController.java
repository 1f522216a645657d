/*
 * Reads and writes patch files through the sysex and MIDI-dump formats held by the Plugin
 * singleton, and pushes loaded patches into the shared patch file model. The load methods hand
 * what they read to the model's update. The get methods only return what was read and leave the
 * model untouched. The multi-file loaders merge every file into a HashSet, so patches equal under
 * PatchBO.equals appear once, and the list order is not tied to file order.
 */
package com.renvatra.controllers;

import com.renvatra.facade.Plugin;
import com.renvatra.hibernate.bo.PatchBO;
import com.renvatra.patch.format.BadFormatException;
import com.renvatra.patch.format.MidiDumpPatchFormat;
import com.renvatra.patch.format.SysExPatchFormat;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class PatchFileController {

	public static final long serialVersionUID = 1L;

	public void savePatch(List<PatchBO> patches, File file) throws IOException {
		SysExPatchFormat pf = Plugin.getInstance().getSysExPatchFormat();
		pf.save(patches, file);
	}

	public void appendPatch(List<PatchBO> patches, File file) throws IOException {
		SysExPatchFormat pf = Plugin.getInstance().getSysExPatchFormat();
		pf.append(patches, file);
	}

	public void loadSysExPatch(File file) throws IOException, BadFormatException {
		SysExPatchFormat pf = Plugin.getInstance().getSysExPatchFormat();
		// The read list goes to the model as is, so duplicates within the file are kept, unlike in
		// the array overload.
		Plugin.getInstance().getPatchFileModel().update(pf.read(file));
	}

	public void loadSysExPatch(File[] files) throws IOException, BadFormatException {
		SysExPatchFormat pf = Plugin.getInstance().getSysExPatchFormat();
		Set<PatchBO> patches = new HashSet<PatchBO>();
		// A null array still updates the model, with an empty list. If any file fails to read, the
		// exception leaves before the model is updated, so no partial batch reaches it.
		if (files != null) {
			for (File file : files) {
				patches.addAll(pf.read(file));
			}
		}
		List<PatchBO> patchesList = new ArrayList<PatchBO>();
		patchesList.addAll(patches);
		Plugin.getInstance().getPatchFileModel().update(patchesList);
	}

	public void loadMidiDumpPatch(File[] files) throws IOException, BadFormatException {
		MidiDumpPatchFormat pf = Plugin.getInstance().getMidiDumpPatchFormat();
		Set<PatchBO> patches = new HashSet<PatchBO>();
		if (files != null) {
			for (File file : files) {
				patches.addAll(pf.read(file));
			}
		}
		List<PatchBO> patchesList = new ArrayList<PatchBO>();
		patchesList.addAll(patches);
		Plugin.getInstance().getPatchFileModel().update(patchesList);
	}

	public void loadMidiDumpPatch(File file) throws IOException, BadFormatException {
		MidiDumpPatchFormat pf = Plugin.getInstance().getMidiDumpPatchFormat();
		Plugin.getInstance().getPatchFileModel().update(pf.read(file));
	}

	/**
	 * Lets callers push an edited list into the same model that the loaders fill.
	 */
	public void updatPatchList(List<PatchBO> patches) {
		Plugin.getInstance().getPatchFileModel().update(patches);
	}

	/**
	 * Reads without updating the shared model, unlike the load methods.
	 */
	public List<PatchBO> getMidiPatches(File file) throws IOException, BadFormatException {
		MidiDumpPatchFormat pf = Plugin.getInstance().getMidiDumpPatchFormat();
		return pf.read(file);
	}

	public List<PatchBO> getSysExPatches(File file) throws IOException, BadFormatException {
		SysExPatchFormat pf = Plugin.getInstance().getSysExPatchFormat();
		return pf.read(file);
	}

}
