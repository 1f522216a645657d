/*
 * Pairs an integer value with the item entities it sets and converts both into a
 * ModulationParameterValueBO. The items go through mapBOCollection into a new list of item BOs, so
 * the BO never holds the entity's list.
 */
package com.renvatra.hibernate.entity.modulation;

import com.renvatra.hibernate.bo.modulation.ModulationParameterValueBO;
import com.renvatra.hibernate.bo.modulation.ModulationParameterValueItemBO;
import com.renvatra.hibernate.entity.AbstractEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * One value of a modulation parameter with the items it sets.
 */
public class ModulationParameterValueEntity extends AbstractEntity<ModulationParameterValueBO> {

	private Integer value;
	
	/**
	 * Unlike the value set's list, this starts as null and stays so until setModulationItems is
	 * called; newBOFromEntity hands it to mapBOCollection as it is.
	 */
	private List<ModulationParameterValueItemEntity> modulationItems;

	@Override
	public ModulationParameterValueBO newBOFromEntity() {
		List<ModulationParameterValueItemBO> modulationItems = new ArrayList<>();
		mapBOCollection(this.modulationItems, modulationItems);
		ModulationParameterValueBO bo = new ModulationParameterValueBO();
		bo.setId(getId());
		bo.setValue(value);
		bo.setModulationItems(modulationItems);
		return bo;
	}

	public Integer getValue()
	{
		return value;
	}

	public void setValue(Integer value)
	{
		this.value = value;
	}

	public List<ModulationParameterValueItemEntity> getModulationItems()
	{
		return modulationItems;
	}

	public void setModulationItems(List<ModulationParameterValueItemEntity> modulationItems)
	{
		this.modulationItems = modulationItems;
	}

}
