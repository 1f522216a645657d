/*
 * Lays out the library screen as two side-by-side panels: the filter panel on the left, which
 * takes all spare width, and the information panel on the right at a fixed width. The remaining
 * methods forward to the filter panel's getters, so callers reach its tables and search fields
 * without going through it.
 */
package com.renvatra.ui.library;

import com.renvatra.ui.SearchTextField;

import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JPanel;

import org.jdesktop.swingx.JXTable;

public class LibraryMainPanel extends JPanel {
	private static final long serialVersionUID = 1L;
	private final LibraryFilterPanel libraryFilterPanel;
	private final LibrarianMainInformationPanel librarianMainInformationPanel;

	/**
	 * Create the panel.
	 */
	public LibraryMainPanel() {
		librarianMainInformationPanel = new LibrarianMainInformationPanel();
		libraryFilterPanel = new LibraryFilterPanel();
		// Horizontally, the filter panel uses its default minimum, prefers 108 px and may grow
		// without limit. The information panel has both its minimum and maximum set to
		// PREFERRED_SIZE, so it keeps its preferred width and only the left side resizes. An 18 px
		// gap separates the two.
		GroupLayout groupLayout = new GroupLayout(this);
		groupLayout.setHorizontalGroup(
			groupLayout.createParallelGroup(Alignment.LEADING)
				.addGroup(groupLayout.createSequentialGroup()
					.addContainerGap()
					.addComponent(libraryFilterPanel, GroupLayout.DEFAULT_SIZE, 108, Short.MAX_VALUE)
					.addGap(18)
					.addComponent(librarianMainInformationPanel, GroupLayout.PREFERRED_SIZE, 312, GroupLayout.PREFERRED_SIZE)
					.addContainerGap())
				);
		// Vertically, both panels are aligned to the leading edge, prefer 288 px and stretch to
		// the full height between the container gaps.
		groupLayout.setVerticalGroup(
			groupLayout.createParallelGroup(Alignment.LEADING)
				.addGroup(Alignment.TRAILING, groupLayout.createSequentialGroup()
					.addContainerGap()
					.addGroup(groupLayout.createParallelGroup(Alignment.TRAILING)
						.addComponent(librarianMainInformationPanel, Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 288, Short.MAX_VALUE)
						.addComponent(libraryFilterPanel, Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 288, Short.MAX_VALUE))
					.addContainerGap())
				);
		setLayout(groupLayout);

	}

	public JXTable getBankTable() {
		return libraryFilterPanel.getBankTable();
	}

	public SearchTextField getTxtSearchBank() {
		return libraryFilterPanel.getTxtSearchBank();
	}

	public SearchTextField getTxtSearchCategory() {
		return libraryFilterPanel.getTxtSearchCategory();
	}

	public SearchTextField getTxtSearchTimbre() {
		return libraryFilterPanel.getTxtSearchTimbre();
	}

	public SearchTextField getTxtSearchSession() {
		return libraryFilterPanel.getTxtSearchSession();
	}

	public JXTable getSessionTable() {
		return libraryFilterPanel.getSessionTable();
	}

	public JXTable getCategoryTable() {
		return libraryFilterPanel.getCategoryTable();
	}

	public JXTable getPatchTable() {
		return libraryFilterPanel.getPatchTable();
	}

	public JXTable getTimbreTable() {
		return libraryFilterPanel.getTimbreTable();
	}

	public SearchTextField getTxtSearchPatch() {
		return libraryFilterPanel.getTxtSearchPatch();
	}

	/**
	 * Exposes the filter panel itself; its context-menu getters are not forwarded by this class.
	 */
	public LibraryFilterPanel getLibraryFilterPanel() {
		return libraryFilterPanel;
	}
}
