/*
 * Base MyBatis mapper contract for one entity type E: list all rows, insert, update, delete by id
 * and get by key.
 */
package com.renvatra.mybatis.mappers;

import com.renvatra.hibernate.entity.AbstractEntity;

import java.util.List;

public interface IGenericMapper<E extends AbstractEntity> {

	public List<E> list();

	public Integer insert(E instance);

	public void update(E instance);

	public void delete(Long id);

	public E get(Object key);

}
