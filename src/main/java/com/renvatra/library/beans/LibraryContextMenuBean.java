/*
 * Holds a LibraryFilter together with an AWT MouseEvent so both pass as one object; each stays
 * null until its setter is called.
 */
package com.renvatra.library.beans;

import com.renvatra.ui.enums.LibraryFilter;

import java.awt.event.MouseEvent;

public class LibraryContextMenuBean {
	
	private LibraryFilter filter;
	private MouseEvent event;

	public LibraryFilter getFilter() {
		return filter;
	}

	public void setFilter(LibraryFilter filter) {
		this.filter = filter;
	}

	public MouseEvent getEvent() {
		return event;
	}

	public void setEvent(MouseEvent event) {
		this.event = event;
	}

	

}
