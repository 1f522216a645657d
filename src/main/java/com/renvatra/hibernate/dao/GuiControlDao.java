/*
 * Loads control types and converters as BOs, and saves or removes GUI controls together with their
 * parameters. It uses the inherited mapper and mapAndSave for controls, and the common service
 * reached through Plugin for parameters.
 */
package com.renvatra.hibernate.dao;

import com.renvatra.facade.Plugin;
import com.renvatra.hibernate.bo.ControlTypeBO;
import com.renvatra.hibernate.bo.ConverterBO;
import com.renvatra.hibernate.bo.GuiControlBO;
import com.renvatra.hibernate.entity.ControlTypeEntity;
import com.renvatra.hibernate.entity.ConverterEntity;
import com.renvatra.hibernate.entity.GuiControlEntity;
import com.renvatra.mybatis.mappers.GuiControlMapper;

import java.util.ArrayList;
import java.util.List;

public class GuiControlDao  extends GenericDaoImpl<GuiControlEntity, GuiControlMapper> {

    public GuiControlDao() {
        super(GuiControlEntity.class, GuiControlMapper.class);
    }

    public List<ControlTypeBO> getControlTypes(){

        GuiControlMapper mapper = getDbMapper();

        ArrayList<ControlTypeBO> result = new ArrayList<>();

        // The Dozer mapper copies each entity into a fresh BO, and an empty query result gives an
        // empty list.
        for (ControlTypeEntity entity : mapper.getControlTypes()) {
            ControlTypeBO controlType = new ControlTypeBO();
            getEntityMapper().map(entity, controlType);
            result.add(controlType);
        }

        return result;
    }

    public List<ConverterBO> getConverters(){

        GuiControlMapper mapper = getDbMapper();

        ArrayList<ConverterBO> result = new ArrayList<>();

        for (ConverterEntity entity : mapper.getConverters()) {
            ConverterBO controlType = new ConverterBO();
            getEntityMapper().map(entity, controlType);
            result.add(controlType);
        }

        return result;
    }

    public void saveControl(GuiControlBO control) {

        // The parameter is saved through the common service before mapAndSave writes the control
        // row.
        Plugin.getInstance().getCommonService().saveParameter(control.getParameter());

        mapAndSave(control);

    }

    public void saveControlOnly(GuiControlBO control) {
        mapAndSave(control);
    }

    public void removeBlock(GuiControlBO control) {

        // The parameter is deleted first, and then the control is removed by its id through the
        // inherited delete(AbstractBO).
        Plugin.getInstance().getCommonService().deleteParameter(control.getParameter());

        delete(control);


    }
}
