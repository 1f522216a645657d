/*
 * Adds to the generic DAO contract a configuration lookup by code, a plugin description lookup by
 * PluginCode, and the list of all plugin entities.
 */
package com.renvatra.hibernate.dao;

import com.renvatra.constants.PluginConstants;
import com.renvatra.hibernate.bo.ConfigurationBO;
import com.renvatra.hibernate.bo.PluginBO;
import com.renvatra.hibernate.entity.ConfigurationEntity;
import com.renvatra.hibernate.entity.PluginEntity;

import java.util.List;

public interface IConfigurationDao extends IGenericDao<ConfigurationEntity> {
    ConfigurationBO findConfigurationByCode(String key);
    PluginBO findPluginDescription(PluginConstants.PluginCode code);

    List<PluginEntity> getPluginList();

}
