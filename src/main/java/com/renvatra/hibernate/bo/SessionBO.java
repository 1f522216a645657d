/*
 * Names a session; two sessions with the same name but different ids are not equal.
 */
package com.renvatra.hibernate.bo;

/**
 * Business object for a library session grouping patches.
 */
public class SessionBO extends AbstractBO {

	private static final long serialVersionUID = 1L;

	private String name;

	public SessionBO() {
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
