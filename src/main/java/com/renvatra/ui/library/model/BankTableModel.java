/*
 * Bank list with three columns: a gray synth icon for banks linked to a factory bank, the editable
 * name, and a checkbox. The checkbox is ticked when the bank is in the list the librarian panel
 * proxy returns for the selected patches. While no patch is selected, column 2 is typed as String,
 * holds null and can't be edited; otherwise it is a Boolean checkbox. Names typed into the blank
 * trailing row create a bank tied to the application's synthesizer.
 */
package com.renvatra.ui.library.model;

import com.renvatra.commonvst.puremvc.model.library.LibrarianInformationPanelProxy;
import com.renvatra.commonvst.puremvc.model.startup.ApplicationProxy;
import com.renvatra.facade.Plugin;
import com.renvatra.hibernate.bo.BankBO;
import com.renvatra.ui.ResourceBundle;

import java.text.DecimalFormat;
import java.util.List;
import java.util.Vector;

import javax.swing.ImageIcon;

public class BankTableModel extends AbstractEditableTableModel<BankBO> {

	private static final long serialVersionUID = 1L;

	private final ImageIcon synthIcon = new ImageIcon(ResourceBundle
			.getInstance().getSynthOnlyGrayIconImage());

	public BankTableModel() {
		setColumnCount(3);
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
		case 2:
			columnName = "";
			break;
		}
		return columnName.toString();
	}

	@Override
	public Object getValueAt(int row, int column) {

		if (row == getDataVector().size()) {
			return null; // the extra last row holds no object
		}

		BankBO bankBO = (BankBO) ((Vector<?>) getDataVector().get(row))
				.get(0);

		Plugin.getInstance();
		LibrarianInformationPanelProxy panelProxy = (LibrarianInformationPanelProxy) Plugin
				.getFacade().retrieveProxy(LibrarianInformationPanelProxy.class);

		DecimalFormat format = new DecimalFormat("0000");

		String name = null;
		switch (column) {
		// Only banks with a factory bank get the icon; others break out and return null.
		case 0:
			if (bankBO != null) {
				if (bankBO.getFactoryBank() != null) {
					return synthIcon;
				}
			}
			break;
		case 1:
			if (bankBO != null) {
				name = bankBO.getName();
			}
			break;
		case 2:
			// This check matches getColumnClass, so column 2 gives null while it is typed String
			// and a Boolean once patches are selected.
			if (panelProxy.getSelectedPatches().isEmpty()) {
				return null;
			}
			List<BankBO> banks = panelProxy.getSelectedPatchesCommonBanks();
			// indexOf compares with BankBO.equals, so the tick depends on how banks define
			// equality.
			return banks.indexOf(bankBO) != -1;
		}
		return name;
	}

	@Override
	public boolean isCellEditable(int row, int column) {
		Plugin.getInstance();
		LibrarianInformationPanelProxy panelProxy = (LibrarianInformationPanelProxy) Plugin
				.getFacade().retrieveProxy(LibrarianInformationPanelProxy.class);
		// The name column is editable in every row, including the blank trailing row where typing
		// adds a bank.
		if (column == 1) {
			return true;
		} else if (column == 2 && !panelProxy.getSelectedPatches().isEmpty()) {
			// The trailing row can't be ticked, and banks linked to a factory bank stay read-only
			// here.
			if (row < getDataVector().size()) {

				BankBO bankBO = (BankBO) ((Vector<?>) getDataVector()
						.get(row)).get(0);
				return bankBO.getFactoryBank() == null;
			}
		}
		return false;
	}

	@Override
	public BankBO newBOInstance() {
		Plugin.getInstance();
		ApplicationProxy applicationProxy = (ApplicationProxy) Plugin
				.getFacade().retrieveProxy(ApplicationProxy.class);
		return new BankBO(applicationProxy.getSynthesizerBO());
	}

	@Override
	public void setValue(BankBO bo, String value) {
		bo.setName(value);
	}

	@Override
	public Class<?> getColumnClass(int columnIndex) {
		Plugin.getInstance();
		LibrarianInformationPanelProxy panelProxy = (LibrarianInformationPanelProxy) Plugin
				.getFacade().retrieveProxy(LibrarianInformationPanelProxy.class);
		switch (columnIndex) {
		case 0:
			return ImageIcon.class;
		case 1:
			return String.class;
		case 2:
			if (panelProxy.getSelectedPatches().isEmpty()) {
				return String.class;
			} else {
				return Boolean.class;
			}
		}
		return super.getColumnClass(columnIndex);
	}
}
