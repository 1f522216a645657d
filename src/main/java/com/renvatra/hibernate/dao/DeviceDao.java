/*
 * Binds GenericDaoImpl to DeviceEntity and DeviceMapper, adding no operations beyond the inherited
 * CRUD and BO mapping.
 */
package com.renvatra.hibernate.dao;

import com.renvatra.hibernate.entity.DeviceEntity;
import com.renvatra.mybatis.mappers.DeviceMapper;

public class DeviceDao extends GenericDaoImpl<DeviceEntity, DeviceMapper> implements IDeviceDao {
    public DeviceDao() {
        super(DeviceEntity.class, DeviceMapper.class);
    }
}
