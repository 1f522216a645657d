/*
 * Holds a timbre name and copies it, with the id, into a TimbreBO; PatchEntity maps its timbre
 * list through this class's getBO, which goes through BOCache.
 */
package com.renvatra.hibernate.entity;

import com.renvatra.hibernate.bo.TimbreBO;

/**
 * Persistent timbre, mapped to TimbreBO via newBOFromEntity. Patches are linked to it by id.
 */
public class TimbreEntity extends AbstractEntity<TimbreBO> {
	private static final long serialVersionUID = 1L;
	private String name;

	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}

	@Override
	public TimbreBO newBOFromEntity() {
		TimbreBO bo = new TimbreBO();
		bo.setId(getId());
		bo.setName(name);
		return bo;
	}
}
