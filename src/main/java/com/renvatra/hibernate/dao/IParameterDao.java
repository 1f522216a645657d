/*
 * Declares one search that returns parameter entities for a given ParameterEntity.
 */
package com.renvatra.hibernate.dao;

import com.renvatra.hibernate.entity.ParameterEntity;

import java.util.List;

public interface IParameterDao {
    List<ParameterEntity> findParameters(ParameterEntity parameter);
}
