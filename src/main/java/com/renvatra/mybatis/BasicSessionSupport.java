package com.renvatra.mybatis;

import com.renvatra.mybatis.mappers.IGenericMapper;

import org.apache.ibatis.session.SqlSession;
import org.apache.ibatis.session.SqlSessionFactory;
import org.dozer.Mapper;

public abstract class BasicSessionSupport<M extends IGenericMapper> implements IEntityMapperSupport{

	private SqlSessionFactory sqlSessionFactory;
	private Mapper mapper;

	/**
	 * Each call opens a new auto-commit session that the caller must close; it throws
	 * NullPointerException if no factory was set.
	 */
	public SqlSession getSession(){
		return sqlSessionFactory.openSession(true); //will commit
	}

	@Override
	public Mapper getEntityMapper(){
		return this.mapper;
	}

	@Override
	public void setEntityMapper(Mapper mapper){
		this.mapper = mapper;
	}

	public void setSqlSessionFactory(SqlSessionFactory sqlSessionFactory) {
		this.sqlSessionFactory = sqlSessionFactory;
	}
	
}
