package com.renvatra.mybatis.mappers;

import com.renvatra.hibernate.entity.SettingsEntity;

/**
 * Generic CRUD for settings; SettingsDao needs no other statement.
 */
public interface SettingsMapper extends IGenericMapper<SettingsEntity> {

}
