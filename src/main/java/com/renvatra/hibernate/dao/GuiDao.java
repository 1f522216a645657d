/*
 * Loads the GUIs for an id as BOs and fills each control with its parameter and value-set values.
 * It uses a control-to-parameter id table from GuiMapper, the Plugin parameter lookup and
 * ValueSetCache.
 */
package com.renvatra.hibernate.dao;

import com.renvatra.cache.ValueSetCache;
import com.renvatra.facade.Plugin;
import com.renvatra.hibernate.bo.GuiBO;
import com.renvatra.hibernate.bo.GuiBlockBO;
import com.renvatra.hibernate.bo.GuiControlBO;
import com.renvatra.hibernate.entity.GuiEntity;
import com.renvatra.mybatis.mappers.GuiMapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GuiDao extends GenericDaoImpl<GuiEntity, GuiMapper> {

    public GuiDao() {
        super(GuiEntity.class, GuiMapper.class);
    }

    public List<GuiBO> findGuiById(Long id) {
        GuiMapper mapper = getDbMapper();

        ArrayList<GuiBO> guiBOs = new ArrayList<>();

        List<HashMap<Long, Long>> idsMap = mapper.getControlTypeParameter(id);
        // Built from each row's GCT_ID and PAR_ID entries; a repeated GCT_ID keeps the last
        // PAR_ID.
        Map<Long, Long> map = new HashMap<>();
        for (HashMap<Long, Long> hmap : idsMap) {
            map.put(hmap.get("GCT_ID"), hmap.get("PAR_ID"));
        }

        for (GuiEntity guiEntity : mapper.findGuiById(id)) {


            GuiBO guiBO = guiEntity.getBO();
            guiBOs.add(guiBO);

            for (GuiBlockBO block : guiBO.getBlocks()) {
                for (GuiControlBO control : block.getControls()) {
                    // The control's own id is the key, so a control with no row in the table
                    // passes a null id to getParameterById.
                    control.setParameter(Plugin.getInstance().getParameterById(map.get(control.getId())));

                    if( control.getValueSet() != null ){
                        // Controls without a value set are left as they are; the others get the
                        // values ValueSetCache holds for that id.
                        control.getValueSet().setValues( ValueSetCache.getInstance().get(control.getValueSet().getId()));
                    }
                }
            }
        }

        return guiBOs;
    }

}
