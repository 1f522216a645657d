/*
 * Updates a switch control on left click and pushes the result out. UPDATE_SWITCH_VALUE is sent
 * first, and then the control's context is read. The view is redrawn if the value moved, and the
 * value is copied into the parameter. The plugin UI is informed if one exists, and the parameter
 * is sent to the synth. Right clicks do nothing.
 */
package com.renvatra.commonvst.puremvc.view.controls.strategy;

import com.google.common.base.Preconditions;
import com.renvatra.beans.ControlContext;
import com.renvatra.commonvst.puremvc.CommonFacadeConstants;
import com.renvatra.commonvst.puremvc.model.UIProxy;
import com.renvatra.commonvst.puremvc.model.controls.MoveableControlProxy;
import com.renvatra.commonvst.puremvc.view.controls.MoveableControlMediator;
import com.renvatra.enums.EventSource;

import org.puremvc.java.multicore.interfaces.INotification;

public class SwitchControlClickStrategy implements IControlMouseClickStrategy {

	private MoveableControlMediator moveableControlMediator;

	@SuppressWarnings("unused")
	private SwitchControlClickStrategy() {
	}

	public SwitchControlClickStrategy(MoveableControlMediator moveableControlMediator) {
		// A null mediator is rejected at construction with a NullPointerException.
		this.moveableControlMediator = Preconditions.checkNotNull(moveableControlMediator);
	}

	@Override
	public void processLeftClick(INotification note) {
		// This command is sent before the context is read, so the value checked below is whatever
		// the command left in it.
		moveableControlMediator.sendNotification(CommonFacadeConstants.Command.UPDATE_SWITCH_VALUE, moveableControlMediator.getViewComponent().getControl());
		final MoveableControlProxy moveableControlProxy = moveableControlMediator.retrieveProxy(MoveableControlProxy.class);
		final UIProxy applicationProxy = moveableControlMediator.retrieveProxy(UIProxy.class);
		ControlContext context = moveableControlProxy.getContext(moveableControlMediator.getViewComponent().getControl());
		// The redraw is skipped when the value is unchanged, but the parameter is still sent to
		// the synth.
		if (!context.getValue().equals(context.getPreviousValue())) {
			moveableControlMediator.modelToUI();
		}
		// The value goes through int to long, so a switch value of 1 is stored as 1L.
		moveableControlMediator.getViewComponent().getControl().getParameter().setDecimalValue((long) context.getValue().intValue());
		if (applicationProxy.getPluginUI() != null) {
			applicationProxy.getPluginUI().processParameterChange(moveableControlMediator.getViewComponent().getControl().getParameter(), moveableControlMediator.getViewComponent().getControl().getParameter().getId().intValue(), null);
		}
		// The click is recorded as a drag, so the potentiometer label logic would treat it as a
		// change that did not come from a dump.
		context.setLastModifier(EventSource.DRAG);
		moveableControlMediator.sendNotification(CommonFacadeConstants.Command.SEND_PARAMETER_TO_SYNTH, context.getControlBO().getParameter());
	}

	@Override
	public void processRightClick() {
	}

}
