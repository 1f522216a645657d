/*
 * A JXTable that can limit clicks to a chosen set of column indexes and can drop every column
 * missing from a visible list. Selection always passes toggle as true, so a click flips the cell.
 * Hiding happens only when setVisibleColumns is called.
 */
package com.renvatra.ui.controls;

import java.util.ArrayList;
import java.util.List;

import org.jdesktop.swingx.JXTable;

public class ToggleTable extends JXTable {

	private final List<Integer> selectableColumns = new ArrayList<Integer>();
	private final List<Integer> visibleColumns = new ArrayList<Integer>();

	public ToggleTable() {
		super();

		// Field initializers run before this line, so visibleColumns is still empty and this call
		// removes nothing.
		removeHiddenColumns();
	}

	private void removeHiddenColumns() {
		if (!visibleColumns.isEmpty()) {
			int columnCount = getColumnModel().getColumnCount();
			int deletedColumnCount = 0;

			// remove all not visible columns
			for (int i = 0; i < columnCount; ++i) {
				if (visibleColumns.indexOf(i) == -1) {
					// Each removal shifts later columns left, so the index is reduced by the
					// number already removed. With 4 columns and visible {0,2}, column 1 is
					// removed at position 1, then column 3 sits at position 2 and is removed
					// there.
					removeColumn(getColumnModel().getColumn(
							i - deletedColumnCount));
					++deletedColumnCount;
				}
			}
		}

	}

	/**
	 * Selects only within the selectable columns (all columns if none are
	 * set) and always toggles the selection of the clicked cell.
	 */
	@Override
	public void changeSelection(final int rowIndex, final int columnIndex,
			boolean toggle, boolean extend) {
		if (selectableColumns.isEmpty() || selectableColumns.contains(columnIndex)) {
			super.changeSelection(rowIndex, columnIndex, true, extend);
		}
	}

	public void setSelectableColumns(Integer... columnIndexes) {
		// Replaces any earlier set. A null or empty array lifts the restriction, so every column
		// is selectable again.
		selectableColumns.clear();

		if (columnIndexes != null) {
			for (int i = 0; i < columnIndexes.length; i++) {
				selectableColumns.add(columnIndexes[i]);
			}
		}
	}

	public void setVisibleColumns(Integer... columnIndexes) {
		visibleColumns.clear();

		if (columnIndexes != null) {
			for (int i = 0; i < columnIndexes.length; i++) {
				visibleColumns.add(columnIndexes[i]);
			}
		}

		// Indexes are matched against positions in the current column model, so a second call
		// works on the already reduced set.
		if (!visibleColumns.isEmpty()) {
			removeHiddenColumns();
		}
	}

}
