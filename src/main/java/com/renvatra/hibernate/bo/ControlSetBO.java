/*
 * Adds no fields to AbstractBO, so a control set is known only by its id.
 */
package com.renvatra.hibernate.bo;

/**
 * Business object for a control set; its configurations refer to it.
 */
public class ControlSetBO extends AbstractBO {

	private static final long serialVersionUID = 1L;

	public ControlSetBO() {
	}
}
