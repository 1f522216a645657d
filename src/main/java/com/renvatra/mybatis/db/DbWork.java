/*
 * Declares doWork, a single method with no arguments or result.
 */
package com.renvatra.mybatis.db;

public interface DbWork
{
	public void doWork();
}
