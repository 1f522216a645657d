/*
 * Read-only list of synthesizer patches with three columns: the patch order padded to four digits,
 * and the name and category from the common service. Rows come from the base update and have no
 * trailing row.
 */
package com.renvatra.ui.library.model;

import com.renvatra.facade.Plugin;
import com.renvatra.hibernate.bo.PatchBO;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Vector;

public class SynthesizerTableModel extends AbstractTableModel<PatchBO> {

	private static final long serialVersionUID = 1L;

	public SynthesizerTableModel() {
		setColumnCount(3);
	}

	@Override
	public String getColumnName(int column) {
		String columnName = "";
		switch (column) {
		case 0:
			columnName = "#";
			break;
		case 1:
			columnName = "Patch";
			break;
		case 2:
			columnName = "Category";
			break;
		}
		return columnName.toString();
	}

	@Override
	public Object getValueAt(int row, int column) {

		PatchBO patch = (PatchBO) ((Vector<?>) getDataVector()
				.get(row)).get(0);
		NumberFormat patchNumberFormat = new DecimalFormat("0000");
		String name = null;
		switch (column) {
		case 0:
			// Shows the patch's own order, not the row index, so order 12 shows 0012.
			name = patchNumberFormat.format(patch.getOrder());
			break;
		case 1:
			name = Plugin.getInstance().getCommonService().getNameFromPatchBO(patch);
			break;
		case 2:
			name = Plugin.getInstance().getCommonService().getCategoryFromPatchBO(patch);
			break;
		}
		return name;
	}

	@Override
	public boolean isCellEditable(int row, int column) {
		return false;
	}
}
