package com.renvatra.mybatis;

import com.google.common.base.Preconditions;
import com.renvatra.application.ApplicationContext;

import org.apache.ibatis.session.SqlSession;
import org.apache.ibatis.session.SqlSessionFactory;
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
	 * mapperClass must not be null; if no-arg instantiation fails, the error is logged and mapper
	 * stays null.
	 */
	public Transaction(final Class<M> mapperClass){
		this.mapperClass = Preconditions.checkNotNull(mapperClass);
		try {
			this.mapper = mapperClass.newInstance();
		} catch (InstantiationException e) {LOG.error("Transaction", e);
		} catch (IllegalAccessException e) {LOG.error("Transaction", e);
		}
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
