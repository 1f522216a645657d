package com.renvatra.waldorf.blofeld.ui.arpeggiator;

import com.renvatra.hibernate.bo.ParameterBO;

import java.util.List;

/**
 * Arpeggiator pattern display.
 */
public interface IScreen {

	/**
	 * The per-step length parameters shown by the screen.
	 */
	List<ParameterBO> getLength();
}
