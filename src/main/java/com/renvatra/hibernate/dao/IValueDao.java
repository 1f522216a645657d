/*
 * Value DAO contract: save a value bound to a parameter, delete a single value or by parameter,
 * and list value sets as business objects.
 */
package com.renvatra.hibernate.dao;

import com.renvatra.hibernate.bo.ParameterBO;
import com.renvatra.hibernate.bo.ValueBO;
import com.renvatra.hibernate.bo.ValueSetBO;
import com.renvatra.hibernate.entity.ValueEntity;

import java.util.List;

public interface IValueDao extends IGenericDao<ValueEntity> {

	void saveValue(ValueBO value, ParameterBO parameter);

	void deleteValue(ValueBO value);

	void deleteAllParameter(ParameterBO parameter);

	List<ValueSetBO> getValueSets();
	
}
