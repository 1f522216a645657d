/*
 * Subclasses implement read and getPatchSize and may use the two helpers: getInputStream to open
 * the file and getHexString to turn its bytes into text. read throws BadFormatException for a file
 * that is not a valid dump.
 */
package com.renvatra.patch.format;

import com.google.common.io.BaseEncoding;
import com.renvatra.hibernate.bo.PatchBO;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

/**
 * Base of the patch file formats: reads a file into patches. Subclasses give the synth's patch
 * size, in hex characters (two per byte, F0 and F7 included).
 */
public abstract class AbstractPatchFormat {

	public abstract List<PatchBO> read(File file) throws IOException, BadFormatException;

	/**
	 * E.g. a 100-byte patch gives 200.
	 */
	public abstract int getPatchSize();

	/**
	 * Two upper-case hex characters per byte with no separator, e.g. {0xF0, 0x3E} gives "F03E".
	 */
	protected String getHexString(byte[] bytes) {
		return BaseEncoding.base16().encode(bytes);
	}

	/**
	 * The caller closes the stream.
	 */
	protected InputStream getInputStream(File file) throws IOException {
		return new FileInputStream(file);
	}
}
