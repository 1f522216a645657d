/*
 * Update strategy for image combo controls that hands notification-driven parameter changes to a
 * BasicUpdateStrategy built on the same mediator, while raw synth values are ignored.
 */
package com.renvatra.commonvst.puremvc.view.controls.strategy;

import com.renvatra.commonvst.puremvc.view.controls.MoveableControlMediator;
import com.renvatra.hibernate.bo.ParameterBO;

import org.puremvc.java.multicore.interfaces.INotification;

public class ImageComboUpdateStrategy implements IControlUpdateStrategy {

	private MoveableControlMediator moveableControlMediator;
	private BasicUpdateStrategy basicUpdateStrategy;

	@SuppressWarnings("unused")
	private ImageComboUpdateStrategy() {
	}

	public ImageComboUpdateStrategy(MoveableControlMediator moveableControlMediator) {
		this.moveableControlMediator = moveableControlMediator;
		// The delegate is given this same mediator, so both objects act on the same control and
		// context.
		this.basicUpdateStrategy = new BasicUpdateStrategy(moveableControlMediator);
	}

	public void processVSTParameterChange(INotification note, ParameterBO parameterBO) {
		basicUpdateStrategy.processVSTParameterChange(note, parameterBO);
	}

	@Override
	public void processSynthParameterChange(Integer value) {
	}

}
