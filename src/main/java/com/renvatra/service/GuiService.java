/*
 * Persists and removes the parts of a GUI definition (GUIs, blocks, controls, values) by
 * delegating to injected DAOs, and keeps a lazily built lookup of control types. Each DAO and the
 * mapper arrive through setters, so they must be wired before any service method runs. The one
 * method with real logic swaps a value with its neighbour through three ordered saves.
 */
package com.renvatra.service;

import com.renvatra.hibernate.bo.ControlTypeBO;
import com.renvatra.hibernate.bo.ConverterBO;
import com.renvatra.hibernate.bo.GuiBO;
import com.renvatra.hibernate.bo.GuiBlockBO;
import com.renvatra.hibernate.bo.GuiControlBO;
import com.renvatra.hibernate.bo.ParameterBO;
import com.renvatra.hibernate.bo.ValueBO;
import com.renvatra.hibernate.dao.GuiBlockDao;
import com.renvatra.hibernate.dao.GuiControlDao;
import com.renvatra.hibernate.dao.GuiDao;
import com.renvatra.hibernate.dao.ParameterDao;
import com.renvatra.hibernate.dao.ValueDao;
import com.renvatra.ui.comparators.ValueBOComparator;
import com.renvatra.ui.enums.ControlTypeEnum;
import com.renvatra.ui.enums.OrderDirection;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.dozer.Mapper;

public class GuiService implements IGuiService {

	private GuiDao guiDao;
	private GuiBlockDao guiBlockDao;
	private GuiControlDao guiControlDao;
	private ValueDao valueDao;
	private ParameterDao parameterDao;
	/**
	 * Stays null until the first call to getControlType or getControlTypes, then is filled once
	 * from the DAO and never reloaded.
	 */
	private HashMap<ControlTypeEnum, ControlTypeBO> controlTypes;
	private Mapper mapper;

	public Mapper getMapper() {
		return mapper;
	}

	public void setMapper(Mapper mapper) {
		this.mapper = mapper;
	}

	public GuiDao getGuiDao() {
		return guiDao;
	}

	public void setGuiDao(GuiDao guiDao) {
		this.guiDao = guiDao;
	}

	@Override
	public void saveBlock(GuiBlockBO block) {
		guiBlockDao.mapAndSave(block);
	}

	@Override
	public void saveGUI(GuiBO gui) {
		// Each block gets a back-reference to this GUI before the save, so the stored blocks point
		// at their parent.
		for (GuiBlockBO bo : gui.getBlocks()) {
			bo.setGuiBO(gui);
		}
		gui = (GuiBO) guiDao.mapAndSave(gui);
	}

	public GuiBlockDao getGuiBlockDao() {
		return guiBlockDao;
	}

	public void setGuiBlockDao(GuiBlockDao guiBlockDao) {
		this.guiBlockDao = guiBlockDao;
	}

	@Override
	public void saveControl(GuiControlBO control) {
		guiControlDao.saveControl(control);
	}

	public GuiControlDao getGuiControlDao() {
		return guiControlDao;
	}

	public void setGuiControlDao(GuiControlDao guiControlDao) {
		this.guiControlDao = guiControlDao;
	}

	@Override
	public void removeBlock(GuiBlockBO block) {
		this.guiBlockDao.delete(block);
	}

	@Override
	public void removeControlAndParameter(GuiControlBO control) {
		// Children go before parents: the control first, then the values of its parameter, then
		// the parameter itself.
		guiControlDao.delete(control);
		valueDao.deleteAllParameter(control.getParameter());
		parameterDao.delete(control.getParameter());
	}

	@Override
	public void removeControl(GuiControlBO control) {
		guiControlDao.delete(control);
	}

	@Override
	public ControlTypeBO getControlType(ControlTypeEnum type) {
		if (controlTypes == null) {
			controlTypes = new HashMap<ControlTypeEnum, ControlTypeBO>();
			for (ControlTypeBO controlType : guiControlDao.getControlTypes()) {
				// valueOf throws IllegalArgumentException when a stored code has no matching
				// ControlTypeEnum constant; two rows with the same code keep the later one.
				controlTypes.put(ControlTypeEnum.valueOf(controlType.getCode()), controlType);
			}
		}
		// Returns null for a type not among the loaded rows.
		return controlTypes.get(type);
	}

	@Override
	public Collection<ControlTypeBO> getControlTypes() {
		if (controlTypes == null) {
			controlTypes = new HashMap<ControlTypeEnum, ControlTypeBO>();
			for (ControlTypeBO controlType : guiControlDao.getControlTypes()) {
				controlTypes.put(ControlTypeEnum.valueOf(controlType.getCode()), controlType);
			}
		}
		return controlTypes.values();
	}
	
	

	@Override
	public Collection<ConverterBO> getConverters() {
		return guiControlDao.getConverters();
	}

	public void deleteValue(ValueBO value) {
		this.valueDao.delete(value);
	}

	public void saveValue(ValueBO value, ParameterBO parameter) {
		this.valueDao.saveValue(value, parameter);
	}
	
	public ValueDao getValueDao() {
		return valueDao;
	}

	public void setValueDao(ValueDao ValueDao) {
		this.valueDao = ValueDao;
	}

	/**
	 * Relies on orders being 1-based and matching list positions, since the neighbour's new order
	 * comes from the source's index. UP example with orders 1,2,3 and the source at index 1 (order
	 * 2): the neighbour has order 1, so destinationIndex is 0; the source is saved as -2, the
	 * neighbour as 2, then the source as 1.
	 */
	@Override
	public void reOrderValueBO(GuiControlBO control, ValueBO sourceValue, OrderDirection direction) {
		// Swap the order of the value with its neighbour in the given direction
		List<ValueBO> values = control.getParameter().getValues();
		// Sorting in place makes list positions follow stored order so indexOf and the neighbour
		// lookup line up; the parameter's own list is reordered too.
		Collections.sort(values, new ValueBOComparator());
		
		int indexOfValue = values.indexOf(sourceValue);
		int destinationIndex = 0;
		ValueBO destinationValue = null;
		switch(direction) {
			case UP:
				// At index 0 there is no earlier neighbour, so UP changes nothing.
				if (indexOfValue > 0) {
					destinationValue = values.get(indexOfValue - 1);
					destinationIndex = destinationValue.getOrder() - 1;
					destinationValue.setOrder(indexOfValue);
					// Saving the source with a negated order first moves it off its slot, so the
					// neighbour can take that slot without two values sharing one positive order.
					sourceValue.setOrder(sourceValue.getOrder() * -1);
					
					saveValue(sourceValue, control.getParameter());
					
					destinationValue.setOrder(indexOfValue + 1);
					saveValue(destinationValue, control.getParameter());
					
					sourceValue.setOrder(destinationIndex + 1);
					saveValue(sourceValue, control.getParameter());
				}
				break;
			case DOWN:
				// DOWN example with orders 1,2,3 and the source at index 1: the neighbour has
				// order 3, destinationIndex is 2; the source is saved as -2, the neighbour as 2,
				// then the source as 3.
				if (indexOfValue < values.size() - 1) {
					destinationValue = values.get(indexOfValue + 1);
					destinationIndex = destinationValue.getOrder() - 1;
					destinationValue.setOrder(indexOfValue);
					sourceValue.setOrder(sourceValue.getOrder() * -1);
					
					saveValue(sourceValue, control.getParameter());
					
					destinationValue.setOrder(indexOfValue + 1);
					saveValue(destinationValue, control.getParameter());
					
					sourceValue.setOrder(destinationIndex + 1);
					saveValue(sourceValue, control.getParameter());
				}
				break;
		}
		
	}

	@Override
	public List<GuiBO> findGuiById(Long id) {
		return guiDao.findGuiById(id);
	}

	public ParameterDao getParameterDao() {
		return parameterDao;
	}

	public void setParameterDao(ParameterDao parameterDao) {
		this.parameterDao = parameterDao;
	}

	@Override
	public void saveControlOnly(GuiControlBO control) {
		this.guiControlDao.saveControlOnly(control);
	}

}
