/*
 * Binds GenericDaoImpl to ModulationEntity and ModulationMapper and adds a per-synth modulation
 * lookup that is handed to the mapper.
 */
package com.renvatra.hibernate.dao;

import com.renvatra.hibernate.entity.modulation.ModulationEntity;
import com.renvatra.mybatis.mappers.ModulationMapper;

import java.util.List;
import java.util.Objects;

public class ModulationDao extends GenericDaoImpl<ModulationEntity, ModulationMapper> implements IModulationDao {

	public ModulationDao() {
		super(ModulationEntity.class, ModulationMapper.class);
	}
	
	@Override
	public List<ModulationEntity> findModulationsBySynth(Long synthId) {
		// A null synth id fails with NullPointerException before any mapper call.
		Objects.requireNonNull(synthId);
		ModulationMapper mapper = getDbMapper();
		return mapper.findModulationsBySynth(synthId);
	}

}
