/*
 * Carries a control type's code and label and copies both, with the id, into a ControlTypeBO.
 * getBO is not overridden, so the BO is served through BOCache rather than built on every call.
 */
package com.renvatra.hibernate.entity;

import com.renvatra.hibernate.bo.ControlTypeBO;

/**
 * Persistent kind of GUI control. The code is the name of a ControlTypeEnum constant.
 */
public class ControlTypeEntity extends AbstractEntity<ControlTypeBO> {
	private static final long serialVersionUID = 1L;
	private String code;
	private String label;

	public String getCode() {
		return code;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public String getLabel() {
		return label;
	}
	public void setLabel(String label) {
		this.label = label;
	}

	@Override
	public ControlTypeBO newBOFromEntity() {
		ControlTypeBO bo = new ControlTypeBO();
		bo.setId(getId());
		bo.setCode(code);
		bo.setLabel(label);
		return bo;
	}
}
