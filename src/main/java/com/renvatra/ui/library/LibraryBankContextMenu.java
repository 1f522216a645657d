/*
 * A concrete LibraryContextMenu that adds nothing, so it holds only the inherited delete item.
 */
package com.renvatra.ui.library;

public class LibraryBankContextMenu extends LibraryContextMenu {
	
}
