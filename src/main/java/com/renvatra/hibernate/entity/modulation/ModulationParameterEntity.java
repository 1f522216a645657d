/*
 * Describes one modulation parameter, with its type name, neutral value, parameter code and a list
 * of value entities, and converts it together with its values into a ModulationParameterBO.
 */
package com.renvatra.hibernate.entity.modulation;

import com.renvatra.enums.ModulationType;
import com.renvatra.hibernate.bo.modulation.ModulationParameterBO;
import com.renvatra.hibernate.bo.modulation.ModulationParameterValueBO;
import com.renvatra.hibernate.entity.AbstractEntity;

import java.util.ArrayList;
import java.util.List;

public class ModulationParameterEntity extends AbstractEntity<ModulationParameterBO> {

	/**
	 * Kept as the constant name of ModulationType and turned back into the constant by valueOf
	 * when the BO is built.
	 */
	private String modulationType;
	
	private Integer neutralValue;
	
	private String parameterCode;
	
	private List<ModulationParameterValueEntity> modulationParameterValues; 

	/**
	 * The value list is mapped through mapBOCollection first, and only then is the type string
	 * resolved. A string that matches no ModulationType constant, or a null one, makes valueOf
	 * throw, so no BO is returned.
	 */
	@Override
	public ModulationParameterBO newBOFromEntity() {
		List<ModulationParameterValueBO> modulationParameterValues = new ArrayList<>();
		mapBOCollection(this.modulationParameterValues, modulationParameterValues);
		return new ModulationParameterBO(ModulationType.valueOf(modulationType),neutralValue,parameterCode,modulationParameterValues);
	}

	public String getModulationType()
	{
		return modulationType;
	}

	public void setModulationType(String modulationType)
	{
		this.modulationType = modulationType;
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

	public List<ModulationParameterValueEntity> getModulationParameterValues()
	{
		return modulationParameterValues;
	}

	public void setModulationParameterValues(List<ModulationParameterValueEntity> modulationParameterValues)
	{
		this.modulationParameterValues = modulationParameterValues;
	}
	
	

}
