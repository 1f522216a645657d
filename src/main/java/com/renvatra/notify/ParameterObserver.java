package com.renvatra.notify;

import com.renvatra.enums.Events;
import com.renvatra.hibernate.bo.ParameterBO;

/**
 * Interface used by observers for notification of change of the parameters of the synthesizer
 */
public interface ParameterObserver {

	/**
	 * method used to notify the observer (listener) about the change of synth parameter
	 * 
	 * @param parameterBO Parameter that was changed
	 * @param value Value of the changed parameter
	 * @param event Type of the synth event
	 */
	public void processParameterChange(ParameterBO parameterBO, int value, Events event);
}
