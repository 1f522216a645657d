/*
 * MyBatis mapper typed on SettingsEntity for the generic calls. It adds reads of a configuration
 * by code and of plugin descriptions, either one by name or the full list.
 */
package com.renvatra.mybatis.mappers;

import com.renvatra.hibernate.entity.ConfigurationEntity;
import com.renvatra.hibernate.entity.PluginEntity;
import com.renvatra.hibernate.entity.SettingsEntity;

import java.util.List;

public interface ConfigurationMapper extends IGenericMapper<SettingsEntity> {

	public ConfigurationEntity findConfigurationByCode(String code);

	public PluginEntity findPluginDescription(String pluginName);

	public List<PluginEntity> getPluginList();

}
