/*
 * Context menu type for the timbre list; it adds nothing to LibraryContextMenu.
 */
package com.renvatra.ui.library;

public class LibraryTimbreContextMenu extends LibraryContextMenu {

}
