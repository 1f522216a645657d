/*
 * Ties a control number to a parameter within a control set; the full constructor sets all three
 * links and the inherited id at once.
 */
package com.renvatra.hibernate.bo;

/**
 * Business object linking a control number of a control set to a parameter.
 */
public class ControlSetConfigBO extends AbstractBO {

	private static final long serialVersionUID = 1L;

	/**
	 * Boxed, so an unassigned control number stays null.
	 */
	private Integer control;
	private ParameterBO parameter;
	private ControlSetBO controlSet;

	public ControlSetConfigBO() {
	}

	public ControlSetConfigBO(Long id, Integer control, ParameterBO parameter, ControlSetBO controlSet) {
		// setId is used because the id field is private to AbstractBO.
		this.setId(id);
		this.control = control;
		this.parameter = parameter;
		this.controlSet = controlSet;
	}

	public Integer getControl() {
		return control;
	}

	public void setControl(Integer control) {
		this.control = control;
	}

	public ParameterBO getParameter() {
		return parameter;
	}

	public void setParameter(ParameterBO parameter) {
		this.parameter = parameter;
	}

	public ControlSetBO getControlSet() {
		return controlSet;
	}

	public void setControlSet(ControlSetBO controlSet) {
		this.controlSet = controlSet;
	}
}
