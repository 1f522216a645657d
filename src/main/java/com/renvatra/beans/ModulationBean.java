/*
 * Groups one ModulationBO with three ModulationParameterBO slots for the source, destination and
 * amount of a modulation. It also keeps two lists of value items, one for the source and one for
 * the destination. The lists start empty rather than null, but their setters replace the list
 * reference with whatever is passed, null included.
 */
package com.renvatra.beans;

import com.renvatra.hibernate.bo.modulation.ModulationBO;
import com.renvatra.hibernate.bo.modulation.ModulationParameterBO;
import com.renvatra.hibernate.bo.modulation.ModulationParameterValueItemBO;

import java.util.ArrayList;
import java.util.List;

public class ModulationBean {
	
	/**
	 * Null until setModulationBO runs; the bean has only the default constructor.
	 */
	private ModulationBO modulationBO;

	/**
	 * Each slot is independent and null until set; nothing checks that source and destination
	 * differ.
	 */
	private ModulationParameterBO modulationSourceParameterBO;
	private ModulationParameterBO modulationDestinationParameterBO;
	private ModulationParameterBO modulationAmountParameterBO;
	
	/**
	 * Getters return these list objects themselves, so items added through a getter stay in the
	 * bean; after a setter, the bean shares the caller's list.
	 */
	private List<ModulationParameterValueItemBO> parametersForSource = new ArrayList<ModulationParameterValueItemBO>();
	private List<ModulationParameterValueItemBO> parametersForDestination = new ArrayList<ModulationParameterValueItemBO>();
	
	public ModulationBO getModulationBO() {
		return modulationBO;
	}
	public void setModulationBO(ModulationBO modulationBO) {
		this.modulationBO = modulationBO;
	}
	
	public ModulationParameterBO getModulationSourceParameterBO() {
		return modulationSourceParameterBO;
	}
	public void setModulationSourceParameterBO(
			ModulationParameterBO modulationSourceParameterBO) {
		this.modulationSourceParameterBO = modulationSourceParameterBO;
	}
	public ModulationParameterBO getModulationDestinationParameterBO() {
		return modulationDestinationParameterBO;
	}
	public void setModulationDestinationParameterBO(
			ModulationParameterBO modulationDestinationParameterBO) {
		this.modulationDestinationParameterBO = modulationDestinationParameterBO;
	}
	public ModulationParameterBO getModulationAmountParameterBO() {
		return modulationAmountParameterBO;
	}
	public void setModulationAmountParameterBO(
			ModulationParameterBO modulationAmountParameterBO) {
		this.modulationAmountParameterBO = modulationAmountParameterBO;
	}
	public List<ModulationParameterValueItemBO> getParametersForSource() {
		return parametersForSource;
	}
	public void setParametersForSource(
			List<ModulationParameterValueItemBO> parametersForSource) {
		this.parametersForSource = parametersForSource;
	}
	public List<ModulationParameterValueItemBO> getParametersForDestination() {
		return parametersForDestination;
	}
	public void setParametersForDestination(
			List<ModulationParameterValueItemBO> parametersForDestination) {
		this.parametersForDestination = parametersForDestination;
	}
}
