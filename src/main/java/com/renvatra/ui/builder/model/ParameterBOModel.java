/*
 * Backs a read-only, one-column Swing table of parameters. update fetches parameters by name from
 * the common service and stores the ParameterBO objects themselves as rows, so getValueAt and
 * getObject cast each row back to a ParameterBO instead of reading a cell vector.
 */
package com.renvatra.ui.builder.model;

import com.renvatra.facade.Plugin;
import com.renvatra.hibernate.bo.ParameterBO;

import java.util.List;
import java.util.Vector;

import javax.swing.table.DefaultTableModel;

public class ParameterBOModel extends DefaultTableModel {

	public static final long serialVersionUID = 1L;

	public ParameterBOModel() {
		setColumnCount(1);
	}

	@Override
	public String getColumnName(int column) {
		String columnName = "";

		switch (column) {
		case 0:
			columnName = "Name";
			break;
		default:
			break;
		}

		return columnName;
	}

	@Override
	@SuppressWarnings("unchecked")
	public Object getValueAt(int row, int column) {
		// Each row is a ParameterBO rather than a Vector, so the data vector is cast; the column
		// index is ignored and the parameter name is shown.
		ParameterBO parameter = ((ParameterBO) ((Vector<ParameterBO>) (Vector) getDataVector()).get(row));

		if (parameter != null)
			return parameter.getName();

		return null;
	}

	@Override
	public boolean isCellEditable(int row, int column) {
		return false;
	}

	public void update(String name) {
		List<ParameterBO> parameters = Plugin.getInstance().getCommonService().findParameters(name);

		getDataVector().clear();
		((Vector) getDataVector()).addAll(parameters);
		fireTableDataChanged();
	}

	public ParameterBO getObject(int row) {
		return (ParameterBO) ((Vector<ParameterBO>) (Vector) getDataVector()).get(row);
	}
}
