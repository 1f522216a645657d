/*
 * Holds one plugin's descriptive fields, its persisted plugin object, a context and lookup tables
 * for its parameters and converters. Each parameter added goes into four maps at once, keyed by
 * name, index, SysEx index and CC number, so the same ParameterInfo object can be reached through
 * any of these keys. Converters are kept in a separate map keyed by their own name.
 */
package com.renvatra.plugin.description;

import com.renvatra.converters.AbstractConverter;
import com.renvatra.converters.IConverter;
import com.renvatra.hibernate.bo.PluginBO;
import com.renvatra.plugin.PluginContext;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@Deprecated
public class PluginDescription {
	
	private String name;

	private String version;

	private String state;
	
	private UIDescription ui;
	
	private PluginBO plugin;
	
	public PluginBO getPlugin() {
		return plugin;
	}

	public void setPlugin(PluginBO plugin) {
		this.plugin = plugin;
	}

	/**
	 * Starts as a fresh PluginContext, so getContext returns a value even if setContext is never
	 * called.
	 */
	private PluginContext context = new PluginContext();

	public PluginContext getContext() {
		return context;
	}

	public void setContext(PluginContext context) {
		this.context = context;
	}

	/**
	 * Each map keeps one entry per key, so a later parameter with the same key replaces the
	 * earlier one in that map only, while the other three maps can still hold both.
	 */
	private HashMap<String, ParameterInfo> parametersByName = new HashMap<String, ParameterInfo>();
	
	private HashMap<Integer, ParameterInfo> parametersByIndex = new HashMap<Integer, ParameterInfo>();
	
	private HashMap<Integer, ParameterInfo> parametersBySysExIndex = new HashMap<Integer, ParameterInfo>();
	
	private HashMap<Integer, ParameterInfo> parametersCC = new HashMap<Integer, ParameterInfo>();
	
	/**
	 * Returns the live map, not a copy, so changes made through it are seen by later lookups.
	 */
	public HashMap<Integer, ParameterInfo> getParametersCC() {
		return parametersCC;
	}

	private HashMap<String, IConverter> convertersByName = new HashMap<String, IConverter>();
	
	/**
	 * @return the name
	 */
	public String getName() {
		return name;
	}

	/**
	 * @param name
	 *            the name to set
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * @return the version
	 */
	public String getVersion() {
		return version;
	}

	/**
	 * @param version
	 *            the version to set
	 */
	public void setVersion(String version) {
		this.version = version;
	}

	/**
	 * @return the state
	 */
	public String getState() {
		return state;
	}

	/**
	 * @param state
	 *            the state to set
	 */
	public void setState(String state) {
		this.state = state;
	}

	/**
	 * @return the ui
	 */
	public UIDescription getUi() {
		return ui;
	}

	/**
	 * @param ui
	 *            the ui to set
	 */
	public void setUi(UIDescription ui) {
		this.ui = ui;
	}
	
	/**
	 * Example: adding A with CC 7 and then B with CC 7 makes getParametersCC().get(7) return B,
	 * while getParameterByName still finds both A and B if their names differ.
	 */
	public void addParameter(ParameterInfo parameter) {
		parametersByName.put(parameter.getName(), parameter);
		System.out.println("pname: " + parameter.getName());
		parametersByIndex.put(parameter.getIndex(), parameter);
		System.out.println("pindex: " + parameter.getIndex());
		parametersBySysExIndex.put(parameter.getSysexIndex(), parameter);
		System.out.println("psysexindex: " + parameter.getSysexIndex());
		parametersCC.put(parameter.getCc(), parameter);
		System.out.println("pcc: " + parameter.getCc());
	}
	
	public void addParameters(List<ParameterInfo> parameters) {
		for (ParameterInfo parameter : parameters) {
			addParameter(parameter);
		}
	}
	
	public ParameterInfo getParameterByName(String name) {
		return parametersByName.get(name);
	}
	
	public ParameterInfo getParameterByIndex(Integer index) {
		return parametersByIndex.get(index);
	}
	
	public ParameterInfo getParameterBySysExIndex(Integer index) {
		return parametersBySysExIndex.get(index);
	}
	
	/**
	 * Builds a new list from the name map, so parameters with the same name appear once, as the
	 * last one added, and the order follows HashMap iteration, which is unspecified.
	 */
	public List<ParameterInfo> getParameters() {
		List<ParameterInfo> parameters = new ArrayList<ParameterInfo>();
		for (ParameterInfo parameter : parametersByName.values()) {
			parameters.add(parameter);
		}
		return parameters;
	}
	
	public IConverter getConverterByName(String name) {
		return convertersByName.get(name);
	}
	
	/**
	 * Accepts an AbstractConverter but stores and returns it as IConverter; adding a converter
	 * whose name is already present replaces the earlier one.
	 */
	public void addConverter(AbstractConverter converter) {
		convertersByName.put(converter.getName(), converter);
	}
}
