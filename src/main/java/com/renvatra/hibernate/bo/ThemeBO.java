/*
 * Stores a named theme as one string, kept as given with no parsing here; equality rests on the id
 * alone.
 */
package com.renvatra.hibernate.bo;

/**
 * Business object for a UI theme; the theme is its JSON text.
 */
public class ThemeBO extends AbstractBO {

	private static final long serialVersionUID = 1L;

	private String name;
	private String theme;

	public ThemeBO() {
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getTheme() {
		return theme;
	}

	public void setTheme(String theme) {
		this.theme = theme;
	}
}
