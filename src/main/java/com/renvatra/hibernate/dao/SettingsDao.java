/*
 * Settings DAO that only binds GenericDaoImpl to SettingsEntity and SettingsMapper; all behavior
 * is inherited.
 */
package com.renvatra.hibernate.dao;

import com.renvatra.hibernate.entity.SettingsEntity;
import com.renvatra.mybatis.mappers.SettingsMapper;

public class SettingsDao extends GenericDaoImpl<SettingsEntity, SettingsMapper> implements ISettingsDao {

	public SettingsDao() {
		super(SettingsEntity.class, SettingsMapper.class);
	}
}
