/*
 * Implemented beside AbstractPatchFormat by formats that also write: save replaces the file's
 * contents, and append adds the patches after them.
 */
package com.renvatra.patch.format;

import com.renvatra.hibernate.bo.PatchBO;

import java.io.File;
import java.io.IOException;
import java.util.List;

/**
 * Patch formats that can write patches to a file, replacing or extending its contents.
 */
public interface ISavePatchFormat {

	public void save(List<PatchBO> patches, File file) throws IOException;

	public void append(List<PatchBO> patches, File file) throws IOException;
}
