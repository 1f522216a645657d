/*
 * Context menu type for the session list; it adds nothing to LibraryContextMenu.
 */
package com.renvatra.ui.library;

public class LibrarySessionContextMenu extends LibraryContextMenu {

}
