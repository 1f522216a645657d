/*
 * Holds a named list of ValueBO objects that controls can share; the list starts as null and is
 * kept by reference, so callers must set it before iterating.
 */
package com.renvatra.hibernate.bo;

import java.util.List;

/**
 * Business object for a named set of values shared by controls.
 */
public class ValueSetBO extends AbstractBO {

	private static final long serialVersionUID = 1L;

	private String name;
	private List<ValueBO> values;

	public ValueSetBO() {
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public List<ValueBO> getValues() {
		return values;
	}

	public void setValues(List<ValueBO> values) {
		this.values = values;
	}
}
