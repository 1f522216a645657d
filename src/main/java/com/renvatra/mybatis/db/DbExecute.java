package com.renvatra.mybatis.db;

import com.google.common.base.Preconditions;
import com.renvatra.application.ApplicationContext;

import org.apache.ibatis.session.SqlSessionFactory;
import org.apache.ibatis.session.SqlSessionManager;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DbExecute<M> extends DbStatement{

	private static Logger LOG = LoggerFactory.getLogger(DbExecute.class);

	/**
	 * Read when the object is built, so ApplicationContext must already hold a session factory.
	 */
	private SqlSessionFactory sqlSessionFactory =  ApplicationContext.getInstance().getSqlSessionFactory();
	private Class<M> mapperClass;
	protected M mapper;

	private DbExecute(){}
	
	/**
	 * mapperClass must not be null. Each call of the mapper runs in a session of its own, committed
	 * and closed after the call.
	 */
	public DbExecute(final Class<M> mapperClass){
		this.mapperClass = Preconditions.checkNotNull(mapperClass);
		this.mapper = SqlSessionManager.newInstance(sqlSessionFactory).getMapper(mapperClass);
	}
	
}
