/*
 * Binds GenericDaoImpl to GuiBlockEntity and GuiBlockMapper with no operations of its own.
 */
package com.renvatra.hibernate.dao;

import com.renvatra.hibernate.entity.GuiBlockEntity;
import com.renvatra.mybatis.mappers.GuiBlockMapper;

public class GuiBlockDao extends GenericDaoImpl<GuiBlockEntity, GuiBlockMapper> {
    public GuiBlockDao() {
        super(GuiBlockEntity.class, GuiBlockMapper.class);
    }
}
