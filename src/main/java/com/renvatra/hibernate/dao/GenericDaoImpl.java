/*
 * Gives each entity DAO basic create, read, list, update and delete calls over a typed MyBatis
 * mapper, plus conversion of business objects into entities through a Dozer Mapper. Each CRUD call
 * opens a SqlSession, fetches the mapper class passed to the constructor and closes the session in
 * a finally block. mapAndSave builds on these calls and picks insert or update from the mapped
 * entity's id. setEntityMapper must be called before the mapping methods, which log a
 * MappingException instead of throwing it.
 */
package com.renvatra.hibernate.dao;

import com.google.common.base.Preconditions;
import com.renvatra.hibernate.bo.AbstractBO;
import com.renvatra.hibernate.entity.AbstractEntity;
import com.renvatra.mybatis.BasicSessionSupport;
import com.renvatra.mybatis.IEntityMapperSupport;
import com.renvatra.mybatis.mappers.IGenericMapper;

import java.util.List;

import org.apache.ibatis.session.SqlSession;
import org.dozer.Mapper;
import org.dozer.MappingException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class GenericDaoImpl<T extends AbstractEntity, M extends IGenericMapper<T>> extends BasicSessionSupport implements IGenericDao<T>, IEntityMapperSupport {

    private static Logger LOG = LoggerFactory.getLogger(GenericDaoImpl.class);

    /**
     * Dozer mapper from BOs to entities; it stays null until setEntityMapper is called.
     */
    private Mapper entityMapper;

    private Class<M> dbMapperClass;
    private Class<T> entityClass;

    @Override
    public Mapper getEntityMapper() {
        return entityMapper;
    }

    @Override
    public void setEntityMapper(Mapper entityMapper) {
        this.entityMapper = entityMapper;
    }

    public GenericDaoImpl(Class<T> entityClass, Class<M> dbMapperClass) {
        // Both classes are checked here, so a null never reaches session.getMapper or
        // entityMapper.map later.
        this.entityClass = Preconditions.checkNotNull(entityClass);
        this.dbMapperClass = Preconditions.checkNotNull(dbMapperClass);
    }

    @Override
    public Long create(T o) {
        SqlSession session = getSession();
        try {
            M mapper = (M) session.getMapper(dbMapperClass);
            // Returns the Integer that the mapper's insert reports, widened to Long.
            return mapper.insert(o).longValue();
        } finally {
            session.close();
        }
    }

    @Override
    public T read(Long id) {
        SqlSession session = getSession();
        try {
            M mapper = (M) session.getMapper(dbMapperClass);
            return mapper.get(id);
        } finally {
            session.close();
        }
    }

    @Override
    public List<T> readAll() {
        SqlSession session = getSession();
        try {
            M mapper = (M) session.getMapper(dbMapperClass);
            return mapper.list();
        } finally {
            session.close();
        }
    }

    @Override
    public void update(T o) {
        SqlSession session = getSession();
        try {
            M mapper = (M) session.getMapper(dbMapperClass);
            mapper.update(o);
        } finally {
            session.close();
        }
    }

    @Override
    public void delete(Long id) {
        SqlSession session = getSession();
        try {
            M mapper = (M) session.getMapper(dbMapperClass);
            mapper.delete(id);
        } finally {
            session.close();
        }
    }

    public void delete(AbstractBO bo) {
        try {
            delete(bo.getId());
        } catch (MappingException e) {
            LOG.error("MappingException: " + entityClass.getSimpleName(), e);
        }

    }

    @Override
    public AbstractBO mapAndSave(AbstractBO bo) {
        try {
            T entity = entityMapper.map(bo, entityClass);
            // A null id marks a new row. Worked case: a BO with a null id maps to an entity with a
            // null id, which goes through create, and whatever id the entity then carries is
            // copied back to the BO. Any other id goes to update.
            if (entity.getId() == null) {
                create(entity);
                bo.setId(entity.getId());
            } else {
                update(entity);
            }
        } catch (MappingException e) {
            LOG.error("MappingException: " + entityClass.getSimpleName(), e);
        }

        // The same BO instance is returned even when mapping failed and nothing was written.
        return bo;
    }

    public T map(AbstractBO bo) {
        try {
            return entityMapper.map(bo, entityClass);
        } catch (MappingException e) {
            LOG.error("MappingException: " + entityClass.getSimpleName(), e);
        }

        // Reached only after a logged MappingException.
        return null;
    }

    public T mapEntity(AbstractBO bo, Class clazz) {
        try {
            // The target class comes from the caller and the cast to T is unchecked, so a class
            // other than T fails only where the caller uses the result.
            return (T) entityMapper.map(bo, clazz);
        } catch (MappingException e) {
            LOG.error("MappingException: " + entityClass.getSimpleName(), e);
        }

        return null;
    }

    /**
     * Each call of the returned mapper runs in a session of its own, closed after the call.
     */
    public M getDbMapper() {
        M dbMapper = getSessionManager().getMapper(dbMapperClass);

        return Preconditions.checkNotNull(dbMapper);
    }
}
