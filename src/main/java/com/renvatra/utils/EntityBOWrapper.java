/*
 * Converts a wrapped list of entities into a new list of their business objects, one getBO call
 * per non-null entity. The constructor keeps the given list itself rather than a copy.
 */
package com.renvatra.utils;

import com.renvatra.hibernate.bo.AbstractBO;
import com.renvatra.hibernate.entity.AbstractEntity;

import java.util.ArrayList;
import java.util.List;

public class EntityBOWrapper < B extends AbstractBO , E extends AbstractEntity<B>>{

	private final List<E> list;
	
	public EntityBOWrapper(List<E> entityList) {
		list = entityList;
	}
	
	public List<B> getList() {
		List<B> boList = new ArrayList<B>();
		B bo = null;
		for (E e : list) {
			if(e != null) {
				bo = e.getBO();
				boList.add(bo);
			}	
		}
		return boList;
	}
}
