/*
 * Declares the GUI editing operations that GuiService implements: saving and removing GUIs, blocks
 * and controls, looking up control types and converters, reordering a control's values and finding
 * GUIs by id.
 */
package com.renvatra.service;

import com.renvatra.hibernate.bo.ControlTypeBO;
import com.renvatra.hibernate.bo.ConverterBO;
import com.renvatra.hibernate.bo.GuiBO;
import com.renvatra.hibernate.bo.GuiBlockBO;
import com.renvatra.hibernate.bo.GuiControlBO;
import com.renvatra.hibernate.bo.ValueBO;
import com.renvatra.ui.enums.ControlTypeEnum;
import com.renvatra.ui.enums.OrderDirection;

import java.util.Collection;
import java.util.List;

public interface IGuiService {

	public abstract void saveBlock(GuiBlockBO block);

	public abstract void saveControl(GuiControlBO control);

	public abstract void saveGUI(GuiBO gui);

	public abstract void removeBlock(GuiBlockBO block);

	/**
	 * Also drops the control's parameter and its values, whereas removeControl removes only the
	 * control.
	 */
	public abstract void removeControlAndParameter(GuiControlBO control);

	public abstract void removeControl(GuiControlBO control);

	public abstract ControlTypeBO getControlType(ControlTypeEnum type);

	public abstract Collection<ControlTypeBO> getControlTypes();

	public abstract Collection<com.renvatra.hibernate.bo.ConverterBO> getConverters();

	public abstract void reOrderValueBO(GuiControlBO control, ValueBO value, OrderDirection direction);

	/**
	 * Returns a list even though it looks up by id.
	 */
	public List<GuiBO> findGuiById(Long id);
	
	public void saveControlOnly(GuiControlBO control);

}
