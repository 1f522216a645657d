/*
 * Names a timbre; only the inherited id decides equality, so unsaved timbres all compare equal.
 */
package com.renvatra.hibernate.bo;

/**
 * Business object for a library timbre grouping patches.
 */
public class TimbreBO extends AbstractBO {

	private static final long serialVersionUID = 1L;

	private String name;

	public TimbreBO() {
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
