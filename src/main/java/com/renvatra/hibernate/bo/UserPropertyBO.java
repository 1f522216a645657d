/*
 * Keeps one user setting as a string value with code, name, order and UserPropertyType; the full
 * constructor fills every field, including the inherited id, in one call.
 */
package com.renvatra.hibernate.bo;

import com.renvatra.enums.UserPropertyType;

/**
 * Business object for a user property: code (a UserProperty name), name, value and order, global
 * or for one synthesizer.
 */
public class UserPropertyBO extends AbstractBO {

	private static final long serialVersionUID = 1L;

	private String code;
	private String name;
	/**
	 * Stored as text whatever the type; no conversion to the type happens here.
	 */
	private String value;
	private Integer order;
	private SynthBO synth;
	private UserPropertyType type;

	public UserPropertyBO() {
	}

	public UserPropertyBO(Long id, String code, String name, String value, Integer order, SynthBO synth, UserPropertyType type) {
		// The id goes through setId because AbstractBO keeps it private; a null id leaves the
		// property unsaved.
		this.setId(id);
		this.code = code;
		this.name = name;
		this.value = value;
		this.order = order;
		this.synth = synth;
		this.type = type;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public Integer getOrder() {
		return order;
	}

	public void setOrder(Integer order) {
		this.order = order;
	}

	public SynthBO getSynth() {
		return synth;
	}

	public void setSynth(SynthBO synth) {
		this.synth = synth;
	}

	public UserPropertyType getType() {
		return type;
	}

	public void setType(UserPropertyType type) {
		this.type = type;
	}
}
