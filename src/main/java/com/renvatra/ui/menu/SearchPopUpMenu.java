/*
 * JPopupMenu subclass with no items and no behaviour beyond its parent's.
 */
package com.renvatra.ui.menu;

import javax.swing.JPopupMenu;

/**
 * Popup menu of the top panel's search button. The first commit gives it no items and never shows
 * it.
 */
public class SearchPopUpMenu extends JPopupMenu {

	public static final long serialVersionUID = 1L;
}
