/*
 * Dozer custom converter between GuiControlBO and GuiControlEntity that delegates both directions
 * to the mapper received through setMapper, so that mapper must be set before either conversion
 * runs.
 */
package com.renvatra.hibernate.mapping.converter;

import com.renvatra.hibernate.bo.GuiControlBO;
import com.renvatra.hibernate.entity.GuiControlEntity;

import org.dozer.DozerConverter;
import org.dozer.Mapper;
import org.dozer.MapperAware;

public class GuiControlConverter extends DozerConverter<GuiControlBO, GuiControlEntity> implements MapperAware {

	private Mapper mapper;

	public GuiControlConverter() {
		super(GuiControlBO.class, GuiControlEntity.class);
	}

	@Override
	public void setMapper(Mapper mapper) {
		this.mapper = mapper;
	}

	@Override
	public GuiControlEntity convertTo(GuiControlBO source, GuiControlEntity destination) {
		// Returns a new entity each time; the destination argument is not filled in.
		return mapper.map(source, GuiControlEntity.class);
	}

	@Override
	public GuiControlBO convertFrom(GuiControlEntity source, GuiControlBO destination) {
		return mapper.map(source, GuiControlBO.class);
	}

}
