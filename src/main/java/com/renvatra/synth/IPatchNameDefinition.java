/*
 * Declares which parameters hold a patch's name and category, the converter and name size to use,
 * and hooks around an update.
 */
package com.renvatra.synth;

import com.renvatra.hibernate.bo.ParameterBO;
import com.renvatra.synth.converters.IPatchNameConverter;

import java.util.List;

public interface IPatchNameDefinition {

	public List<ParameterBO> getPatchNameParameters();
	public ParameterBO getCategoryParameter();
	public IPatchNameConverter getConverter();
	public void beforeUpdate();
	public void afterUpdate();
	public int getPatchNameSize();
}
