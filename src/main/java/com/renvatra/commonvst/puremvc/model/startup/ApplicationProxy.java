/*
 * Holds the plugin's startup and session state: the plugin code, plugin and synth records,
 * configuration, cached user properties, UI flags and a main panel bean. It also turns theme and
 * panel data into JSON strings. Call setPluginCode before loadPluginBO, and set pluginBO before
 * loadProperties, because that load reads the plugin's synthesizer. User properties sit in an
 * enum-keyed map and are saved to the common service when changed through setUserProperty.
 * initCache copies every value set the service returns into the shared ValueSetCache.
 */
package com.renvatra.commonvst.puremvc.model.startup;

import com.google.common.base.Preconditions;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.renvatra.cache.ValueSetCache;
import com.renvatra.commonvst.puremvc.model.AbstractProxy;
import com.renvatra.constants.PluginConstants;
import com.renvatra.enums.UserProperty;
import com.renvatra.facade.Plugin;
import com.renvatra.hibernate.bo.ConfigurationBO;
import com.renvatra.hibernate.bo.GuiBO;
import com.renvatra.hibernate.bo.PluginBO;
import com.renvatra.hibernate.bo.SynthBO;
import com.renvatra.hibernate.bo.ThemeBO;
import com.renvatra.hibernate.bo.UserPropertyBO;
import com.renvatra.hibernate.bo.ValueSetBO;
import com.renvatra.properties.AbstractPluginProperties;
import com.renvatra.ui.beans.GuiBean;
import com.renvatra.ui.beans.MainPanelBean;
import com.renvatra.ui.dialogs.BlockDialog;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.sound.midi.Receiver;

import org.dozer.DozerBeanMapper;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ApplicationProxy extends AbstractProxy {
	
	private static Logger LOG = LoggerFactory.getLogger(ApplicationProxy.class);
	/**
	 * Keyed by the enum, so a later put for the same property replaces the earlier entry.
	 * loadProperties relies on this to let synth-specific values override global ones.
	 */
	private Map<UserProperty, UserPropertyBO> userProperties = new HashMap<UserProperty, UserPropertyBO>();
	private PluginConstants.PluginCode pluginCode;
	private BlockDialog blockDialog;
	/**
	 * Final, and handed out by reference from getInputOrphanReceivers, so callers add and remove
	 * receivers on this same set.
	 */
	private final Set<Receiver> inputOrphanReceivers = new HashSet<Receiver>();

	private ConfigurationBO configuration;
	private PluginBO pluginBO;
	private SynthBO synthesizerBO;
	private Plugin plugin;
	private AbstractPluginProperties pluginProperties;
	private boolean uiLoaded = false;
	private boolean retrievingMatchingPatch = false;
	private MainPanelBean mainPanelBean = new MainPanelBean();

	/**
	 * Each value set returned by the service is put into the singleton cache. Nothing is removed
	 * first, so repeated calls only add or replace entries.
	 */
	public void initCache() {
		Collection<ValueSetBO> valuesSet = this.commonService.getValueSets();
		for (ValueSetBO valueSet: valuesSet) {
			ValueSetCache.getInstance().put(valueSet);
		}		
	}
	
	public PluginBO loadPluginBO() {
		// Throws NullPointerException with this message when setPluginCode has not been called.
		Preconditions.checkNotNull(pluginCode, "pluginCode cannot be null: set pluginCode attribute first");
		return this.commonService.getPluginDescription(pluginCode);
	}
	
	public void loadProperties() {
		LOG.debug("Start loadProperties");
		// The first lookup passes a null synth and the second passes the current plugin's
		// synthesizer. Being second, the synth-specific entries overwrite global ones with the
		// same code. The second lookup throws NullPointerException if pluginBO is unset.
		// UserProperty.valueOf throws IllegalArgumentException for any code with no matching enum
		// constant.
		List<UserPropertyBO> properties = Plugin.getInstance().getCommonService().findUserProperties(null);
		LOG.debug("after properties 1");
		for (UserPropertyBO property:properties) {
			userProperties.put(UserProperty.valueOf(property.getCode()), property);
		}
		properties = Plugin.getInstance().getCommonService().findUserProperties(pluginBO.getSynthesizer());
		LOG.debug("after properties 2");
		for (UserPropertyBO property:properties) {
			userProperties.put(UserProperty.valueOf(property.getCode()), property);
		}
		LOG.debug("end loadProperties");
	}

	/**
	 * If the property is cached, its order, synth, type and value are copied into the cached
	 * object, so holders of that object see the change. Otherwise the given object is cached.
	 * Either way the object saved is the one now in the map.
	 */
	public void setUserProperty(UserProperty userProperty, UserPropertyBO userPropertyBO) {
	    UserPropertyBO current = null;
	    if (userProperties.containsKey(userProperty)) {
	        current = userProperties.get(userProperty);
	        current.setOrder(userPropertyBO.getOrder());
	        current.setSynth(userPropertyBO.getSynth());
	        current.setType(userPropertyBO.getType());
	        current.setValue(userPropertyBO.getValue());
	    } else {
	        current = userPropertyBO;
	        userProperties.put(userProperty, userPropertyBO);
	    }
	    Plugin.getInstance().getCommonService().saveUserProperty(current);
	}

	public ConfigurationBO loadConfigurationBO() {
		return this.commonService.getDefaultConfiguration();
	}


	public PluginConstants.PluginCode getPluginCode() {
		return pluginCode;
	}

	public Plugin getPlugin() {
		return plugin;
	}

	public void setPlugin(Plugin plugin) {
		this.plugin = plugin;
	}

	public void setPluginCode(PluginConstants.PluginCode pluginCode) {
		this.pluginCode = pluginCode;
	}

	public ConfigurationBO getConfiguration() {
		return configuration;
	}

	public void setConfiguration(ConfigurationBO configuration) {
		this.configuration = configuration;
	}

	public PluginBO getPluginBO() {
		return pluginBO;
	}

	public void setPluginBO(PluginBO pluginBO) {
		this.pluginBO = pluginBO;
	}

	public SynthBO getSynthesizerBO() {
		return synthesizerBO;
	}

	public void setSynthesizerBO(SynthBO synthesizer) {
		this.synthesizerBO = synthesizer;
	}

	public Set<Receiver> getInputOrphanReceivers() {
		return inputOrphanReceivers;
	}


	public Map<UserProperty, UserPropertyBO> getUserProperties() {
		return userProperties;
	}

	public void setPluginProperties(AbstractPluginProperties pluginProperties) {
		this.pluginProperties = pluginProperties;
	}

	public AbstractPluginProperties getPluginProperties() {
		return pluginProperties;
	}

	public boolean isUiLoaded() {
		return uiLoaded;
	}

	public void setUiLoaded(boolean uiLoaded) {
		this.uiLoaded = uiLoaded;
	}

	/**
	 * Returns null both when the property is absent and when its stored value is null, so callers
	 * cannot tell the two apart.
	 */
	public String getUserPropertyValue(UserProperty userProperty) {
		UserPropertyBO property = null;
		String value = null;
		if (userProperties.containsKey(userProperty)) {
			property = userProperties.get(userProperty);
		}
		if (property != null) {
			value = property.getValue();
		}
		return value;
	}

	/**
	 * Saves without touching the map, so the cached entry stays as it was unless the passed object
	 * is the cached instance itself.
	 */
	public void saveUserProperty(UserPropertyBO userPropertyBO) {
		Plugin.getInstance().getCommonService().saveUserProperty(userPropertyBO);
	}

	public boolean isRetrievingMatchingPatch() {
		return retrievingMatchingPatch;
	}

	public void setRetrievingMatchingPatch(boolean retrievingMatchingPatch) {
		this.retrievingMatchingPatch = retrievingMatchingPatch;
	}

	public BlockDialog getBlockDialog() {
		return blockDialog;
	}

	public void setBlockDialog(BlockDialog blockDialog) {
		this.blockDialog = blockDialog;
	}

	/**
	 * Builds a JSON array holding only id and name for each theme of the current synth, for
	 * example two themes give [{"id":…,"name":…},{…}]. An empty theme list gives [].
	 */
	public String getThemesJson() {
		List<ThemeBO> themesBO = this.commonService.findThemesBySynth(this.getSynthesizerBO());
		Gson gson = new Gson();

		List<JsonObject> themes = new ArrayList<JsonObject>();
		for (ThemeBO themeBO: themesBO) {
			JsonObject jsonObject = new JsonObject();
			jsonObject.addProperty("id", themeBO.getId());
			jsonObject.addProperty("name", themeBO.getName());
			themes.add(jsonObject);
		}

		return gson.toJson(themes);
	}


	public List<ThemeBO> getThemes() {
		return this.commonService.findThemesBySynth(this.getSynthesizerBO());
	}


	/**
	 * Each panel of the plugin instance is mapped to a GuiBean by Dozer, then the whole list is
	 * serialised. A new mapper and Gson are created on every call.
	 */
	public String getGuiPanelsJson() {
		List<GuiBean> guiBeans = new ArrayList<GuiBean>();
		DozerBeanMapper dozer = new DozerBeanMapper();
		Gson gson = new Gson();

		for (GuiBO guiBO: Plugin.getInstance().getPlugin().getPanels()) {
			GuiBean guiBean = dozer.map(guiBO, GuiBean.class);
			guiBeans.add(guiBean);
		}
		return gson.toJson(guiBeans);

	}

	/**
	 * Serialises the bean held here; getMainPanelBean returns the same instance, so changes made
	 * through it show in the next JSON.
	 */
	public String getMainPanelBeanJson() {
		Gson gson = new Gson();
		return gson.toJson(this.mainPanelBean);
	}

	public MainPanelBean getMainPanelBean() {
		return mainPanelBean;
	}


	
}
