/*
 * Contract for reacting to parameter changes that arrive either as a notification with a
 * ParameterBO or as a raw synth integer value.
 */
package com.renvatra.commonvst.puremvc.view.controls.strategy;

import com.renvatra.hibernate.bo.ParameterBO;

import org.puremvc.java.multicore.interfaces.INotification;

public interface IControlUpdateStrategy {

	void processVSTParameterChange(INotification note, ParameterBO parameterBO);

	void processSynthParameterChange(final Integer value);
}
