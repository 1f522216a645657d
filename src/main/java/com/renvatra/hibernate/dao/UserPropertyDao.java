/*
 * User-property DAO that passes a whole SynthEntity, not just its id, to the mapper to list the
 * user properties of that synth.
 */
package com.renvatra.hibernate.dao;

import com.renvatra.hibernate.entity.SynthEntity;
import com.renvatra.hibernate.entity.UserPropertyEntity;
import com.renvatra.mybatis.mappers.UserPropertyMapper;

import java.util.List;

public class UserPropertyDao extends GenericDaoImpl<UserPropertyEntity, UserPropertyMapper> implements IUserPropertyDao {

	public UserPropertyDao() {
		super(UserPropertyEntity.class, UserPropertyMapper.class);
	}

	@Override
	public List<UserPropertyEntity> findUserProperties(SynthEntity synth) {
		return getDbMapper().findUserProperties(synth);
	}

}
