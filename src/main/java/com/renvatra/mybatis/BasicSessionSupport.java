package com.renvatra.mybatis;

import com.renvatra.mybatis.mappers.IGenericMapper;

import org.apache.ibatis.session.SqlSession;
import org.apache.ibatis.session.SqlSessionFactory;
import org.apache.ibatis.session.SqlSessionManager;
import org.dozer.Mapper;

public abstract class BasicSessionSupport<M extends IGenericMapper> implements IEntityMapperSupport{

	private SqlSessionFactory sqlSessionFactory;
	private SqlSessionManager sessionManager;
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

	/**
	 * Each call of a mapper it gives runs in a session of its own, committed and closed after the
	 * call.
	 */
	public SqlSessionManager getSessionManager() {
		return sessionManager;
	}

	public void setSqlSessionFactory(SqlSessionFactory sqlSessionFactory) {
		this.sqlSessionFactory = sqlSessionFactory;
		this.sessionManager = SqlSessionManager.newInstance(sqlSessionFactory);
	}
	
}
