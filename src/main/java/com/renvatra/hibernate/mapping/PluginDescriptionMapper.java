/*
 * Builds a PluginDescription from a PluginBO through one lazily created shared instance, which the
 * private constructor forces callers to reach through getInstance; mapParameter copies a
 * parameter's cc value into a ParameterInfo.
 */
package com.renvatra.hibernate.mapping;

import com.renvatra.hibernate.bo.ParameterBO;
import com.renvatra.hibernate.bo.PluginBO;
import com.renvatra.plugin.description.ParameterInfo;
import com.renvatra.plugin.description.PluginDescription;

@Deprecated
public class PluginDescriptionMapper {
	
	private PluginDescriptionMapper() {
	}
	
	private static PluginDescriptionMapper descriptionMapper;
	
	/**
	 * Creates the instance on the first call and returns that same object on every later call.
	 */
	public static PluginDescriptionMapper getInstance() {
		if (descriptionMapper == null) {
			descriptionMapper = new PluginDescriptionMapper();
		}
		return descriptionMapper;
	}
	
	public PluginDescription buildPluginDescription(PluginBO plugin){
		PluginDescription pluginDescription = new PluginDescription();
		pluginDescription.setName(plugin.getName());
		// getState() must not return null, or this line throws a NullPointerException; the BO
		// itself is kept by reference.
		pluginDescription.setState(plugin.getState().getName());
		pluginDescription.setVersion(plugin.getVersion());
		pluginDescription.setPlugin(plugin);
		return pluginDescription;
	}
	
	private void mapParameter(ParameterBO parameter, ParameterInfo parameterInfo){
		if (parameterInfo == null) {
			parameterInfo = new ParameterInfo();
		}
		parameterInfo.setCc(parameter.getCc());
	}
}
