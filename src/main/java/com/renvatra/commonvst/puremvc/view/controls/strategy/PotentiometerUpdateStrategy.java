/*
 * Applies notification-driven parameter changes to a potentiometer through a BasicUpdateStrategy
 * on the same mediator, then asks the mediator to hide the value later; raw synth values are
 * ignored.
 */
package com.renvatra.commonvst.puremvc.view.controls.strategy;

import com.renvatra.commonvst.puremvc.model.controls.MoveableControlProxy;
import com.renvatra.commonvst.puremvc.view.controls.MoveableControlMediator;
import com.renvatra.hibernate.bo.ParameterBO;

import org.puremvc.java.multicore.interfaces.INotification;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PotentiometerUpdateStrategy implements IControlUpdateStrategy {

	private static Logger LOG = LoggerFactory.getLogger(PotentiometerUpdateStrategy.class);
	private MoveableControlMediator moveableControlMediator;
	private BasicUpdateStrategy basicUpdateStrategy;

	@SuppressWarnings("unused")
	private PotentiometerUpdateStrategy() {
	}

	public PotentiometerUpdateStrategy(MoveableControlMediator moveableControlMediator) {
		this.moveableControlMediator = moveableControlMediator;
		this.basicUpdateStrategy = new BasicUpdateStrategy(moveableControlMediator);
	}

	public void processVSTParameterChange(INotification note, ParameterBO parameterBO) {
		MoveableControlProxy moveableControlProxy = (MoveableControlProxy) moveableControlMediator.retrieveProxy(MoveableControlProxy.class);
		moveableControlProxy.getContext(moveableControlMediator.getViewComponent().getControl());
		basicUpdateStrategy.processVSTParameterChange(note, parameterBO);
		// Called only after the delegate has handled the change; when the value is hidden is up to
		// the mediator.
		moveableControlMediator.hideValueLater();
	}

	@Override
	public void processSynthParameterChange(Integer value) {
	}

}
