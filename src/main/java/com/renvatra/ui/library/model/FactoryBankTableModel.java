/*
 * Read-only single-column list of factory bank names, plus the blank trailing row that the base
 * class counts. Rows come only from update, because no cell is editable. setValueAt never adds or
 * renames a bank here: the base class acts only on column 1, and this model has only column 0.
 */
package com.renvatra.ui.library.model;

import com.renvatra.commonvst.puremvc.model.library.LibrarianInformationPanelProxy;
import com.renvatra.facade.Plugin;
import com.renvatra.hibernate.bo.FactoryBankBO;
import com.renvatra.ui.ResourceBundle;

import java.text.DecimalFormat;
import java.util.Vector;

import javax.swing.ImageIcon;

public class FactoryBankTableModel extends AbstractEditableTableModel<FactoryBankBO> {

	private static final long serialVersionUID = 1L;

	private final ImageIcon synthIcon = new ImageIcon(ResourceBundle
			.getInstance().getSynthOnlyGrayIconImage());

	public FactoryBankTableModel() {
		setColumnCount(1);
	}

	@Override
	public String getColumnName(int column) {
		String columnName = "";
		switch (column) {
		case 0:
			columnName = "Bank";
			break;
		}
		return columnName.toString();
	}

	@Override
	public Object getValueAt(int row, int column) {

		// The trailing row counted by getRowCount gives null.
		if (row == getDataVector().size()) {
			return null; // the extra last row holds no object
		}

		FactoryBankBO factoryBankBO = (FactoryBankBO) ((Vector<?>) getDataVector()
				.get(row)).get(0);

		Plugin.getInstance();
		LibrarianInformationPanelProxy panelProxy = (LibrarianInformationPanelProxy) Plugin.getFacade()
				.retrieveProxy(LibrarianInformationPanelProxy.class);

		DecimalFormat format = new DecimalFormat("0000");

		String name = null;
		switch (column) {
		case 0:
			if (factoryBankBO != null) {
				name = factoryBankBO.getName();
			}
			break;
		}
		return name;
	}

	@Override
	public boolean isCellEditable(int row, int column) {
		// Every cell is read-only, which keeps the table from creating factory banks through the
		// trailing row.
		return false;
	}

	@Override
	public FactoryBankBO newBOInstance() {
		return new FactoryBankBO();
	}

	@Override
	public void setValue(FactoryBankBO bo, String value) {
		bo.setName(value);
	}

	@Override
	public Class<?> getColumnClass(int columnIndex) {
		switch (columnIndex) {
		case 0:
			return String.class;
		}
		return super.getColumnClass(columnIndex);
	}
}
