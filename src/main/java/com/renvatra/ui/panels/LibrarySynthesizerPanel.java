/*
 * Lays out a search field above a patch scroll pane, with a LibraryActionPane to the right of the
 * scroll pane, in a two-column, two-row GridBagLayout. Once every child is added, the panel
 * registers itself through ViewUtils.
 */
package com.renvatra.ui.panels;

import com.renvatra.ui.SearchTextField;
import com.renvatra.utils.ViewUtils;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

public class LibrarySynthesizerPanel extends JPanel {
	private JScrollPane patchScrollPane;
	private final SearchTextField txtSearchSynthesizer;
	private final LibraryActionPane actionPane;

	/**
	 * Create the panel.
	 */
	public LibrarySynthesizerPanel() {
		GridBagLayout gridBagLayout = new GridBagLayout();
		// The first column starts at 500 pixels and takes all extra width, while the 237-pixel
		// action column stays fixed. Row 1 takes all extra height. The trailing zero and
		// Double.MIN_VALUE entries add an empty final column and row.
		gridBagLayout.columnWidths = new int[] { 500, 237, 0 };
		gridBagLayout.rowHeights = new int[] { 22, 264, 0 };
		gridBagLayout.columnWeights = new double[] { 1.0, 0.0, Double.MIN_VALUE };
		gridBagLayout.rowWeights = new double[] { 0.0, 1.0, Double.MIN_VALUE };
		setLayout(gridBagLayout);

		txtSearchSynthesizer = new SearchTextField();
		GridBagConstraints gbc_txtSearchSynthesizer = new GridBagConstraints();
		gbc_txtSearchSynthesizer.anchor = GridBagConstraints.NORTH;
		gbc_txtSearchSynthesizer.fill = GridBagConstraints.HORIZONTAL;
		gbc_txtSearchSynthesizer.insets = new Insets(5, 5, 5, 5);
		gbc_txtSearchSynthesizer.gridx = 0;
		gbc_txtSearchSynthesizer.gridy = 0;
		add(txtSearchSynthesizer, gbc_txtSearchSynthesizer);
		txtSearchSynthesizer.setColumns(10);

		patchScrollPane = new JScrollPane();
		GridBagConstraints gbc_patchScrollPane = new GridBagConstraints();
		gbc_patchScrollPane.fill = GridBagConstraints.BOTH;
		gbc_patchScrollPane.insets = new Insets(0, 5, 0, 5);
		gbc_patchScrollPane.gridx = 0;
		gbc_patchScrollPane.gridy = 1;
		add(patchScrollPane, gbc_patchScrollPane);

		// The action pane fills only row 1 of column 1, so the cell beside the search field stays
		// empty.
		actionPane = new LibraryActionPane();

		GridBagConstraints gbc_actionPane = new GridBagConstraints();
		gbc_actionPane.fill = GridBagConstraints.BOTH;
		gbc_actionPane.gridx = 1;
		gbc_actionPane.gridy = 1;
		add(actionPane, gbc_actionPane);

		// This is called last, after all three children have been added.
		ViewUtils.register(this);
	}

	public JScrollPane getPatchScrollPane() {
		return patchScrollPane;
	}

	/**
	 * Only the field changes. The scroll pane added to the layout stays in place.
	 */
	public void setPatchScrollPane(JScrollPane patchScrollPane) {
		this.patchScrollPane = patchScrollPane;
	}

	public LibraryActionPane getActionPane() {
		return actionPane;
	}

	public JTextField getTxtSearchSynthesizer() {
		return txtSearchSynthesizer;
	}

}
