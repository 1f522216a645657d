/*
 * Pairs a control type code with a display label. Equality and hashing come from AbstractBO and
 * ignore both, so two unsaved control types compare equal.
 */
package com.renvatra.hibernate.bo;

/**
 * Business object for a control type; the code is the name of a ControlTypeEnum constant.
 */
public class ControlTypeBO extends AbstractBO {

	private static final long serialVersionUID = 1L;

	private String code;
	private String label;

	public ControlTypeBO() {
	}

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
}
