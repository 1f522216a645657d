/*
 * Swing table model base that adds one blank row after the data rows. Typing non-blank text into
 * that row's value column creates an object through newBOInstance and setValue and appends it as a
 * new row. Edits to an existing row pass the text to setValue on that row's object.
 */
package com.renvatra.ui.library.model;

import com.renvatra.hibernate.bo.AbstractBO;

import java.util.Vector;

public abstract class AbstractEditableTableModel<B extends AbstractBO> extends
		AbstractTableModel<B> {

	public abstract B newBOInstance();

	public abstract void setValue(B bo, String value);

	@Override
	public int getRowCount() {

		// The extra row lets a user type a new entry. getObject returns null for it, which
		// setValueAt treats as a create.
		return getDataVector().size() + 1;
	}

	@Override
	public void setValueAt(Object aValue, int row, int column) {
		Object o = getObject(row);
		// Leading and trailing spaces are dropped, so text of only spaces counts as blank and adds
		// no row.
		String value = String.valueOf(aValue).trim();
		if (column == getValueColumnIndex()) {
			if (o == null) {
				if (!"".equals(value)) {
					B bo = newBOInstance();
					setValue(bo, value);
					Vector<B> v = new Vector<B>();
					v.add(bo);
					getDataVector().add(v);
					fireTableDataChanged();
				}
			} else {
				B bo = (B) o;
				setValue(bo, value);
			}
		}
	}

	public int getValueColumnIndex() {
		return 1;
	}

}
