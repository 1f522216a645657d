/*
 * A DbStatement that also implements DbWork, with an empty doWork body.
 */
package com.renvatra.mybatis.db;

public class DbQuery extends DbStatement implements DbWork
{

	@Override
	public void doWork()
	{
	}

}
