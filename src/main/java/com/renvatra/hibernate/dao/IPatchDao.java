/*
 * Adds nothing to the generic DAO contract for PatchEntity.
 */
package com.renvatra.hibernate.dao;

import com.renvatra.hibernate.entity.PatchEntity;

public interface IPatchDao extends IGenericDao<PatchEntity> {
}
