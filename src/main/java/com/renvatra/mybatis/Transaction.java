package com.renvatra.mybatis;

import com.google.common.base.Preconditions;
import com.renvatra.application.ApplicationContext;

import org.apache.ibatis.session.SqlSession;
import org.apache.ibatis.session.SqlSessionFactory;
import org.apache.ibatis.session.SqlSessionManager;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class Transaction <M, R> implements Runnable{

	private static Logger LOG = LoggerFactory.getLogger(Transaction.class);

	/**
	 * Read when the object is built, so ApplicationContext must already hold a session factory.
	 */
	private SqlSessionFactory sqlSessionFactory =  ApplicationContext.getInstance().getSqlSessionFactory();
	private Class<M> mapperClass;
	protected M mapper;

	private Transaction(){}
	
	/**
	 * mapperClass must not be null. Each call of the mapper runs in a session of its own, committed
	 * and closed after the call.
	 */
	public Transaction(final Class<M> mapperClass){
		this.mapperClass = Preconditions.checkNotNull(mapperClass);
		this.mapper = SqlSessionManager.newInstance(sqlSessionFactory).getMapper(mapperClass);
	}
	public abstract R doWork();
	
	
	@Override
	public void run() {
		// The session is closed even when doWork throws; doWork's result is discarded.
		SqlSession sqlSession = sqlSessionFactory.openSession();
		try{
			this.mapper = sqlSession.getMapper(mapperClass);
			this.doWork();
			sqlSession.commit();
		}finally {
			sqlSession.close();
		}
	}
		
}
