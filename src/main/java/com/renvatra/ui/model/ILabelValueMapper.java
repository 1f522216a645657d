package com.renvatra.ui.model;

import com.renvatra.hibernate.bo.AbstractBO;

/**
 * generic mapping between Data BO's fields and their corresponding display value
 * 
 *
 * @param <B>
 */
public interface ILabelValueMapper<B extends AbstractBO>{
	
	/**
	 * Returns the text shown for the BO. Called once per BO each time the mapper is set.
	 */
	public String getDisplayValue(B bo);

}
