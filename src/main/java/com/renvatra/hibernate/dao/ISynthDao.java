/*
 * Synth DAO contract adding a lookup by PluginConstants.SynthCode that returns a SynthBO, not an
 * entity.
 */
package com.renvatra.hibernate.dao;

import com.renvatra.constants.PluginConstants;
import com.renvatra.hibernate.bo.SynthBO;
import com.renvatra.hibernate.entity.SynthEntity;

public interface ISynthDao extends IGenericDao<SynthEntity> {

	SynthBO findSynthByCode(PluginConstants.SynthCode code);

}
