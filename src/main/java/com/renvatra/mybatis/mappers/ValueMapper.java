/*
 * MyBatis mapper for values and value sets: bulk deletion of one parameter's values, and loading
 * every value set with its values nested.
 */
package com.renvatra.mybatis.mappers;

import com.renvatra.hibernate.bo.ParameterBO;
import com.renvatra.hibernate.entity.ValueEntity;
import com.renvatra.hibernate.entity.ValueSetEntity;

import java.util.List;

public interface ValueMapper extends IGenericMapper<ValueEntity> {

	/**
	 * Takes the BO, not an entity: the mapped SQL reads only its id.
	 */
	public void deleteAllParameter(ParameterBO parameter);

	/**
	 * Every value set with its values in order.
	 */
	public List<ValueSetEntity> getValueSets();

}
