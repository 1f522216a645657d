/*
 * Two-column bank table: a checkbox in column 0 and the bank name in column 1. Checkbox state is
 * kept in the unchecked set, not in the bank rows. Other edits go to the base class, which appends
 * a BankBO for text typed into the blank trailing row.
 */
package com.renvatra.ui.library.model;

import com.renvatra.commonvst.puremvc.model.startup.ApplicationProxy;
import com.renvatra.facade.Plugin;
import com.renvatra.hibernate.bo.BankBO;

import java.util.HashSet;
import java.util.Set;
import java.util.Vector;

public class BankSelectionTableModel extends AbstractEditableTableModel<BankBO> {

	/** Banks whose checkbox was cleared. */
	private final Set<BankBO> unchecked = new HashSet<BankBO>();

	public BankSelectionTableModel() {
		setColumnCount(2);
	}

	@Override
	public void setValueAt(Object aValue, int row, int column) {
		// A checkbox click on the blank trailing row falls through to the base class, which only
		// acts on column 1 and so ignores it.
		if (column == 0 && getObject(row) != null) {
			// Any value other than Boolean.TRUE, null included, counts as clearing the box.
			if (Boolean.TRUE.equals(aValue)) {
				unchecked.remove(getObject(row));
			} else {
				unchecked.add(getObject(row));
			}
		} else {
			super.setValueAt(aValue, row, column);
		}
	}

	@Override
	public String getColumnName(int column) {
		String columnName = "";
		switch (column) {
		case 0:
			columnName = "";
			break;
		case 1:
			columnName = "Bank";
			break;
		}
		return columnName.toString();
	}

	@Override
	public BankBO newBOInstance() {
		Plugin.getInstance();
		ApplicationProxy applicationProxy = (ApplicationProxy) Plugin
				.getFacade().retrieveProxy(ApplicationProxy.class);
		// Each new bank is built with the synthesizer held by the application proxy.
		return new BankBO(applicationProxy.getSynthesizerBO());
	}

	@Override
	public void setValue(BankBO bo, String value) {
	}

	@Override
	public Class<?> getColumnClass(int columnIndex) {
		switch (columnIndex) {
		case 0:
			return Boolean.class;
		case 1:
			return String.class;
		}
		return super.getColumnClass(columnIndex);
	}

	@Override
	public boolean isCellEditable(int row, int column) {
		return true;
	}

	@Override
	public Object getValueAt(int row, int column) {
		// The blank trailing row shows null in every column.
		if (row == getDataVector().size()) {
			return null;
		}
		BankBO bankBO = (BankBO) ((Vector<?>) getDataVector().get(row))
				.get(0);

		String name = null;
		switch (column) {
		case 0:
			// A data row is checked until its checkbox is cleared.
			return !unchecked.contains(bankBO);
		case 1:
			if (bankBO != null) {
				name = bankBO.getName();
			}
			break;
		case 2:
			if (bankBO == null || bankBO.getPatches() == null) {
				name = String.valueOf(0);
			} else {
				name = String.valueOf(bankBO.getPatches().size());
			}
			break;
		}
		return name;
	}
}
