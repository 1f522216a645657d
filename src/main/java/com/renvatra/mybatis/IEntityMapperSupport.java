/*
 * Declares getting and setting the Dozer Mapper that converts entity objects.
 */
package com.renvatra.mybatis;

import org.dozer.Mapper;

public interface IEntityMapperSupport {
	public Mapper getEntityMapper();
	public void setEntityMapper(Mapper mapper);
}
