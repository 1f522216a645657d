/*
 * Binds GenericDaoImpl to ValueEntity and ValueMapper, adding nothing to the inherited CRUD and
 * mapping operations.
 */
package com.renvatra.hibernate.dao;

import com.renvatra.hibernate.entity.ValueEntity;
import com.renvatra.mybatis.mappers.ValueMapper;

public class GuiValueDao extends GenericDaoImpl<ValueEntity, ValueMapper> {
    public GuiValueDao() {
        super(ValueEntity.class, ValueMapper.class);
    }
}
