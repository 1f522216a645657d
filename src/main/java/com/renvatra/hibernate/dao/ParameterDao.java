/*
 * Parameter DAO adding one lookup, in which a ParameterEntity passed as criteria goes unchanged to
 * ParameterMapper and the matching entities come back.
 */
package com.renvatra.hibernate.dao;

import com.renvatra.hibernate.entity.ParameterEntity;
import com.renvatra.mybatis.mappers.ParameterMapper;

import java.util.List;

public class ParameterDao extends GenericDaoImpl<ParameterEntity, ParameterMapper> implements IParameterDao {

	public ParameterDao() {
		super(ParameterEntity.class, ParameterMapper.class);
	}

	@Override
	public List<ParameterEntity> findParameters(ParameterEntity criteria) {
		ParameterMapper mapper = getDbMapper();
		return mapper.findParameters(criteria);
	}
}
