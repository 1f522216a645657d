/*
 * Base table model that stores each object as a one-cell row vector, so row n holds its object at
 * index 0. update replaces every row from a list and fires a single change event. getObject reads
 * a row's object back.
 */
package com.renvatra.ui.library.model;

import com.google.common.base.Preconditions;
import com.renvatra.hibernate.bo.AbstractBO;

import java.util.List;
import java.util.Vector;

import javax.swing.table.DefaultTableModel;

public abstract class AbstractTableModel<B extends AbstractBO> extends
		DefaultTableModel {

	private static final long serialVersionUID = 1L;

	public B getObject(int row) {
		// Rows at or past the data size, such as the blank trailing row of subclasses, give null
		// instead of failing.
		if (getDataVector().size() > row) {
			return (B) ((Vector<?>) getDataVector().get(row)).get(0);
		}
		return null;
	}

	public void update(List<B> list) {
		Preconditions.checkNotNull(list);
		getDataVector().clear();
		for (B bo : list) {
			Vector<B> columnsVector = new Vector<B>();
			columnsVector.add(bo);
			getDataVector().add(columnsVector);
		}
		fireTableDataChanged();
	}

}
