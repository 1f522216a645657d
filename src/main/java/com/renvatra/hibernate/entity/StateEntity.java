/*
 * Holds a release state name and copies it, with the id, into a StateBO; getBO is not overridden,
 * so the BO comes through BOCache.
 */
package com.renvatra.hibernate.entity;

import com.renvatra.hibernate.bo.StateBO;

/**
 * Persistent release state of a plugin (alpha, beta, ...), mapped to StateBO via newBOFromEntity.
 */
public class StateEntity extends AbstractEntity<StateBO> {
	private static final long serialVersionUID = 1L;
	private String name;

	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}

	@Override
	public StateBO newBOFromEntity() {
		StateBO bo = new StateBO();
		bo.setId(getId());
		bo.setName(name);
		return bo;
	}
}
