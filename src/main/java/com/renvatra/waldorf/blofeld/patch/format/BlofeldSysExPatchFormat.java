/*
 * Only the patch size is Blofeld-specific; the rest of the format comes from SysExPatchFormat.
 */
package com.renvatra.waldorf.blofeld.patch.format;

import com.renvatra.patch.format.SysExPatchFormat;

/**
 * Blofeld .syx files: one sound dump (SNDD) after another.
 */
public class BlofeldSysExPatchFormat extends SysExPatchFormat {

	/** A sound dump is 392 bytes, so 784 hex characters. */
	private static final int PATCH_SIZE = 784;

	@Override
	public int getPatchSize() {
		// Counted in hex characters, two per dump byte.
		return PATCH_SIZE;
	}
}
