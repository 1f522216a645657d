/*
 * Adds to generic CRUD a lookup of all modulation entities for one synth id.
 */
package com.renvatra.hibernate.dao;

import com.renvatra.hibernate.entity.modulation.ModulationEntity;

import java.util.List;

public interface IModulationDao extends IGenericDao<ModulationEntity> {
    List<ModulationEntity> findModulationsBySynth(Long synthId);
}
