/*
 * Builds a scrolled pane with two tabs. The Edit tab holds a patch-number label, a patch-name
 * field, a category combo box and a transfer button, and the Tools tab is an empty panel. Every
 * editing control starts disabled or blank, and the getters expose them so they can be filled and
 * enabled from outside.
 */
package com.renvatra.ui.panels;

import com.jgoodies.forms.factories.FormFactory;
import com.jgoodies.forms.layout.ColumnSpec;
import com.jgoodies.forms.layout.FormLayout;
import com.jgoodies.forms.layout.RowSpec;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

import org.jdesktop.swingx.JXComboBox;

public class LibraryActionPane extends JScrollPane {
	private static final long serialVersionUID = 1L;
	private JTextField txtPatchName;
	private JPanel editPanel;
	private JButton btnTransfer;
	private JXComboBox dropCategories;
	private JLabel lblPatchNumber;

	public LibraryActionPane() {
		init();
	}

	/**
	 * The constructor calls this. Calling it again builds a new tabbed pane, replaces the
	 * viewport, and points every field at the new controls.
	 */
	public void init() {

		JTabbedPane tabbedPane = new JTabbedPane(SwingConstants.TOP);
		setViewportView(tabbedPane);

		editPanel = new JPanel();
		tabbedPane.addTab("Edit", null, editPanel, null);
		// Odd rows are gaps and even rows hold content: row 2 is the number, 4 the name, 6 the
		// category, 8 the button and 10 the separator. Column 4 grows and column 2 fits its
		// labels.
		editPanel.setLayout(new FormLayout(new ColumnSpec[] { FormFactory.RELATED_GAP_COLSPEC,
				ColumnSpec.decode("left:default"), FormFactory.RELATED_GAP_COLSPEC,
				ColumnSpec.decode("default:grow"), }, new RowSpec[] { FormFactory.RELATED_GAP_ROWSPEC,
				FormFactory.DEFAULT_ROWSPEC, FormFactory.RELATED_GAP_ROWSPEC, FormFactory.DEFAULT_ROWSPEC,
				FormFactory.RELATED_GAP_ROWSPEC, FormFactory.DEFAULT_ROWSPEC, FormFactory.RELATED_GAP_ROWSPEC,
				FormFactory.DEFAULT_ROWSPEC, FormFactory.RELATED_GAP_ROWSPEC, FormFactory.DEFAULT_ROWSPEC, }));
		
				JLabel lblPatchNumberLabel = new JLabel("Patch #");
				editPanel.add(lblPatchNumberLabel, "2, 2");
		
				// The label starts with empty text until a patch number is set on it.
				lblPatchNumber = new JLabel("");
				editPanel.add(lblPatchNumber, "4, 2");
		
		JLabel lblPatch = new JLabel("Patch:");
		lblPatch.setHorizontalAlignment(SwingConstants.LEFT);
		editPanel.add(lblPatch, "2, 4, left, default");

		txtPatchName = new JTextField();
		editPanel.add(txtPatchName, "4, 4, fill, default");
		txtPatchName.setColumns(10);
		txtPatchName.setEnabled(false);

		JLabel lblCategory = new JLabel("Category:");
		editPanel.add(lblCategory, "2, 6, right, default");

		dropCategories = new JXComboBox();
		dropCategories.setEnabled(false);
		editPanel.add(dropCategories, "4, 6, fill, default");

		// The icon is looked up by an absolute resource path, so the class used for the lookup
		// does not affect which file is found.
		btnTransfer = new JButton("");
		btnTransfer.setIcon(new ImageIcon(LibrarySynthesizerPanel.class
				.getResource("/com/renvatra/ui/images/synthIcon.png")));
		btnTransfer.setToolTipText("Save To Synth");
		btnTransfer.setEnabled(false);
		editPanel.add(btnTransfer, "4, 8");

		JSeparator separator = new JSeparator();
		editPanel.add(separator, "4, 10");

		JPanel toolsPanel = new JPanel();
		tabbedPane.addTab("Tools", null, toolsPanel, null);
	}

	public JTextField getTxtPatchName() {
		return txtPatchName;
	}

	/**
	 * Like the other setters, this swaps only the stored reference. The component already placed
	 * in editPanel stays on screen.
	 */
	public void setTxtPatchName(JTextField txtPatchName) {
		this.txtPatchName = txtPatchName;
	}

	public JPanel getEditPanel() {
		return editPanel;
	}

	public void setEditPanel(JPanel editPanel) {
		this.editPanel = editPanel;
	}

	public JButton getBtnTransfer() {
		return btnTransfer;
	}

	public void setBtnTransfer(JButton btnTransfer) {
		this.btnTransfer = btnTransfer;
	}

	public JXComboBox getDropCategories() {
		return dropCategories;
	}

	public void setDropCategories(JXComboBox dropCategories) {
		this.dropCategories = dropCategories;
	}

	public JLabel getLblPatchNumber() {
		return lblPatchNumber;
	}

	public void setLblPatchNumber(JLabel lblPatchNumber) {
		this.lblPatchNumber = lblPatchNumber;
	}

}
