package com.renvatra.mybatis.mappers;

import com.renvatra.hibernate.entity.GuiBlockEntity;

/**
 * Generic CRUD for GUI blocks; GuiBlockDao needs no other statement.
 */
public interface GuiBlockMapper extends IGenericMapper<GuiBlockEntity> {

}
