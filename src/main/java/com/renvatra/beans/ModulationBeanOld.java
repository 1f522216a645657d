/*
 * A plain holder that pairs a ModulationBO with a list of ParameterBO, through getters and setters
 * only.
 */
package com.renvatra.beans;

import com.renvatra.hibernate.bo.ParameterBO;
import com.renvatra.hibernate.bo.modulation.ModulationBO;

import java.util.ArrayList;
import java.util.List;

/**
 * Bean that wraps a ModulationBO, additionally containing the list of related ParameterBO
 */
public class ModulationBeanOld {
	
	private ModulationBO modulationBO;
	
	/**
	 * Starts empty; the getter returns this live list and the setter swaps in the caller's list,
	 * even null.
	 */
	private List<ParameterBO> parameterBOs = new ArrayList<ParameterBO>();

	public ModulationBO getModulationBO() {
		return modulationBO;
	}

	public void setModulationBO(ModulationBO modulationBO) {
		this.modulationBO = modulationBO;
	}

	public List<ParameterBO> getParameterBOs() {
		return parameterBOs;
	}

	public void setParameterBOs(List<ParameterBO> parameterBOs) {
		this.parameterBOs = parameterBOs;
	}

		
}
