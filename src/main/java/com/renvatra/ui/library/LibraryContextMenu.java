/*
 * Abstract popup menu whose constructor builds a disabled delete item with an icon and adds it, so
 * each subclass menu starts with that item.
 */
package com.renvatra.ui.library;

import javax.swing.ImageIcon;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

public abstract class LibraryContextMenu extends JPopupMenu {
	private static final long serialVersionUID = 1L;
	private JMenuItem deleteItem;

	public LibraryContextMenu() {
		// init must run before add, because deleteItem is null until init assigns it.
		init();
		add(deleteItem);
	}

	private void init() {
		deleteItem = new JMenuItem("Delete selected");
		deleteItem.setEnabled(false);
		deleteItem.setIcon(new ImageIcon(LibraryContextMenu.class.getResource("/com/renvatra/ui/images/delete16x16.png")));
	}

	public JMenuItem getDeleteItem() {
		return deleteItem;
	}
}
