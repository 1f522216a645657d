/*
 * Reads patches out of a type 0 Standard MIDI File. read loads every byte and rejects the file
 * unless its first 12 bytes match the fixed header. It then turns the track body into
 * two-character hex pieces and collects each span from F0 through F7 as one patch. Every patch
 * must pass isFormatCorrect, whose size limit comes from the plugin's properties, and any failure
 * aborts the whole read.
 */
package com.renvatra.patch.format;

import com.google.common.base.Splitter;
import com.google.common.io.Files;
import com.renvatra.facade.Plugin;
import com.renvatra.hibernate.bo.PatchBO;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class MidiDumpPatchFormat extends AbstractPatchFormat {

	private static Logger LOG = LoggerFactory.getLogger(MidiDumpPatchFormat.class);

	/**
	 * 24 hex characters, matching the 12 bytes that isHeaderValid copies.
	 */
	private static final String MIDI_TYPE_ZERO_HEADER = "4D5468640000000600000001"; // midi file header for type 0
	private static final String MIDI_TRACK_HEADER = "4D54726B"; // Standard MIDI File track header

	/**
	 * Byte offsets 18 up to 22 (exclusive), which trackSize reads as the track length.
	 */
	private static final int MIDI_TRACK_HEADER_SIZE_START = 18;
	private static final int MIDI_TRACK_HEADER_SIZE_END = 22;
	private static final int MIDI_TRACK_HEADER_END_SIZE = 4;

	/**
	 * The size check counts hex characters of the string, two per byte, so a 10-byte message such
	 * as F0 … F7 passes only if the configured patch size is 20.
	 */
	private boolean isFormatCorrect(String sysEx) {
		final int size = Plugin.getInstance().getPluginProperties().getMidiDumpPatchFormatInstance().getPatchSize();
		if (!sysEx.startsWith("F0") || !sysEx.endsWith("F7")) {
			return false;
		}

		if (sysEx.length() != size) {
			return false;
		}

		return true;
	}

	/** {@inheritDoc} */
	@Override
	public List<PatchBO> read(File file) throws IOException, BadFormatException {
		// Loads the entire file into memory before any checks.
		byte[] result = Files.toByteArray(file);
		List<PatchBO> patches = new ArrayList<PatchBO>();

		if (!isHeaderValid(result)) {
			throw new BadFormatException();
		}

		// Drops the first 23 bytes and the last 4, so a 100-byte file keeps bytes 23 to 95 (73
		// bytes). A file of 26 bytes or fewer makes copyOfRange throw, because the start passes
		// the end.
		byte[] trackBytes = Arrays.copyOfRange(result, 23, result.length - 4);
		String sysEx = getHexString(trackBytes);

		// One two-character piece per byte, so the F0 and F7 markers can be matched as whole
		// strings.
		Iterable<String> it = Splitter.fixedLength(2).split(sysEx);
		StringBuilder sb = null;
		Iterator<String> bytesIt = it.iterator();
		String stringByte = null;
		while (bytesIt.hasNext()) {
			stringByte = bytesIt.next();
			// Starts a new buffer at each F0. The two following pieces are consumed unread, and
			// the third is kept right after F0, so F0 aa bb 43 gives "F043". Fewer than three
			// pieces left after F0 ends the read with NoSuchElementException.
			if ("F0".equals(stringByte)) {
				sb = new StringBuilder();
				sb.append(stringByte);
				bytesIt.next(); // get rid of delimiter
				bytesIt.next(); // get rid of delimiter
				stringByte = bytesIt.next();
				sb.append(stringByte);
				continue;
			}
			else if ("F7".equals(stringByte)) {
				sb.append(stringByte);
				PatchBO patchBO = new PatchBO();

				String patch = sb.toString();
				// A single message of the wrong size rejects the whole file, and patches collected
				// so far are discarded.
				if (isFormatCorrect(patch)) {
					patchBO.setSysex(patch);
					patches.add(patchBO);
				}
				else {
					throw new BadFormatException();
				}

				continue;
			}

			// Pieces before the first F0 are skipped. Pieces after an F7 are appended to the
			// finished buffer, which is never read again, so they are dropped too.
			if (sb != null) {
				sb.append(stringByte);
			}
		}

		return patches;
	}

	/**
	 * copyOfRange pads with zero bytes when the file is shorter than 12 bytes, so a short file
	 * fails the comparison instead of throwing.
	 */
	private boolean isHeaderValid(byte[] bytes) {
		byte[] header = Arrays.copyOfRange(bytes, 0, 12);
		if (MIDI_TYPE_ZERO_HEADER.equals(getHexString(header))) {
			return true;
		}
		return false;
	}

	/**
	 * Parses the four bytes as one hex number; 00 00 01 2C becomes "0000012C", which is 300.
	 * Values above 7FFFFFFF overflow int, and the resulting NumberFormatException is logged and
	 * turned into BadFormatException.
	 */
	private int trackSize(byte[] bytes) throws BadFormatException {
		byte[] trackSize = Arrays.copyOfRange(bytes, MIDI_TRACK_HEADER_SIZE_START, MIDI_TRACK_HEADER_SIZE_END);
		String sizeHex = getHexString(trackSize);
		Integer size = null;
		try {
			size = Integer.parseInt(sizeHex, 16);
		}
		catch (NumberFormatException e) {
			LOG.error("Could not read size", e);
			throw new BadFormatException();
		}
		return size;
	}

}
