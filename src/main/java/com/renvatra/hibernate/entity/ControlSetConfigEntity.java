/*
 * Links a control number to a parameter and a control set, and converts itself into a
 * ControlSetConfigBO.
 */
package com.renvatra.hibernate.entity;

import com.renvatra.facade.Plugin;
import com.renvatra.hibernate.bo.ControlSetConfigBO;
import com.renvatra.hibernate.bo.ParameterBO;

public class ControlSetConfigEntity extends AbstractEntity<ControlSetConfigBO> {
	private static final long serialVersionUID = 1L;
	private Integer control;    
    private ParameterEntity parameter;   
    private ControlSetEntity controlSet;
    
	public Integer getControl() {
		return control;
	}
	public void setControl(Integer control) {
		this.control = control;
	}
	public ParameterEntity getParameter() {
		return parameter;
	}
	public void setParameter(ParameterEntity parameter) {
		this.parameter = parameter;
	}
	public ControlSetEntity getControlSet() {
		return controlSet;
	}
	public void setControlSet(ControlSetEntity controlSet) {
		this.controlSet = controlSet;
	}
	
	
	/**
	 * Of the linked parameter entity only the id is used: the Plugin facade supplies the
	 * ParameterBO for that id, while the control set converts itself through its own mapBO. Both
	 * parameter and controlSet must be non-null here, or a NullPointerException is thrown before
	 * any BO is built.
	 */
	@Override
	public ControlSetConfigBO newBOFromEntity() {
		ParameterBO parameter = Plugin.getInstance().getParameterById(this.parameter.getId());        		
		ControlSetConfigBO controlSetConfigBO = new ControlSetConfigBO(getId(), control, parameter, controlSet.mapBO());
		return controlSetConfigBO;
	}

    
   
    
}
