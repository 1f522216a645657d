/*
 * Handles clicks on a moveable control. A ctrl+left-click on a control that has a parameter, while
 * a patch is loaded, reads that parameter's value from the current patch's dump and writes it into
 * the current modified patch. It then refreshes the control context and, if the value changed, the
 * UI. Next it publishes PARAMETER_UPDATED, informs the plugin UI if there is one, and sends the
 * parameter to the synth. Plain clicks and right-clicks do nothing.
 */
package com.renvatra.commonvst.puremvc.view.controls.strategy;

import com.renvatra.beans.ControlContext;
import com.renvatra.commonvst.puremvc.CommonFacadeConstants;
import com.renvatra.commonvst.puremvc.model.PatchProxy;
import com.renvatra.commonvst.puremvc.model.UIProxy;
import com.renvatra.commonvst.puremvc.model.controls.MoveableControlProxy;
import com.renvatra.commonvst.puremvc.view.controls.MoveableControlMediator;
import com.renvatra.enums.EventSource;
import com.renvatra.hibernate.bo.ParameterBO;
import com.renvatra.utils.ViewUtils;

import java.awt.event.MouseEvent;

import org.puremvc.java.multicore.interfaces.INotification;

public class DefaultControlClickStrategy implements IControlMouseClickStrategy {

	private MoveableControlMediator moveableControlMediator;

	public DefaultControlClickStrategy(MoveableControlMediator mediator) {
		moveableControlMediator = mediator;
	}

	// On ctrl+click, reset the parameter to its value in the current patch
	@Override
	public void processLeftClick(INotification notification) {
		UIProxy uiProxy = (UIProxy) moveableControlMediator.retrieveProxy(UIProxy.class);
		MouseEvent event = (MouseEvent) notification.getBody();
		PatchProxy patchProxy = (PatchProxy) moveableControlMediator.retrieveProxy(PatchProxy.class);
		if (uiProxy.isCtrlDown()) {
			ParameterBO parameterBO = moveableControlMediator.getViewComponent().getParameter();
			// Without a parameter or a current patch there is nothing to reset, so the click is
			// ignored.
			if (parameterBO != null && patchProxy.getCurrentPatch() != null) {
				// Value stored in the dump of the current patch
				Long value = patchProxy.getValueFromDump(patchProxy.getCurrentPatch(), parameterBO).longValue();
				parameterBO.setDecimalValue(value.longValue());
				// The reset value is recorded in the modified patch, so the patch being edited
				// matches the restored value.
				patchProxy.changePatchValue(patchProxy.getCurrentModifiedPatch(), parameterBO, parameterBO.getDecimalValue());
				MoveableControlProxy moveableControlProxy = (MoveableControlProxy) moveableControlMediator.retrieveProxy(MoveableControlProxy.class);
				UIProxy applicationProxy = (UIProxy) moveableControlMediator.retrieveProxy(UIProxy.class);

				ControlContext context = (ControlContext) moveableControlProxy.getContext(this.moveableControlMediator.getViewComponent().getControl());
				// The old value is kept so the equality test below can tell whether the reset
				// changed anything. For example, a context at 64 and a dump at 64 means no
				// repaint.
				context.setPreviousValue(context.getValue());
				context.setValue(value.intValue());
				ViewUtils.updateContext(context, context.getValue());

				// Only update UI if value has been modified
				if (context.getValue().equals(context.getPreviousValue()))
					;
				else
					this.moveableControlMediator.modelToUI();
				// The context value, as left by updateContext, is copied back into the control's
				// parameter so both hold the same number.
				this.moveableControlMediator.getViewComponent().getControl().getParameter().setDecimalValue((long) context.getValue().intValue());

				this.moveableControlMediator.sendNotification(CommonFacadeConstants.Event.PARAMETER_UPDATED, this.moveableControlMediator.getViewComponent().getControl().getParameter());
				// The plugin UI is notified only when it exists.
				if (applicationProxy.getPluginUI() != null) {
					applicationProxy.getPluginUI().processParameterChange(this.moveableControlMediator.getViewComponent().getControl().getParameter(),
							this.moveableControlMediator.getViewComponent().getControl().getParameter().getId().intValue(), null);
				}

				// INIT is recorded rather than SYNTH, so BasicUpdateStrategy's synth check does
				// not suppress a later VST-side send for this parameter.
				context.setLastModifier(EventSource.INIT);
				this.moveableControlMediator.sendNotification(CommonFacadeConstants.Command.SEND_PARAMETER_TO_SYNTH, context.getControlBO().getParameter());
				return;
			}
		}

	}

	@Override
	public void processRightClick() {

	}

}
