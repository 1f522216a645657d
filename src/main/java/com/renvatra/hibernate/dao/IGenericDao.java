/*
 * Declares CRUD over an entity type keyed by Long ids, plus mapAndSave, which stores a business
 * object and returns an AbstractBO.
 */
package com.renvatra.hibernate.dao;

import com.renvatra.hibernate.bo.AbstractBO;

import java.util.List;

public interface IGenericDao<T> {

    public Long create(T newInstance);

    public T read(Long id);

    public List<T> readAll();

    public void update(T transientObject);

    public void delete(Long id);

    public AbstractBO mapAndSave(AbstractBO bo);



}
