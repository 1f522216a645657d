/*
 * User-property DAO contract adding a query for the properties tied to a given SynthEntity.
 */
package com.renvatra.hibernate.dao;

import com.renvatra.hibernate.entity.SynthEntity;
import com.renvatra.hibernate.entity.UserPropertyEntity;

import java.util.List;

public interface IUserPropertyDao extends IGenericDao<UserPropertyEntity>{

	List<UserPropertyEntity> findUserProperties(SynthEntity synth);

}
