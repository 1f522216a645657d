/*
 * MyBatis mapper for GUI controls; besides generic CRUD, it loads all control types and all
 * converters, and neither lookup takes criteria.
 */
package com.renvatra.mybatis.mappers;

import com.renvatra.hibernate.entity.ControlTypeEntity;
import com.renvatra.hibernate.entity.ConverterEntity;
import com.renvatra.hibernate.entity.GuiControlEntity;

import java.util.List;

public interface GuiControlMapper extends IGenericMapper<GuiControlEntity> {

	public List<ControlTypeEntity> getControlTypes();

	public List<ConverterEntity> getConverters();

}
