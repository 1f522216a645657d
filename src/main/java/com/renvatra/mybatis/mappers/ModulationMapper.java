/*
 * MyBatis mapper for modulations, adding a lookup of every modulation of one synth, bound as
 * syn_id.
 */
package com.renvatra.mybatis.mappers;

import com.renvatra.hibernate.entity.modulation.ModulationEntity;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface ModulationMapper extends IGenericMapper<ModulationEntity> {

	public List<ModulationEntity> findModulationsBySynth(@Param("syn_id") Long synthId);

}
