/*
 * Carries only a name beside the inherited id; equality and hashing come from AbstractBO.
 */
package com.renvatra.hibernate.bo;

/**
 * Business object for the release state of a plugin (alpha, beta, rc, ga).
 */
public class StateBO extends AbstractBO {

	private static final long serialVersionUID = 1L;

	private String name;

	public StateBO() {
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
