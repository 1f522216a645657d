/*
 * Empty base class extended by DbQuery and DbExecute.
 */
package com.renvatra.mybatis.db;

public class DbStatement 
{
}
