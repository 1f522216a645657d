/*
 * Read-only patch list with four columns: a synth icon, the name and a three-digit number from the
 * patch proxy, and the author. Unlike the other editable models, it shows no blank trailing row.
 * update asks the bank proxy which of the new patches are in the synthesizer before the base class
 * replaces the rows. Column 0 shows the icon only for those patches.
 */
package com.renvatra.ui.library.model;

import com.renvatra.commonvst.puremvc.model.BankProxy;
import com.renvatra.commonvst.puremvc.model.PatchProxy;
import com.renvatra.facade.Plugin;
import com.renvatra.hibernate.bo.PatchBO;
import com.renvatra.ui.ResourceBundle;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.swing.ImageIcon;

public class PatchTableModel extends AbstractEditableTableModel<PatchBO> {

	private static final long serialVersionUID = 1L;

	/**
	 * Filled by update; column 0 checks membership with indexOf, which uses PatchBO.equals.
	 */
	private final List<PatchBO> synthesizerPatches = new ArrayList<PatchBO>();

	private final ImageIcon synthIcon = new ImageIcon(ResourceBundle
			.getInstance().getSynthOnlyGrayIconImage());

	public PatchTableModel() {
		setColumnCount(4);
	}

	@Override
	public String getColumnName(int column) {
		String columnName = "";
		switch (column) {
		case 0:
			columnName = "";
			break;
		case 1:
			columnName = "Patch";
			break;
		}
		return columnName.toString();
	}

	@Override
	public Object getValueAt(int row, int column) {

		if (row == getDataVector().size()) {
			return null;
		}

		PatchBO patchBO = (PatchBO) ((Vector<?>) getDataVector().get(row))
				.get(0);

		Plugin.getInstance();
		PatchProxy patchProxy = (PatchProxy) Plugin.getFacade()
				.retrieveProxy(PatchProxy.class);

		String name = null;
		// Pads to three digits, so patch number 5 shows 005.
		NumberFormat format = new DecimalFormat("000");
		switch (column) {
		case 0:
			if (synthesizerPatches.indexOf(patchBO) != -1) {
				return synthIcon;
			}
			break;
		case 1:
			if (patchBO != null) {
				name = patchProxy.getPatchName(patchBO);
			}
			break;
		case 2:
			name = String.valueOf(format.format(patchProxy.getPatchNumber(patchBO
					.getSysex())));
			break;
		case 3:
			name = patchBO.getAuthor();
			break;
		}
		return name;
	}

	@Override
	public boolean isCellEditable(int row, int column) {
		return false;
	}

	@Override
	public PatchBO newBOInstance() {
		return new PatchBO();
	}

	@Override
	public void setValue(PatchBO bo, String value) {
	}

	@Override
	public Class<?> getColumnClass(int columnIndex) {
		switch (columnIndex) {
		case 0:
			return ImageIcon.class;
		case 1:
		case 2:
		case 3:
			return String.class;
		}
		return super.getColumnClass(columnIndex);
	}

	@Override
	public int getRowCount() {
		// Drops the trailing row the base class adds, so the table shows only patches.
		return getDataVector().size();
	}

	@Override
	public void update(List<PatchBO> list) {
		Plugin.getInstance();
		BankProxy bankProxy = (BankProxy) Plugin.getFacade()
				.retrieveProxy(BankProxy.class);
		// This is rebuilt before super.update fires the change event, so the repaint sees the
		// current icons.
		synthesizerPatches.clear();
		synthesizerPatches.addAll(bankProxy.getPatchesInSynthesizer(list));
		super.update(list);
	}

}
