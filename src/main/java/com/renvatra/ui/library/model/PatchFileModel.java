/*
 * Read-only patch list with four columns: a zero-based row number, a library icon, the name and
 * the category. The last two come from the common service. Whether a patch is in the library is
 * cached by its sysex, so each distinct sysex calls the service once. update clears that cache
 * before loading new rows.
 */
package com.renvatra.ui.library.model;

import com.renvatra.facade.Plugin;
import com.renvatra.hibernate.bo.PatchBO;
import com.renvatra.ui.panels.LibrarianFileTabPanel;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.swing.ImageIcon;

public class PatchFileModel extends AbstractTableModel<PatchBO> {
	public static final long serialVersionUID = 1L;

	/**
	 * Keyed by sysex, so patches with equal sysex share one lookup result.
	 */
	private final Map<String, Boolean> patchInLibrary = new HashMap<String, Boolean>();

	private final ImageIcon libraryIcon = new ImageIcon(LibrarianFileTabPanel.class.getResource("/com/renvatra/ui/images/categoryBlue16.png"));

	public PatchFileModel() {
		setColumnCount(4);
	}

	@Override
	public String getColumnName(int column) {
		String columnName = "";
		switch (column) {
		case 0:
			columnName = "#";
			break;
		case 2:
			columnName = "Patch";
			break;
		case 3:
			columnName = "Category";
			break;
		}
		return columnName.toString();
	}

	@Override
	public Object getValueAt(int row, int column) {

		// There is no blank trailing row here, so every row index maps to a patch.
		PatchBO patch = (PatchBO) ((Vector<?>) getDataVector()
				.get(row)).get(0);

		NumberFormat format = new DecimalFormat("0000");
		String name = null;
		switch (column) {
		case 0:
			// Rows are numbered from zero and padded to four digits, so row 7 shows 0007.
			name = format.format(row);
			break;
		case 1:
			// Only the first lookup for a sysex calls the service; later repaints read the cache.
			if (patchInLibrary.containsKey(patch.getSysex())) {
				// Do nothing
			} else {
				boolean isInLibrary = Plugin.getInstance().getCommonService()
						.isInLibrary(patch);
				patchInLibrary.put(patch.getSysex(), isInLibrary);
			}
			if (patchInLibrary.get(patch.getSysex())) {
				return libraryIcon;
			}
			return null;
		case 2:
			name = Plugin.getInstance().getCommonService().getNameFromPatchBO(patch);
			break;
		case 3:
			name = Plugin.getInstance().getCommonService().getCategoryFromPatchBO(patch);
			break;
		}
		return name;
	}

	@Override
	public boolean isCellEditable(int row, int column) {
		return false;
	}

	@Override
	public void update(List<PatchBO> patches) {
		// The cache is cleared before super.update fires the change event, so the repaint checks
		// the new patches again.
		clearLibraryCache();
		super.update(patches);
	}

	/**
	 * Callers can force a fresh library check without replacing the rows.
	 */
	public void clearLibraryCache() {
		patchInLibrary.clear();
	}

	@Override
	public Class<?> getColumnClass(int columnIndex) {
		switch (columnIndex) {
		case 1:
			return ImageIcon.class;
		case 0:
		case 2:
		case 3:
			return String.class;
		}
		return super.getColumnClass(columnIndex);
	}
}
