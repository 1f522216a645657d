/*
 * Builds a scrolling checkbox table for choosing banks and exposes it through getBankTable. The
 * panel keeps no bank data; the table model holds it.
 */
package com.renvatra.ui.library;

import com.renvatra.facade.Plugin;
import com.renvatra.ui.library.model.BankSelectionTableModel;
import com.renvatra.utils.TableHelper;
import com.renvatra.utils.ViewUtils;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;

import org.jdesktop.swingx.JXTable;
import org.jdesktop.swingx.decorator.HighlighterFactory;

/**
 * Library section listing the user banks in a checkbox table. Its mediator fills the table and
 * shows the panel only while factory banks can be imported.
 */
public class LibrarianBankInformationPanel extends JPanel {

	private final JXTable bankTable;

	public LibrarianBankInformationPanel() {

		JScrollPane bankPane = new JScrollPane();
		// A width of 0 leaves the width to the layout; the height of 120 pixels sets how many rows
		// show before scrolling.
		bankPane.setPreferredSize(new Dimension(0, 120));
		// The vertical bar is always there and only 10 pixels wide, so the columns do not shift
		// when rows are added or removed.
		bankPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
		bankPane.getVerticalScrollBar().setPreferredSize(new Dimension(10, 0));

		bankTable = new JXTable();
		bankTable.addHighlighter(HighlighterFactory.createSimpleStriping(Plugin.getInstance().getPluginUI().getPluginProperties().getOddTableLineColor()));
		// The mediator casts the model to BankSelectionTableModel when it refreshes the banks.
		bankTable.setModel(new BankSelectionTableModel());
		// With this JTable property, an edit is stopped and its value kept when focus moves to
		// another component, instead of staying open in the editor.
		bankTable.putClientProperty("terminateEditOnFocusLost", Boolean.TRUE);
		TableHelper.setLeftAlignedTitle(bankTable);
		TableHelper.setTooltipRenderer(bankTable, 1);

		// The table asks for the same viewport size as the scroll pane, so it does not request
		// more height than the 120 pixels given.
		bankTable.setPreferredScrollableViewportSize(bankPane.getPreferredSize());
		bankPane.setViewportView(bankTable);

		setLayout(new BorderLayout());
		setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
		add(bankPane, BorderLayout.CENTER);
		ViewUtils.register(this);
	}

	public JXTable getBankTable() {
		return bankTable;
	}
}
