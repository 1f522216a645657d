/*
 * Maps a control set to a ControlSetBO that carries only the id; mapBO just returns getBO, which
 * this class does not override, so the BO comes through BOCache.
 */
package com.renvatra.hibernate.entity;

import com.renvatra.hibernate.bo.ControlSetBO;

/**
 * Persistent control set that ControlSetConfigEntity rows belong to, mapped to ControlSetBO.
 */
public class ControlSetEntity extends AbstractEntity<ControlSetBO> {
	private static final long serialVersionUID = 1L;

	/**
	 * The business object of this control set, as getBO gives it.
	 */
	public ControlSetBO mapBO() {
		return getBO();
	}

	@Override
	public ControlSetBO newBOFromEntity() {
		ControlSetBO bo = new ControlSetBO();
		bo.setId(getId());
		return bo;
	}
}
