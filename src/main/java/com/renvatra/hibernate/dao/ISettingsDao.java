/*
 * Settings DAO contract with no methods beyond those inherited from IGenericDao.
 */
package com.renvatra.hibernate.dao;

import com.renvatra.hibernate.entity.SettingsEntity;

public interface ISettingsDao extends IGenericDao<SettingsEntity> {

}
