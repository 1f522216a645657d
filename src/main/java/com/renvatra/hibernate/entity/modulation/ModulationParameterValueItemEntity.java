/*
 * Carries a neutral value and a parameter code, and newBOFromEntity copies both unchanged into a
 * ModulationParameterValueItemBO without passing on the entity's id.
 */
package com.renvatra.hibernate.entity.modulation;

import com.renvatra.hibernate.bo.modulation.ModulationParameterValueItemBO;
import com.renvatra.hibernate.entity.AbstractEntity;

public class ModulationParameterValueItemEntity extends AbstractEntity<ModulationParameterValueItemBO> {

	private Integer neutralValue;
	
	private String parameterCode;

	@Override
	public ModulationParameterValueItemBO newBOFromEntity() {
		return new ModulationParameterValueItemBO(neutralValue, parameterCode);
	}

	public Integer getNeutralValue()
	{
		return neutralValue;
	}

	public void setNeutralValue(Integer neutralValue)
	{
		this.neutralValue = neutralValue;
	}

	public String getParameterCode()
	{
		return parameterCode;
	}

	public void setParameterCode(String parameterCode)
	{
		this.parameterCode = parameterCode;
	}
	
	

}
