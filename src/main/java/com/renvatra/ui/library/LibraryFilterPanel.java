/*
 * Builds the library's filter view: four search fields across the top row sit over the bank,
 * category, timbre and patch tables, and a session search field and table are stacked under the
 * bank table in the first column. All layout and table set-up happens once in the constructor,
 * which ends by creating and registering the context menus. After that the fields are only read,
 * and callers fetch the tables, search fields and menus through the getters to attach their own
 * models, filtering and listeners. Construction reads the odd-row colour from the plugin
 * singleton, so the plugin UI and its properties must already be available.
 */
package com.renvatra.ui.library;

import com.renvatra.facade.Plugin;
import com.renvatra.ui.ResourceBundle;
import com.renvatra.ui.SearchTextField;
import com.renvatra.ui.controls.ToggleTable;
import com.renvatra.ui.library.model.BankTableModel;
import com.renvatra.ui.library.model.CategoryTableModel;
import com.renvatra.ui.library.model.OneRowSelectionModel;
import com.renvatra.ui.library.model.PatchTableModel;
import com.renvatra.ui.library.model.SessionTableModel;
import com.renvatra.ui.library.model.TimbreTableModel;
import com.renvatra.utils.TableHelper;
import com.renvatra.utils.ViewUtils;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JPanel;
import javax.swing.JScrollPane;

import org.jdesktop.swingx.JXTable;
import org.jdesktop.swingx.decorator.HighlighterFactory;

public class LibraryFilterPanel extends JPanel {

	private static final long serialVersionUID = 1L;

	/**
	 * Search field placed above the patch table in column 3; its getter is getTxtSearchPatch, not
	 * one named after the field.
	 */
	private final SearchTextField txtSearch;
	private final JXTable bankTable;
	private final SearchTextField txtSearchBank;
	private final SearchTextField txtSearchCategory;
	private final SearchTextField txtSearchTimbre;
	private final SearchTextField txtSearchSession;
	private final JXTable sessionTable;
	private final JXTable categoryTable;
	private final JXTable patchTable;
	private final JXTable timbreTable;
	
	/**
	 * These stay null until registerContextMenus runs at the end of the constructor. The category
	 * and timbre menus are held as the base type although they are built as their own subclasses.
	 */
	private LibraryBankContextMenu bankContextMenu;
	private LibrarySessionContextMenu sessionContextMenu;
	private LibraryContextMenu categoryContextMenu;
	private LibraryContextMenu timbreContextMenu;

	/**
	 * Create the panel.
	 */
	public LibraryFilterPanel() {
		// A four-column, four-row grid. The fifth entry of each array holds no component and has
		// weight Double.MIN_VALUE, so it takes practically no space. The four columns share spare
		// width equally. Rows 1 and 3 hold the tables, with a minimum height of 169 px each, and
		// split spare height evenly. Rows 0 and 2 keep the search fields at their preferred
		// height.
		GridBagLayout gridBagLayout = new GridBagLayout();
		gridBagLayout.columnWidths = new int[]{0, 0, 0, 0, 0};
		gridBagLayout.rowHeights = new int[]{0, 169, 0, 169, 0};
		gridBagLayout.columnWeights = new double[]{1.0, 1.0, 1.0, 1.0, Double.MIN_VALUE};
		gridBagLayout.rowWeights = new double[]{0.0, 1.0, 0.0, 1.0, Double.MIN_VALUE};
		setLayout(gridBagLayout);
		
		// Bank list: a scroll pane with an always-visible vertical scroll bar 10 px wide, placed
		// at column 0, row 1. The same scroll set-up is repeated for every table below.
		JScrollPane scrBank = new JScrollPane();
		scrBank.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
		scrBank.getVerticalScrollBar().setPreferredSize(new Dimension(10, 0));
		txtSearchBank = new SearchTextField(ResourceBundle.getInstance().getBackgroundSearchBankImage());
		GridBagConstraints gbc_txtSearchBank = new GridBagConstraints();
		// 5 px is left below and to the right of the cell, as for every component outside column
		// 3.
		gbc_txtSearchBank.insets = new Insets(0, 0, 5, 5);
		gbc_txtSearchBank.fill = GridBagConstraints.HORIZONTAL;
		gbc_txtSearchBank.gridx = 0;
		gbc_txtSearchBank.gridy = 0;
		add(txtSearchBank, gbc_txtSearchBank);
		txtSearchCategory = new SearchTextField(ResourceBundle.getInstance().getBackgroundSearchCategoryImage());
		GridBagConstraints gbc_txtSearchCategory = new GridBagConstraints();
		gbc_txtSearchCategory.insets = new Insets(0, 0, 5, 5);
		gbc_txtSearchCategory.fill = GridBagConstraints.HORIZONTAL;
		gbc_txtSearchCategory.gridx = 1;
		gbc_txtSearchCategory.gridy = 0;
		add(txtSearchCategory, gbc_txtSearchCategory);
		txtSearchTimbre = new SearchTextField(ResourceBundle.getInstance().getBackgroundSearchTimbreImage());
		GridBagConstraints gbc_txtSearchTimbre = new GridBagConstraints();
		gbc_txtSearchTimbre.insets = new Insets(0, 0, 5, 5);
		gbc_txtSearchTimbre.fill = GridBagConstraints.HORIZONTAL;
		gbc_txtSearchTimbre.gridx = 2;
		gbc_txtSearchTimbre.gridy = 0;
		add(txtSearchTimbre, gbc_txtSearchTimbre);
		GridBagConstraints gbc_scrBank = new GridBagConstraints();
		gbc_scrBank.insets = new Insets(0, 0, 5, 5);
		gbc_scrBank.fill = GridBagConstraints.BOTH;
		gbc_scrBank.gridx = 0;
		gbc_scrBank.gridy = 1;
		add(scrBank, gbc_scrBank);
		// The model is set before any column is touched because setting a model rebuilds the
		// columns from it. Column indexes 0 and 2 must exist in BankTableModel, or getColumn
		// throws.
		bankTable = new ToggleTable();
		// Rows are striped using the odd-line colour from the plugin properties; this call chain
		// is why the plugin UI must exist before the panel is built.
		bankTable.addHighlighter(HighlighterFactory.createSimpleStriping(Plugin.getInstance().getPluginUI().getPluginProperties().getOddTableLineColor()));
		bankTable.setModel(new BankTableModel());
		bankTable.getColumnModel().getColumn(0).setMaxWidth(24);
		bankTable.getColumnModel().getColumn(2).setMaxWidth(24);
		// This replaces the column model's selection model, so it governs which columns can be
		// selected, not which rows.
		bankTable.getColumnModel().setSelectionModel(new OneRowSelectionModel());
		// Standard JTable client property: an edit in progress is stopped when the table loses
		// focus instead of being left open.
		bankTable.putClientProperty("terminateEditOnFocusLost", Boolean.TRUE);
		((ToggleTable)bankTable).setSelectableColumns(1);
		// The field is declared as JXTable, so the ToggleTable-only call just above needs the
		// cast.
		TableHelper.setLeftAlignedTitle(bankTable);
		// Column 1 gets the tooltip renderer; every table in this panel uses that same index.
		TableHelper.setTooltipRenderer(bankTable, 1);
		scrBank.setViewportView(bankTable);
		
		JScrollPane scrCategory = new JScrollPane();
		scrCategory.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
		scrCategory.getVerticalScrollBar().setPreferredSize(new Dimension(10, 0));
		GridBagConstraints gbc_scrCategory = new GridBagConstraints();
		// gridheight 3 from row 1 covers rows 1 to 3, so the category list runs the full height
		// beside both the bank and session tables. Timbre and patch are placed the same way.
		gbc_scrCategory.gridheight = 3;
		gbc_scrCategory.insets = new Insets(0, 0, 5, 5);
		gbc_scrCategory.fill = GridBagConstraints.BOTH;
		gbc_scrCategory.gridx = 1;
		gbc_scrCategory.gridy = 1;
		add(scrCategory, gbc_scrCategory);
		
		categoryTable = new ToggleTable();
		categoryTable.addHighlighter(HighlighterFactory.createSimpleStriping(Plugin.getInstance().getPluginUI().getPluginProperties().getOddTableLineColor()));
		categoryTable.setModel(new CategoryTableModel());
		categoryTable.getColumnModel().getColumn(0).setMaxWidth(24);
		categoryTable.getColumnModel().getColumn(2).setMaxWidth(24);
		categoryTable.getColumnModel().setSelectionModel(new OneRowSelectionModel());
		categoryTable.putClientProperty("terminateEditOnFocusLost", Boolean.TRUE);
		((ToggleTable)categoryTable).setSelectableColumns(0, 1);
		TableHelper.setLeftAlignedTitle(categoryTable);
		TableHelper.setTooltipRenderer(categoryTable, 1);
		scrCategory.setViewportView(categoryTable);
		
		JScrollPane scrTimbre = new JScrollPane();
		scrTimbre.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
		scrTimbre.getVerticalScrollBar().setPreferredSize(new Dimension(10, 0));
		GridBagConstraints gbc_scrTimbre = new GridBagConstraints();
		gbc_scrTimbre.gridheight = 3;
		gbc_scrTimbre.insets = new Insets(0, 0, 5, 5);
		gbc_scrTimbre.fill = GridBagConstraints.BOTH;
		gbc_scrTimbre.gridx = 2;
		gbc_scrTimbre.gridy = 1;
		add(scrTimbre, gbc_scrTimbre);
		timbreTable = new ToggleTable();
		timbreTable.addHighlighter(HighlighterFactory.createSimpleStriping(Plugin.getInstance().getPluginUI().getPluginProperties().getOddTableLineColor()));
		timbreTable.setModel(new TimbreTableModel());
		timbreTable.getColumnModel().getColumn(0).setMaxWidth(24);
		// Column 2 is capped at 33 px here rather than 24, as it also is in the session table.
		timbreTable.getColumnModel().getColumn(2).setMaxWidth(33);
		timbreTable.getColumnModel().setSelectionModel(new OneRowSelectionModel());
		timbreTable.putClientProperty("terminateEditOnFocusLost", Boolean.TRUE);
		TableHelper.setLeftAlignedTitle(timbreTable);
		((ToggleTable)timbreTable).setSelectableColumns(0, 1);
		TableHelper.setTooltipRenderer(timbreTable, 1);
		scrTimbre.setViewportView(timbreTable);
		txtSearch = new SearchTextField(ResourceBundle.getInstance().getBackgroundSearchPatchImage());
		GridBagConstraints gbc_txtSearch = new GridBagConstraints();
		// Right inset 0: column 3 is the last column, so no gap is kept at the panel's right edge.
		gbc_txtSearch.insets = new Insets(0, 0, 5, 0);
		gbc_txtSearch.fill = GridBagConstraints.HORIZONTAL;
		gbc_txtSearch.gridx = 3;
		gbc_txtSearch.gridy = 0;
		add(txtSearch, gbc_txtSearch);
		// Ten character columns set only the field's preferred width; the HORIZONTAL fill still
		// stretches it across column 3.
		txtSearch.setColumns(10);
		
		JScrollPane scrResults = new JScrollPane();
		scrResults.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
		scrResults.getVerticalScrollBar().setPreferredSize(new Dimension(10, 0));
		GridBagConstraints gbc_scrResults = new GridBagConstraints();
		gbc_scrResults.gridheight = 3;
		gbc_scrResults.insets = new Insets(0, 0, 5, 0);
		gbc_scrResults.fill = GridBagConstraints.BOTH;
		gbc_scrResults.gridx = 3;
		gbc_scrResults.gridy = 1;
		add(scrResults, gbc_scrResults);
		patchTable = new ToggleTable();
		patchTable.addHighlighter(HighlighterFactory.createSimpleStriping(Plugin.getInstance().getPluginUI().getPluginProperties().getOddTableLineColor()));
		patchTable.setModel(new PatchTableModel());
		// Only column 0 is capped here. The next call passes column indexes 0 and 1 to
		// setVisibleColumns, where the other tables call setSelectableColumns.
		patchTable.getColumnModel().getColumn(0).setMaxWidth(24);
		((ToggleTable)patchTable).setVisibleColumns(0, 1);
		patchTable.getColumnModel().setSelectionModel(new OneRowSelectionModel());
		patchTable.putClientProperty("terminateEditOnFocusLost", Boolean.TRUE);
		TableHelper.setLeftAlignedTitle(patchTable);
		TableHelper.setTooltipRenderer(patchTable, 1);
		scrResults.setViewportView(patchTable);
		
		JScrollPane scrSession = new JScrollPane();
		scrSession.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
		scrSession.getVerticalScrollBar().setPreferredSize(new Dimension(10, 0));
		// The session search sits in row 2 of column 0, directly under the bank table and above
		// its own table in row 3.
		txtSearchSession = new SearchTextField(ResourceBundle.getInstance().getBackgroundSearchSessionImage());
		GridBagConstraints gbc_txtSearchSession = new GridBagConstraints();
		gbc_txtSearchSession.insets = new Insets(0, 0, 5, 5);
		gbc_txtSearchSession.fill = GridBagConstraints.HORIZONTAL;
		gbc_txtSearchSession.gridx = 0;
		gbc_txtSearchSession.gridy = 2;
		add(txtSearchSession, gbc_txtSearchSession);
		GridBagConstraints gbc_scrSession = new GridBagConstraints();
		gbc_scrSession.insets = new Insets(0, 0, 5, 5);
		gbc_scrSession.fill = GridBagConstraints.BOTH;
		gbc_scrSession.gridx = 0;
		gbc_scrSession.gridy = 3;
		add(scrSession, gbc_scrSession);
		sessionTable = new ToggleTable();
		sessionTable.addHighlighter(HighlighterFactory.createSimpleStriping(Plugin.getInstance().getPluginUI().getPluginProperties().getOddTableLineColor()));
		sessionTable.setModel(new SessionTableModel());
		sessionTable.getColumnModel().getColumn(0).setMaxWidth(24);
		sessionTable.getColumnModel().getColumn(2).setMaxWidth(33);
		sessionTable.getColumnModel().setSelectionModel(new OneRowSelectionModel());
		sessionTable.putClientProperty("terminateEditOnFocusLost", Boolean.TRUE);
		TableHelper.setLeftAlignedTitle(sessionTable);
		((ToggleTable)sessionTable).setSelectableColumns(1);
		TableHelper.setTooltipRenderer(sessionTable, 1);
		scrSession.setViewportView(sessionTable);
		
		// This runs last, so by the time construction returns, each menu getter returns a built
		// menu.
		registerContextMenus();
	}

	/**
	 * Creates one menu each for the bank, session, category and timbre lists and passes each to
	 * ViewUtils.register; no menu is created for patches.
	 */
	private void registerContextMenus() {
		bankContextMenu = new LibraryBankContextMenu();
		sessionContextMenu = new LibrarySessionContextMenu();
		categoryContextMenu = new LibraryCategoryContextMenu();
		timbreContextMenu = new LibraryTimbreContextMenu();
		ViewUtils.register(bankContextMenu);
		ViewUtils.register(sessionContextMenu);
		ViewUtils.register(categoryContextMenu);
		ViewUtils.register(timbreContextMenu);
	}

	public JXTable getBankTable() {
		return bankTable;
	}

	public SearchTextField getTxtSearchBank() {
		return txtSearchBank;
	}

	public SearchTextField getTxtSearchCategory() {
		return txtSearchCategory;
	}

	public SearchTextField getTxtSearchTimbre() {
		return txtSearchTimbre;
	}

	public SearchTextField getTxtSearchSession() {
		return txtSearchSession;
	}

	public JXTable getSessionTable() {
		return sessionTable;
	}

	public JXTable getCategoryTable() {
		return categoryTable;
	}

	public JXTable getPatchTable() {
		return patchTable;
	}

	public JXTable getTimbreTable() {
		return timbreTable;
	}

	/**
	 * Returns txtSearch, the field above the patch table in column 3.
	 */
	public SearchTextField getTxtSearchPatch() {
		return txtSearch;
	}

	public LibraryBankContextMenu getBankContextMenu() {
		return bankContextMenu;
	}

	public LibrarySessionContextMenu getSessionContextMenu() {
		return sessionContextMenu;
	}

	/**
	 * Declared as the base menu type; the object held is a LibraryCategoryContextMenu.
	 */
	public LibraryContextMenu getCategoryContextMenu() {
		return categoryContextMenu;
	}

	/**
	 * Declared as the base menu type; the object held is a LibraryTimbreContextMenu.
	 */
	public LibraryContextMenu getTimbreContextMenu() {
		return timbreContextMenu;
	}
}
