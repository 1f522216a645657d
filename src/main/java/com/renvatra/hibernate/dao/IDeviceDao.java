/*
 * Adds nothing to the generic DAO contract for DeviceEntity.
 */
package com.renvatra.hibernate.dao;

import com.renvatra.hibernate.entity.DeviceEntity;

public interface IDeviceDao extends IGenericDao<DeviceEntity> {
}
