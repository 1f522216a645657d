/*
 * Holds a theme name and its JSON text and copies both, with the id, into a ThemeBO; the JSON is
 * passed on as a plain string and is not parsed or checked here.
 */
package com.renvatra.hibernate.entity;

import com.renvatra.hibernate.bo.ThemeBO;

/**
 * Persistent UI theme: a name and the theme itself as a JSON string. Mapped to ThemeBO via
 * newBOFromEntity.
 */
public class ThemeEntity extends AbstractEntity<ThemeBO> {
	private static final long serialVersionUID = 1L;
	private String name;
	private String theme;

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

	@Override
	public ThemeBO newBOFromEntity() {
		ThemeBO bo = new ThemeBO();
		bo.setId(getId());
		bo.setName(name);
		bo.setTheme(theme);
		return bo;
	}
}
