/*
 * Value DAO that works in business objects: it saves and deletes ValueBO instances through
 * inherited helpers. It also turns value-set entities into ValueSetBO objects and registers each
 * entity in the EntityCache singleton.
 */
package com.renvatra.hibernate.dao;

import com.renvatra.cache.EntityCache;
import com.renvatra.hibernate.bo.ParameterBO;
import com.renvatra.hibernate.bo.ValueBO;
import com.renvatra.hibernate.bo.ValueSetBO;
import com.renvatra.hibernate.entity.ValueEntity;
import com.renvatra.hibernate.entity.ValueSetEntity;
import com.renvatra.mybatis.mappers.ValueMapper;

import java.util.ArrayList;
import java.util.List;

public class ValueDao extends GenericDaoImpl<ValueEntity, ValueMapper> implements IValueDao {

	public ValueDao() {
		super(ValueEntity.class, ValueMapper.class);
	}

	@Override
	public void saveValue(ValueBO value, ParameterBO parameter) {
		// The parameter is set on the value before mapAndSave runs, so the save sees the binding.
		value.setParameter(parameter);
		mapAndSave(value);
	}

	@Override
	public void deleteValue(ValueBO value) {
		delete(value);
	}

	@Override
	public void deleteAllParameter(ParameterBO parameter) {
		getDbMapper().deleteAllParameter(parameter);
	}

	@Override
	public List<ValueSetBO> getValueSets() {
		List<ValueSetEntity> valuesSetEntity = getDbMapper().getValueSets();
		List<ValueSetBO> valuesSet = new ArrayList<ValueSetBO>();
		for (ValueSetEntity valueSet: valuesSetEntity) {
			// Each entity is cached before its BO is built, in the order the mapper returns them.
			EntityCache.getInstance().put(valueSet);
			valuesSet.add(valueSet.getBO());
		}
		return valuesSet;
	}
}
