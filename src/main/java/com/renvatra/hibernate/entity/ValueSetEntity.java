/*
 * Holds a set's name and its value entities; newBOFromEntity builds a ValueSetBO whose values
 * mapBOCollection fills from this entity's list.
 */
package com.renvatra.hibernate.entity;

import com.renvatra.hibernate.bo.ValueBO;
import com.renvatra.hibernate.bo.ValueSetBO;

import java.util.ArrayList;
import java.util.List;

/**
 * Persistent named list of values shared by parameters and controls, mapped to ValueSetBO via
 * newBOFromEntity.
 */
public class ValueSetEntity extends AbstractEntity<ValueSetBO> {
	private static final long serialVersionUID = 1L;
	private String name;
	/**
	 * Starts empty rather than null, so a new set maps to a BO with an empty list.
	 */
	private List<ValueEntity> values = new ArrayList<ValueEntity>();

	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public List<ValueEntity> getValues() {
		return values;
	}
	public void setValues(List<ValueEntity> values) {
		this.values = values;
	}

	@Override
	public ValueSetBO newBOFromEntity() {
		// A fresh list keeps the BO from sharing the entity's list.
		List<ValueBO> values = new ArrayList<ValueBO>();
		mapBOCollection(this.values, values);
		ValueSetBO bo = new ValueSetBO();
		bo.setId(getId());
		bo.setName(name);
		bo.setValues(values);
		return bo;
	}
}
