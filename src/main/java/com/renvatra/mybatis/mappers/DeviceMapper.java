package com.renvatra.mybatis.mappers;

import com.renvatra.hibernate.entity.DeviceEntity;

/**
 * Generic CRUD for devices; DeviceDao needs no other statement.
 */
public interface DeviceMapper extends IGenericMapper<DeviceEntity> {

}
