/*
 * Session list with three columns: column 0 yields no value, column 1 is the editable name, and
 * column 2 is a checkbox. The checkbox is ticked when the session is in the list the librarian
 * panel proxy returns for the selected patches. Column 2 is typed String, empty and read-only
 * while no patch is selected, and a Boolean checkbox otherwise. Names typed into the blank
 * trailing row append a new SessionBO.
 */
package com.renvatra.ui.library.model;

import com.renvatra.commonvst.puremvc.model.library.LibrarianInformationPanelProxy;
import com.renvatra.facade.Plugin;
import com.renvatra.hibernate.bo.SessionBO;
import com.renvatra.ui.ResourceBundle;

import java.util.List;
import java.util.Vector;

import javax.swing.ImageIcon;

public class SessionTableModel extends AbstractEditableTableModel<SessionBO> {

	private static final long serialVersionUID = 1L;

	private final ImageIcon synthIcon = new ImageIcon(ResourceBundle
			.getInstance().getSynthOnlyGrayIconImage());

	public SessionTableModel() {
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
			columnName = "Session";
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

		SessionBO sessionBO = (SessionBO) ((Vector<?>) getDataVector().get(row))
				.get(0);

		Plugin.getInstance();
		LibrarianInformationPanelProxy panelProxy = (LibrarianInformationPanelProxy) Plugin
				.getFacade().retrieveProxy(LibrarianInformationPanelProxy.class);

		String name = null;
		switch (column) {
		// Column 0 has no case, so it gives null for every row.
		case 1:
			if (sessionBO != null) {
				name = sessionBO.getName();
			}
			break;
		case 2:
			// This check matches getColumnClass, so the column's values and type change together
			// when the patch selection changes.
			if (panelProxy.getSelectedPatches().isEmpty()) {
				return null;
			}
			List<SessionBO> patchSessions = panelProxy
					.getSelectedPatchesCommonSessions();
			return patchSessions.indexOf(sessionBO) != -1;
		}
		return name;
	}

	@Override
	public boolean isCellEditable(int row, int column) {
		Plugin.getInstance();
		LibrarianInformationPanelProxy panelProxy = (LibrarianInformationPanelProxy) Plugin
				.getFacade().retrieveProxy(LibrarianInformationPanelProxy.class);
		if (column == 1) {
			return true;
		}
		else if (column == 2) {
			// No row is excluded, so the trailing row's checkbox is editable once patches are
			// selected.
			return !panelProxy.getSelectedPatches().isEmpty();
		}
		return false;
	}

	@Override
	public SessionBO newBOInstance() {
		return new SessionBO();
	}

	@Override
	public void setValue(SessionBO bo, String value) {

		// Used both for new sessions from the trailing row and for renames.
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

	@Override
	public int getRowCount() {
		// Gives the same count as the base class: data rows plus the blank trailing row.
		return getDataVector().size() + 1;
	}
}
