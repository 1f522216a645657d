/*
 * Reads and writes raw SysEx patch files. read buffers the whole file, converts it to hex and cuts
 * that into chunks of getPatchSize characters. Each chunk must be accepted by the plugin's
 * synchronization controller as a patch dump, or the read fails. save writes the concatenated
 * bytes of each patch as the new file content, and append adds them to the end of an existing
 * file.
 */
package com.renvatra.patch.format;

import com.google.common.base.Splitter;
import com.google.common.collect.Iterables;
import com.google.common.io.Files;
import com.renvatra.facade.Plugin;
import com.renvatra.hibernate.bo.PatchBO;
import com.renvatra.midi.utils.MidiUtils;
import com.renvatra.ui.library.controllers.SynchronizationController;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Standard format for patches
 */
public abstract class SysExPatchFormat extends AbstractPatchFormat implements ISavePatchFormat {

	private static Logger LOG = LoggerFactory.getLogger(SysExPatchFormat.class);

	/** {@inheritDoc} */
	@Override
	public List<PatchBO> read(File file) throws IOException, BadFormatException {
		// Opened before the try so that the finally block can close it on every exit path.
		InputStream input = getInputStream(file);
		List<PatchBO> patches = new ArrayList<PatchBO>();

		try {

			// The file length fixes how many bytes the loop below waits for; an empty file skips
			// the loop and read returns an empty list.
			byte[] result = new byte[(int) file.length()];
			int totalBytesRead = 0;
			Iterable<String> it;
			String[] sysExDumps = new String[] {};
			// Conversion and splitting run on every pass over the whole buffer, including bytes
			// not yet filled. Only the result of the last pass, when the buffer is full, reaches
			// the loop below.
			while (totalBytesRead < result.length) {
				int bytesRemaining = result.length - totalBytesRead;
				// input.read() returns -1, 0, or more :
				int bytesRead = input.read(result, totalBytesRead, bytesRemaining);
				if (bytesRead > 0) {
					totalBytesRead = totalBytesRead + bytesRead;
				}
				String sysEx = getHexString(result);
				// Chunk size is counted in hex characters. A 25-byte file is 50 characters, so a
				// size of 20 gives chunks of 20, 20 and 10, and the short one is checked like the
				// others.
				it = Splitter.fixedLength(getPatchSize()).split(sysEx);
				sysExDumps = Iterables.toArray(it, String.class);
			}

			for (int i = 0; i < sysExDumps.length; i++) {
				PatchBO patchBO = new PatchBO();
				// Any chunk the controller rejects throws BadFormatException, so no patches are
				// returned from a file with one bad chunk.
				if (isHeaderOk(sysExDumps[i])) {
					patchBO.setSysex(sysExDumps[i]);
					patches.add(patchBO);
				}
				else {
					throw new BadFormatException();
				}
			}

		}
		finally {
			input.close();
		}

		return patches;
	}

	/** {@inheritDoc} */
	@Override
	public void save(List<PatchBO> patches, File file) throws IOException {
		// Concatenates every patch's bytes in list order. Guava's Files.write replaces any
		// existing content, and an empty list leaves an empty file.
		List<Byte> bytes = new ArrayList<Byte>();
		for (PatchBO patch : patches) {
			String sysEx = patch.getSysex();
			bytes.addAll(MidiUtils.getAsBytes(sysEx));
		}

		Files.write(MidiUtils.toByteArray(bytes), file);

	}

	/** {@inheritDoc} */
	@Override
	public void append(List<PatchBO> patches, File file) throws IOException {
		// Opening with true appends rather than truncates. The stream is opened before conversion,
		// so the file is created even if a conversion later throws.
		FileOutputStream fos = new FileOutputStream(file, true);
		try {
			List<Byte> bytes = new ArrayList<Byte>();
			for (PatchBO patch : patches) {
				String sysEx = patch.getSysex();
				bytes.addAll(MidiUtils.getAsBytes(sysEx));
			}

			fos.write(MidiUtils.toByteArray(bytes));
		}
		finally {
			fos.close();
		}
	}

	/**
	 * Acceptance depends entirely on the SynchronizationController reached through the Plugin
	 * singleton, so the plugin context must be set up before read is called.
	 */
	private boolean isHeaderOk(String message) {
		SynchronizationController controller = Plugin.getInstance().getPlugin().getContext().getSynchronizationController();
		return controller.isPatchDump(message);
	}
}
