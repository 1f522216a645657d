/*
 * Groups a named modulation with its list of ModulationParameterEntity rows and converts them into
 * a ModulationBO.
 */
package com.renvatra.hibernate.entity.modulation;

import com.renvatra.hibernate.bo.modulation.ModulationBO;
import com.renvatra.hibernate.bo.modulation.ModulationParameterBO;
import com.renvatra.hibernate.entity.AbstractEntity;

import java.util.ArrayList;
import java.util.List;

public class ModulationEntity extends AbstractEntity<ModulationBO>
{
	private String modulationName;
	private List<ModulationParameterEntity> modulationParameters;
	
	private ModulationParameterEntity modulationSource;
	private ModulationParameterEntity modulationDestination;
	private ModulationParameterEntity modulationAmount;
	
	/**
	 * Each parameter entity is converted by the inherited mapBOCollection into a new list. The
	 * resulting BO is built from the name and that list only, so the entity's id is not passed on.
	 */
	@Override
	public ModulationBO newBOFromEntity()
	{
		List<ModulationParameterBO> modulationParameters = new ArrayList<>();
		mapBOCollection(this.modulationParameters, modulationParameters);
		return new ModulationBO(modulationName, modulationParameters);
	}
	
	public String getModulationName()
	{
		return modulationName;
	}
	
	public void setModulationName(String modulationName)
	{
		this.modulationName = modulationName;
	}

	public List<ModulationParameterEntity> getModulationParameters()
	{
		return modulationParameters;
	}

	public void setModulationParameters(List<ModulationParameterEntity> modulationParameters)
	{
		this.modulationParameters = modulationParameters;
	}
}
