/*
 * Pairs an integer modulation value with the list of ModulationParameterValueItemBO items that
 * belong to it.
 */
package com.renvatra.hibernate.bo.modulation;

import com.renvatra.hibernate.bo.AbstractBO;

import java.util.ArrayList;
import java.util.List;

/**
 * One value of a modulation parameter and the items (parameter code and neutral value) that go
 * with it.
 */
public class ModulationParameterValueBO extends AbstractBO {

	private static final long serialVersionUID = 1L;

	private Integer value;
	/**
	 * Starts as an empty list so the no-argument constructor never leaves it null; the
	 * two-argument constructor and the setter can still replace it with null.
	 */
	private List<ModulationParameterValueItemBO> modulationItems = new ArrayList<>();

	public ModulationParameterValueBO() {
	}

	/**
	 * Keeps the caller's list reference, so later changes to that list show through here.
	 */
	public ModulationParameterValueBO(Integer value, List<ModulationParameterValueItemBO> modulationItems) {
		this.value = value;
		this.modulationItems = modulationItems;
	}

	public Integer getValue() {
		return value;
	}

	public void setValue(Integer value) {
		this.value = value;
	}

	public List<ModulationParameterValueItemBO> getModulationItems() {
		return modulationItems;
	}

	/**
	 * Stores the given reference, as the constructor does, so this object and its caller work on
	 * the same list.
	 */
	public void setModulationItems(List<ModulationParameterValueItemBO> modulationItems) {
		this.modulationItems = modulationItems;
	}
}
