package com.renvatra.ui.library.model;

import com.renvatra.commonvst.puremvc.model.library.LibrarianInformationPanelProxy;
import com.renvatra.facade.Plugin;
import com.renvatra.hibernate.bo.TimbreBO;
import com.renvatra.ui.ResourceBundle;

import java.util.List;
import java.util.Vector;

import javax.swing.ImageIcon;

/**
 * Table Model for Timbre table;<br>
 * Rows are DB tuples;<br>
 * One extra row at the end for adding new Timbres
 * 
 *
 */
public class TimbreTableModel extends AbstractEditableTableModel<TimbreBO> {

	private static final long serialVersionUID = 1L;
	private final ImageIcon synthIcon = new ImageIcon(ResourceBundle.getInstance().getSynthOnlyGrayIconImage());

	public TimbreTableModel() {
		super();
		// Three columns: icon, timbre name, and a flag for timbres common to the selected patches.
		setColumnCount(3);
	}

	@Override
	public String getColumnName(int column) {
		String columnName = "";
		switch(column){
			case 0:{columnName = "";break;}
			case 1:{columnName = "Timbre";break;}
			case 2:{columnName = "";break;}
		}
		return columnName;
	}

	/**
	 * Datas in table are Timbre BOs<br>
	 * 0 - icon column, no value<br>
	 * 1 - string name<br>
	 * 2 - boolean indicating if the timbre is common to the selected Patches
	 */
	@Override
	public Object getValueAt(int row, int column) {
		// The row at index data size is the extra "add new" row, and every column returns null
		// there.
		if(row != getDataVector().size()){
			// Each data row vector holds its TimbreBO at index 0.
			TimbreBO timbreBO = (TimbreBO) ((Vector)getDataVector().get(row)).get(0);
			LibrarianInformationPanelProxy panelProxy = Plugin.getInstance().getFacade().retrieveProxy(LibrarianInformationPanelProxy.class);
			switch(column){
				case 1:{return timbreBO == null ? null : timbreBO.getName();}
				// With no patches selected the flag is null, not false, so the cell stays blank.
				case 2:{ if(panelProxy.getSelectedPatches().isEmpty()) {return null;}
						 List<TimbreBO> patchTimbres = panelProxy.getSelectedPatchesCommonTimbres();
						 // Membership uses indexOf, which relies on TimbreBO equals.
						 return patchTimbres.indexOf(timbreBO) != -1 ? true : false;
					   }
			}
			return null;
		}
		return null;
			
	}
	
	@Override
	public boolean isCellEditable(int row, int column) {
		LibrarianInformationPanelProxy panelProxy = Plugin.getInstance().getFacade().retrieveProxy(LibrarianInformationPanelProxy.class);		
		// name cell is editable; the check cell only while patches are selected
		return (column == 1) ? true : (column == 2) ? !panelProxy.getSelectedPatches().isEmpty() : false;
	}

	@Override
	public TimbreBO newBOInstance() {
		return new TimbreBO();
	}

	@Override
	public void setValue(TimbreBO bo, String label) {
		bo.setName(label);
	}

	@Override
	public Class<?> getColumnClass(int columnIndex) {
		LibrarianInformationPanelProxy panelProxy = Plugin.getInstance().getFacade().retrieveProxy(LibrarianInformationPanelProxy.class);		
		switch(columnIndex) {
			case 0:{ return ImageIcon.class; }
			case 1:{ return String.class; }
			// The class switches with the selection: Boolean gives a checkbox only while patches
			// are selected, matching isCellEditable.
			case 2:{if(panelProxy.getSelectedPatches().isEmpty()) {return String.class;} else return Boolean.class;}
		}
		return super.getColumnClass(columnIndex);
	}

	@Override
	public int getRowCount() {
		return getDataVector().size()+1; //add one more for adding a new tuple
	}

}
