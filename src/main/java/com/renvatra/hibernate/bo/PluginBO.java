/*
 * Holds a plugin's name, version, synthesizer, state, code, parameter list and GUI panels, plus
 * lookup maps built from its parameters. addParameters marks each parameter as owned by this
 * plugin, indexes it and registers its converter. Parameters are indexed by name, code, index,
 * SysEx index, CC number and an MSB/LSB key. Converters are built by reflection from a class path
 * and cached by name. The maps are filled only through addParameter and addParameters.
 * setParameters and the full constructor replace the parameter list without touching them, and
 * addParameter never appends to that list, so the list and the lookups can hold different
 * parameters.
 */
package com.renvatra.hibernate.bo;

import com.renvatra.constants.PluginConstants;
import com.renvatra.converters.AbstractConverter;
import com.renvatra.converters.IConverter;
import com.renvatra.plugin.PluginContext;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PluginBO extends AbstractBO {

	private static Logger					LOG						= LoggerFactory.getLogger(PluginBO.class);

	private static final long							serialVersionUID		= 1L;

	private String										name;
	private String										version;
	private SynthBO										synthesizer;
	private StateBO										state;
	private PluginConstants.PluginCode					code;
	/**
	 * Separate from the lookup maps below; nothing in this class keeps the two in step.
	 */
	private List<ParameterBO>							parameters				= new ArrayList<ParameterBO>();
	private List<GuiBO>									panels					= new ArrayList<GuiBO>();

	/**
	 * The name, code, index and CC maps keep one parameter per key, so a later parameter with the
	 * same key replaces the earlier one.
	 */
	private final HashMap<String, ParameterBO>			parametersByName		= new HashMap<String, ParameterBO>();
	private final HashMap<String, ParameterBO>			parametersByCode		= new HashMap<String, ParameterBO>();
	private final HashMap<Long, ParameterBO>			parametersByIndex		= new HashMap<Long, ParameterBO>();
	/**
	 * The SysEx and NRPN maps keep lists instead, so several parameters can share a key and are
	 * stored in the order they were added.
	 */
	private final HashMap<Integer, List<ParameterBO>>	parametersBySysExIndex	= new HashMap<Integer, List<ParameterBO>>();
	private final HashMap<Integer, ParameterBO>			parametersCC			= new HashMap<Integer, ParameterBO>();
	private final HashMap<String, List<ParameterBO>>	parametersNRPN			= new HashMap<String, List<ParameterBO>>();

	/**
	 * A converter cache keyed by converter name; addConverter keeps the first instance stored
	 * under a name.
	 */
	private final HashMap<String, IConverter>			convertersByName		= new HashMap<String, IConverter>();

	private PluginContext								context;

	public PluginBO() {
	}

	public List<GuiBO> getPanels() {
		return panels;
	}

	public void setPanels(List<GuiBO> panels) {
		this.panels = panels;
	}

	public List<ParameterBO> getParameters() {
		return parameters;
	}

	public void setParameters(List<ParameterBO> parameters) {
		this.parameters = parameters;
	}

	public PluginConstants.PluginCode getCode() {
		return code;
	}

	public void setCode(PluginConstants.PluginCode code) {
		this.code = code;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public SynthBO getSynthesizer() {
		return synthesizer;
	}

	public void setSynthesizer(SynthBO synthesizer) {
		this.synthesizer = synthesizer;
	}

	public StateBO getState() {
		return state;
	}

	public void setState(StateBO state) {
		this.state = state;
	}

	@Override
	public String toString() {
		return "PluginBO [name=" + name + ", version=" + version + ", synthesizer=" + synthesizer + ", state=" + state + ", code=" + code + ", parameters=" + parameters + ", panels=" + panels + "]";
	}

	public PluginBO(Long id, String name, String version, SynthBO synthesizer, StateBO state, PluginConstants.PluginCode code, List<ParameterBO> parameters, List<GuiBO> panels) {
		this.setId(id);
		this.name = name;
		this.version = version;
		this.synthesizer = synthesizer;
		this.state = state;
		this.code = code;
		this.parameters = parameters;
		this.panels = panels;
	}

	/**
	 * Folds code, name, state, synthesizer and version onto the superclass hash. The parameters
	 * and panels are left out. Every hashed field is also compared in equals, so equal plugins
	 * still hash alike.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = super.hashCode();
		result = prime * result + ((code == null) ? 0 : code.hashCode());
		result = prime * result + ((name == null) ? 0 : name.hashCode());
		result = prime * result + ((state == null) ? 0 : state.hashCode());
		result = prime * result + ((synthesizer == null) ? 0 : synthesizer.hashCode());
		result = prime * result + ((version == null) ? 0 : version.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (!super.equals(obj))
			return false;
		if (getClass() != obj.getClass())
			return false;
		PluginBO other = (PluginBO) obj;
		// code is compared by reference, not with equals.
		if (code != other.code)
			return false;
		if (name == null) {
			if (other.name != null)
				return false;
		} else if (!name.equals(other.name))
			return false;
		// The parameter list takes part in equality even though hashCode ignores it. The panels
		// and the lookup maps take part in neither.
		if (parameters == null) {
			if (other.parameters != null)
				return false;
		} else if (!parameters.equals(other.parameters))
			return false;
		if (state == null) {
			if (other.state != null)
				return false;
		} else if (!state.equals(other.state))
			return false;
		if (synthesizer == null) {
			if (other.synthesizer != null)
				return false;
		} else if (!synthesizer.equals(other.synthesizer))
			return false;
		if (version == null) {
			if (other.version != null)
				return false;
		} else if (!version.equals(other.version))
			return false;
		return true;
	}

	/**
	 * Null names, codes, SysEx indexes or CC numbers go into the maps under a null key, which
	 * HashMap accepts. Each parameter with a null CC therefore replaces the previous one at that
	 * key.
	 */
	public void addParameter(ParameterBO parameter) {

		this.parametersByName.put(parameter.getName(), parameter);
		this.parametersByCode.put(parameter.getCode(), parameter);
		if (parameter.getIndex() != null) {
			// The key is the int value widened to long, so an index of 5 is stored under 5L, and
			// getParameterByIndex must be called with a Long.
			this.parametersByIndex.put((long) parameter.getIndex().intValue(), parameter);
		}
		List<ParameterBO> parametersBySysExIndexList = null;

		// Reuses the list already stored for this SysEx index, or starts a new one. Putting the
		// reused list back again below changes nothing.
		if (this.parametersBySysExIndex.containsKey(parameter.getSysexIndex())) {
			parametersBySysExIndexList = this.parametersBySysExIndex.get(parameter.getSysexIndex());
		} else {
			parametersBySysExIndexList = new ArrayList<ParameterBO>();
		}
		parametersBySysExIndexList.add(parameter);
		this.parametersBySysExIndex.put(parameter.getSysexIndex(), parametersBySysExIndexList);
		this.parametersCC.put(parameter.getCc(), parameter);

		// Only parameters with at least one of MSB or LSB set enter the NRPN map.
		if (parameter.getMSB() != null || parameter.getLSB() != null) {
			// The key joins the text of both values with a separator. For example, MSB 12 with a
			// null LSB gives "12:null". getNRPNParameter must build its key the same way.
			String key = String.valueOf(parameter.getMSB()) + ":" + String.valueOf(parameter.getLSB());
			if (this.parametersNRPN.containsKey(key)) {
				this.parametersNRPN.get(key).add(parameter);

			} else {
				List<ParameterBO> parameters = new ArrayList<ParameterBO>();
				parameters.add(parameter);
				this.parametersNRPN.put(key, parameters);

			}
		}
	}

	/**
	 * setPlugin runs before indexing, so each parameter knows its owner once it can be looked up.
	 * A parameter without a converter gives a null instance, which addConverter ignores. The given
	 * parameters are not appended to the parameters list.
	 */
	public void addParameters(List<ParameterBO> parameters) {
		for (ParameterBO parameter : parameters) {
			parameter.setPlugin(this);
			addParameter(parameter);
			this.addConverter(getConverterInstance(parameter.getConverter()));
		}
	}

	/**
	 * If the name is already cached, the cached instance comes back. Otherwise the class named by
	 * the path is loaded and built with its no-argument constructor, then given its name and path.
	 * This method does not cache the new instance itself; addParameters caches it through
	 * addConverter. A second parameter with the same converter name then reuses the first
	 * instance. A class that cannot be found, built or accessed is logged, and the method returns
	 * null.
	 */
	public AbstractConverter getConverterInstance(ConverterBO converter) {

		AbstractConverter resultConverter = null;

		if (converter != null) {

			if (convertersByName.containsKey(converter.getName())) {
				resultConverter = (AbstractConverter) getConverterByName(converter.getName());
			} else {

				Class c = null;
				try {
					c = Class.forName(converter.getPath());
					resultConverter = (AbstractConverter) c.newInstance();
					resultConverter.setName(converter.getName());
					resultConverter.setPath(converter.getPath());
				} catch (ClassNotFoundException e) {
					LOG.error("ClassNotFoundException: " + converter.getName(), e);
				} catch (InstantiationException e) {
					LOG.error("InstantiationException: " + converter.getName(), e);
				} catch (IllegalAccessException e) {
					LOG.error("IllegalAccessException: " + converter.getName(), e);
				}
			}
		}
		return resultConverter;
	}

	public IConverter getConverterByName(String name) {
		return convertersByName.get(name);
	}

	/**
	 * Ignores null, and keeps the first converter registered under a name even if a later one
	 * differs.
	 */
	public void addConverter(AbstractConverter converter) {

		if (converter != null && !this.convertersByName.containsKey(converter.getName())) {
			this.convertersByName.put(converter.getName(), converter);
		}
	}

	/**
	 * Returns the map itself, so changes made by a caller alter this index.
	 */
	public HashMap<Integer, ParameterBO> getParametersCC() {
		return parametersCC;
	}

	/**
	 * Builds the key the same way addParameter does, so a null LSB becomes the text null and
	 * matches parameters stored with a null LSB. It scans that key's parameters in the order they
	 * were added and returns the first whose range contains value, both ends included. For
	 * example, with ranges 0 to 63 and 64 to 127, a value of 70 returns the second parameter. The
	 * method returns null when the key is unknown or no range matches.
	 */
	public ParameterBO getNRPNParameter(Integer msb, Integer lsb, Integer value) {
		String key = String.valueOf(msb) + ":" + String.valueOf(lsb);

		List<ParameterBO> parameters = this.parametersNRPN.get(key);

		if (parameters != null) {
			for (ParameterBO parameter : parameters) {
				if (value >= parameter.getMinValue() && value <= parameter.getMaxValue()) {

					return parameter;
				}
			}
		}
		return null;
	}

	public PluginContext getContext() {
		return context;
	}

	public void setContext(PluginContext context) {
		this.context = context;
	}

	public ParameterBO getParameterByName(String name) {
		return this.parametersByName.get(name);
	}

	public ParameterBO getParameterByCode(String name) {
		return this.parametersByCode.get(name);
	}

	public ParameterBO getParameterByIndex(Long index) {
		return this.parametersByIndex.get(index);
	}

	/**
	 * Returns the shared list itself, or null when no parameter has that SysEx index.
	 */
	public List<ParameterBO> getParameterBySysExIndex(Integer index) {
		return this.parametersBySysExIndex.get(index);
	}
}
