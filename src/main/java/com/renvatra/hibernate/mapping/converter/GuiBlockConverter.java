/*
 * Dozer custom converter between GuiBlockBO and GuiBlockEntity: toward the entity it returns a new
 * object carrying only the id, while toward the BO it delegates a full mapping to the mapper
 * received through setMapper.
 */
package com.renvatra.hibernate.mapping.converter;

import com.renvatra.hibernate.bo.GuiBlockBO;
import com.renvatra.hibernate.entity.GuiBlockEntity;

import org.dozer.DozerConverter;
import org.dozer.Mapper;
import org.dozer.MapperAware;

public class GuiBlockConverter extends DozerConverter<GuiBlockBO, GuiBlockEntity> implements MapperAware {

	private Mapper mapper;

	public GuiBlockConverter() {
		super(GuiBlockBO.class, GuiBlockEntity.class);
	}

	@Override
	public GuiBlockEntity convertTo(GuiBlockBO source, GuiBlockEntity destination) {
		// The destination argument is ignored and no field other than the id is copied.
		GuiBlockEntity entity = new GuiBlockEntity();
		entity.setId(source.getId());
		return entity;
	}

	@Override
	public GuiBlockBO convertFrom(GuiBlockEntity source, GuiBlockBO destination) {
		// setMapper must have run before this call.
		return mapper.map(source, GuiBlockBO.class);
	}

	@Override
	public void setMapper(Mapper mapper) {
		this.mapper = mapper;
	}

}
