/*
 * Synth DAO offering a lookup by synth code that returns a SynthBO, and a list of all synth
 * entities.
 */
package com.renvatra.hibernate.dao;

import com.renvatra.constants.PluginConstants;
import com.renvatra.hibernate.bo.SynthBO;
import com.renvatra.hibernate.entity.SynthEntity;
import com.renvatra.mybatis.mappers.SynthMapper;

import java.util.List;

public class SynthDao extends GenericDaoImpl<SynthEntity, SynthMapper> {

	public SynthDao() {
		super(SynthEntity.class, SynthMapper.class);
	}

	public SynthBO findSynthByCode(PluginConstants.SynthCode code) {
		// getBO is called directly on the lookup result, so the code must match a stored synth.
		return getDbMapper().findSynthByCode(code.getCode()).getBO();
	}
	
	public List<SynthEntity> getSynthList() {
		return getDbMapper().getSynthList();
	}
}
