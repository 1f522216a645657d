/*
 * Holds a session name and copies it, with the id, into a SessionBO; PatchEntity maps its session
 * list through getBO, which this class leaves to BOCache.
 */
package com.renvatra.hibernate.entity;

import com.renvatra.hibernate.bo.SessionBO;

/**
 * Persistent library session, mapped to SessionBO via newBOFromEntity. Patches are linked to it by
 * id.
 */
public class SessionEntity extends AbstractEntity<SessionBO> {
	private static final long serialVersionUID = 1L;
	private String name;

	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}

	@Override
	public SessionBO newBOFromEntity() {
		SessionBO bo = new SessionBO();
		bo.setId(getId());
		bo.setName(name);
		return bo;
	}
}
