/*
 * MyBatis mapper for synthesizer parameters: a search driven by a criteria entity, and a light
 * per-plugin load whose entities carry only ids and values.
 */
package com.renvatra.mybatis.mappers;

import com.renvatra.hibernate.entity.ParameterEntity;

import java.util.List;

public interface ParameterMapper extends IGenericMapper<ParameterEntity> {

	/**
	 * Criteria: the synthesizer id, and a name to search for when not null.
	 */
	public List<ParameterEntity> findParameters(ParameterEntity criteria);

	/**
	 * Parameters of the plugin's synthesizer, each holding only its id and its values in order.
	 */
	public List<ParameterEntity> getValuesForPlugin(Long pluginId);

}
