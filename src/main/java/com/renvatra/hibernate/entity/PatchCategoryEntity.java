/*
 * Holds a category name and copies it, with the id, into a PatchCategoryBO. PatchEntity maps its
 * category list through this class's getBO, which is not overridden here and so goes through
 * BOCache.
 */
package com.renvatra.hibernate.entity;

import com.renvatra.hibernate.bo.PatchCategoryBO;

/**
 * Persistent patch category, mapped to PatchCategoryBO via newBOFromEntity. Patches are linked to
 * it by id.
 */
public class PatchCategoryEntity extends AbstractEntity<PatchCategoryBO> {
	private static final long serialVersionUID = 1L;
	private String name;

	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}

	@Override
	public PatchCategoryBO newBOFromEntity() {
		PatchCategoryBO bo = new PatchCategoryBO();
		bo.setId(getId());
		bo.setName(name);
		return bo;
	}
}
