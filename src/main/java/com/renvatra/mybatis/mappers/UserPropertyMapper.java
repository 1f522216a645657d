/*
 * MyBatis mapper for user properties, adding a lookup that passes a whole SynthEntity to the SQL.
 */
package com.renvatra.mybatis.mappers;

import com.renvatra.hibernate.entity.SynthEntity;
import com.renvatra.hibernate.entity.UserPropertyEntity;

import java.util.List;

public interface UserPropertyMapper extends IGenericMapper<UserPropertyEntity> {

	public List<UserPropertyEntity> findUserProperties(SynthEntity entity);
}
