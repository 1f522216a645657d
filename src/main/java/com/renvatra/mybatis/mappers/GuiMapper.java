/*
 * MyBatis mapper for GUI panels; both extra statements take a plugin id, one loading the nested
 * panel tree and the other flat pairs of control-type and parameter ids.
 */
package com.renvatra.mybatis.mappers;

import com.renvatra.hibernate.entity.GuiEntity;

import java.util.HashMap;
import java.util.List;

public interface GuiMapper extends IGenericMapper<GuiEntity> {

	/**
	 * Takes the plugin id and returns its GUI panels with their blocks and controls.
	 */
	public List<GuiEntity> findGuiById(Long pluginId);

	/**
	 * One row per control of the plugin's GUI. The declared key type is what GuiDao expects; the
	 * rows are really keyed by the column labels "GCT_ID" and "PAR_ID", which GuiDao reads.
	 */
	public List<HashMap<Long, Long>> getControlTypeParameter(Long pluginId);

}
