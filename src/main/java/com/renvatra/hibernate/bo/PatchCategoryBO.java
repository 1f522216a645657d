/*
 * Names a patch category; equality and hashing use only the inherited id, not the name.
 */
package com.renvatra.hibernate.bo;

/**
 * Business object for a library category of patches.
 */
public class PatchCategoryBO extends AbstractBO {

	private static final long serialVersionUID = 1L;

	private String name;

	public PatchCategoryBO() {
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
