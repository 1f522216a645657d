/*
 * Applies a parameter change from the VST side to its control. It converts the parameter's decimal
 * value into a control value and stores it in the control's context through ViewUtils. It then
 * redraws with modelToUI and forwards the parameter to the synth, unless the synth made the last
 * change. Finally it records VST as the last modifier. Synth-side changes are accepted and
 * ignored.
 */
package com.renvatra.commonvst.puremvc.view.controls.strategy;

import com.renvatra.beans.ControlContext;
import com.renvatra.commonvst.puremvc.CommonFacadeConstants;
import com.renvatra.commonvst.puremvc.model.controls.MoveableControlProxy;
import com.renvatra.commonvst.puremvc.view.controls.MoveableControlMediator;
import com.renvatra.enums.EventSource;
import com.renvatra.hibernate.bo.ParameterBO;
import com.renvatra.hibernate.bo.ValueBO;
import com.renvatra.utils.ViewUtils;

import org.puremvc.java.multicore.interfaces.INotification;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BasicUpdateStrategy implements IControlUpdateStrategy {

	private static Logger LOG = LoggerFactory.getLogger(BasicUpdateStrategy.class);

	/**
	 * The private no-arg constructor keeps callers from creating the strategy without the mediator
	 * it depends on.
	 */
	private BasicUpdateStrategy() {
		super();
	}

	private MoveableControlMediator moveableControlMediator;

	public BasicUpdateStrategy(MoveableControlMediator moveableControlMediator) {
		super();
		this.moveableControlMediator = moveableControlMediator;
	}

	@Override
	public void processVSTParameterChange(INotification notification, ParameterBO parameter) {
		MoveableControlProxy moveableControlProxy = (MoveableControlProxy) this.moveableControlMediator.retrieveProxy(MoveableControlProxy.class);
		ControlContext context = (ControlContext) moveableControlProxy.getContext(this.moveableControlMediator.getViewComponent().getControl());

		Integer value = null;
		// If val is Discrete - > use values to calculate the value, else use plain decimalValue
		BasicUpdateStrategy.LOG.debug("parameter.getDecimalValue(): " + parameter.getDecimalValue());

		// For value-driven parameters, the decimal value is an index into the values list. For
		// example, a decimal value of 2 yields getValues().get(2).getValue(), and the index must
		// lie within the list.
		if (parameter.isValueDriven())
			value = ((ValueBO) parameter.getValues().get(parameter.getDecimalValue())).getValue().intValue();
		else {
			value = parameter.getDecimalValue();
		}

		ViewUtils.updateContext(context, value);
		this.moveableControlMediator.modelToUI();
		// Skipping the send when the synth was the last modifier keeps a value the synth just
		// reported from being sent back to it.
		if (!EventSource.SYNTH.equals(context.getLastModifier())) {
			this.moveableControlMediator.sendNotification(CommonFacadeConstants.Command.SEND_PARAMETER_TO_SYNTH, parameter);
		}
		// This is set only after the check above, so the check always sees the source of the
		// previous change.
		context.setLastModifier(EventSource.VST);

	}

	@Override
	public void processSynthParameterChange(Integer value) {

	}

}
