/*
 * Backs the values table of the values dialog, with the value in column 0 and its label in column
 * 1. update reloads the rows from the parameter currently selected in ValuesDialogProxy and stores
 * the ValueBO objects directly as rows.
 */
package com.renvatra.ui.builder.model;

import com.renvatra.facade.Plugin;
import com.renvatra.hibernate.bo.ValueBO;
import com.renvatra.ui.builder.dialog.proxy.ValuesDialogProxy;

import java.util.Vector;

import javax.swing.table.DefaultTableModel;

public class ValueBOModel extends DefaultTableModel {

	public static final long serialVersionUID = 1L;

	public ValueBOModel(Object[][] data, Object[] columnNames) {
		super(data, columnNames);
	}

	@Override
	@SuppressWarnings("unchecked")
	public Object getValueAt(int row, int column) {
		ValueBO value = ((ValueBO) ((Vector<ValueBO>) (Vector) getDataVector()).get(row));

		switch (column) {
		case 0:
			return value.getValue();
		case 1:
			return value.getLabel();
		default:
			return null;
		}
	}

	@SuppressWarnings("unchecked")
	public void update() {
		ValuesDialogProxy proxy = (ValuesDialogProxy) Plugin.getInstance().getProxy(ValuesDialogProxy.class);

		// Rows are cleared first, so a parameter whose value list is null shows an empty table and
		// not the previous parameter's values.
		getDataVector().clear();
		
		if(proxy.getSelection().getParameter().getValues()!=null){
			((Vector) getDataVector()).addAll(proxy.getSelection().getParameter().getValues());			
		}
			
		fireTableDataChanged();
	}

	public ValueBO getObject(int row) {
		return ((Vector<ValueBO>) (Vector) getDataVector()).get(row);
	}
}
