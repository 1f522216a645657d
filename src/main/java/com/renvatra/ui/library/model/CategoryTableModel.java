/*
 * Category list with three columns: column 0 yields no value, column 1 is the editable name, and
 * column 2 is a checkbox. The checkbox is ticked when the category is in the list the librarian
 * panel proxy returns for the selected patches. Column 2's type and editability depend on whether
 * any patch is selected. Names typed into the blank trailing row append a new PatchCategoryBO.
 */
package com.renvatra.ui.library.model;

import com.renvatra.commonvst.puremvc.model.library.LibrarianInformationPanelProxy;
import com.renvatra.facade.Plugin;
import com.renvatra.hibernate.bo.PatchCategoryBO;
import com.renvatra.ui.ResourceBundle;

import java.util.List;
import java.util.Vector;

import javax.swing.ImageIcon;

public class CategoryTableModel extends AbstractEditableTableModel<PatchCategoryBO> {

	private static final long serialVersionUID = 1L;

	private final ImageIcon synthIcon = new ImageIcon(ResourceBundle
			.getInstance().getSynthOnlyGrayIconImage());

	public CategoryTableModel() {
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
			columnName = "Category";
			break;
		case 2:
			columnName = "";
			break;
		}
		return columnName;
	}

	@Override
	public Object getValueAt(int row, int column) {

		if (row == getDataVector().size()) {
			return null; // the extra last row holds no object
		}

		PatchCategoryBO patchCategoryBO = (PatchCategoryBO) ((Vector<?>) getDataVector()
				.get(row)).get(0);

		Plugin.getInstance();
		LibrarianInformationPanelProxy panelProxy = (LibrarianInformationPanelProxy) Plugin.getFacade()
				.retrieveProxy(LibrarianInformationPanelProxy.class);

		String name = null;
		switch (column) {
		// Column 0 has no case, so it gives null for every row.
		case 1:
			if (patchCategoryBO != null) {
				name = patchCategoryBO.getName();
			}
			break;
		case 2:
			// While no patch is selected, column 2 is empty and typed String, matching
			// getColumnClass.
			if (panelProxy.getSelectedPatches().isEmpty()) {
				return null;
			}
			List<PatchCategoryBO> patchCategories = panelProxy
					.getSelectedPatchesCommonCategories();
			return patchCategories.indexOf(patchCategoryBO) != -1;
		}
		return name;
	}

	@Override
	public boolean isCellEditable(int row, int column) {
		Plugin.getInstance();
		LibrarianInformationPanelProxy panelProxy = (LibrarianInformationPanelProxy) Plugin.getFacade()
				.retrieveProxy(LibrarianInformationPanelProxy.class);
		if (column == 1) {
			return true;
		}
		else if (column == 2) {
			return !panelProxy.getSelectedPatches().isEmpty();
		}
		return false;
	}

	@Override
	public PatchCategoryBO newBOInstance() {
		// The base class names the new category right after creating it.
		return new PatchCategoryBO();
	}

	@Override
	public void setValue(PatchCategoryBO bo, String value) {

		bo.setName(value);
	}

	@Override
	public Class<?> getColumnClass(int columnIndex) {
		Plugin.getInstance();
		LibrarianInformationPanelProxy panelProxy = (LibrarianInformationPanelProxy) Plugin.getFacade()
				.retrieveProxy(LibrarianInformationPanelProxy.class);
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

	/**
	 * Gives the same count as the base class: data rows plus the blank trailing row.
	 */
	@Override
	public int getRowCount() {
		return getDataVector().size() + 1;
	}
}
