package com.renvatra.ui.model;

import com.google.common.base.Preconditions;
import com.renvatra.hibernate.bo.AbstractBO;
import com.renvatra.ui.ComboBOItem;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import org.jdesktop.swingx.combobox.ListComboBoxModel;

/**
 * JXCombo extension that uses a LOB as data input;<br>
 * Displayed values are given by an {@link ILabelValueMapper ILabelValueMapper<B>} 
 * implementation provided upon construction or on the fly via its setter method
 * 
 *
 * @param <B> extends {@link AbstractBO}
 */
public class ListBOComboBoxModel<B extends AbstractBO> extends ListComboBoxModel<ComboBOItem<B>> {

	private static final long serialVersionUID = 1L;
	
	private List<B> rawData;
	private ILabelValueMapper<B> mapper;
	/**
	 * Keyed by BO, so lookups rely on BO equals and hashCode. For equal BOs the last item built
	 * wins.
	 */
	private Map<B, ComboBOItem> boItemMap = new HashMap<>();
	
	public ListBOComboBoxModel(List<B> list,ILabelValueMapper<B> mapper) {
		// Starts empty. Items are only built when a mapper is set, so without one the combo shows
		// nothing.
		super(new Vector<>());
		rawData = list;
		if(mapper != null) {
			setMapper(mapper);
		}
	}
	
	/**
	 * construct the combo data from the given BO data;<br>
	 * will also construct a {@link ComboBOItem ComboBOItem<B>} for future setSelectedItem method calls
	 * @param list - vector data
	 */
	private void initVector(List<B> list) {
		// A null list or a missing mapper throws NullPointerException here.
		Preconditions.checkNotNull(list);
		Preconditions.checkNotNull(mapper);
		for(B bo : list) {
			ComboBOItem<B> item = new ComboBOItem<B>(bo, mapper.getDisplayValue(bo));
			data.add(item);
			boItemMap.put(bo, item);
		}
	}
	
	public ListBOComboBoxModel(List<B> list) {
		this(list, null);
	}
	
	/**
	 * set the mapper;<br>
	 * will also update the "data" list using it
	 * 
	 * @param mapper
	 */
	public void setMapper(ILabelValueMapper<B> mapper) {
		this.mapper = mapper;
		data.clear();
		boItemMap.clear();
		initVector(rawData);
	}
	

	@Override
	public ComboBOItem<B> getElementAt(int index) {
		ComboBOItem<B> item = data.get(index);
		return item;
	}
	
	/**
	 * get selected BO
	 * @return the selected BO, or null if nothing is selected
	 */
	public B getSelectedBO() {
		// Null when nothing is selected.
		@SuppressWarnings("unchecked")
		ComboBOItem<B> item = (ComboBOItem<B>) super.getSelectedItem();
		if(item != null)
			return item.getBo();
		else
			return null;
	}
	
	/**
	 * setSelectedItem method is overriden here;<br>
	 * arguments can be a BO, Integer (the index of the element in the combo box) or
	 * directly a ComboBOItem
	 */
	@SuppressWarnings("unchecked")
	@Override
	public void setSelectedItem(Object item) {
		// A BO with no item, or an argument of any other type, leaves the selection unchanged.
		if(item instanceof AbstractBO) {
			if(boItemMap.containsKey(item)){
				ComboBOItem<B> comboItem = boItemMap.get(item);
				super.setSelectedItem(comboItem);
			}
		}else if(item instanceof Integer) {
			// The Integer is an index into data. Out of range throws.
			super.setSelectedItem(data.get(Integer.class.cast(item)));
		}else if(item instanceof ComboBOItem){
			super.setSelectedItem(item);
		}
	}
}
