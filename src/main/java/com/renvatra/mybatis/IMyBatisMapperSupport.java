/*
 * Declares one accessor returning a database mapper of type M.
 */
package com.renvatra.mybatis;

public interface IMyBatisMapperSupport<M> {

	M getDbMapper();
			
}
