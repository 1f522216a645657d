/*
 * Turns a left-button drag on a potentiometer into a new parameter value and pushes it out. The
 * latest mouse position and a Ctrl fine-tweak flag are stored in the control's context before
 * UPDATE_POTENTIOMETER_VALUE is sent. The resulting value is then copied into the parameter,
 * announced, passed to the plugin UI if one exists, and sent to the synth. The pointer is then
 * moved back to the screen position that the press recorded in the context.
 */
package com.renvatra.commonvst.puremvc.view.controls.strategy;

import com.renvatra.beans.ControlContext;
import com.renvatra.commonvst.puremvc.CommonFacadeConstants;
import com.renvatra.commonvst.puremvc.model.UIProxy;
import com.renvatra.commonvst.puremvc.model.controls.MoveableControlProxy;
import com.renvatra.commonvst.puremvc.view.controls.MoveableControlMediator;
import com.renvatra.enums.EventSource;

import java.awt.Robot;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;

import org.puremvc.java.multicore.interfaces.INotification;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PotentiometerDraggedStrategy implements IControlMouseDraggedStrategy {

	private static Logger LOG = LoggerFactory.getLogger(PotentiometerDraggedStrategy.class);
	private MoveableControlMediator moveableControlMediator;

	@SuppressWarnings("unused")
	private PotentiometerDraggedStrategy() {
	}

	public PotentiometerDraggedStrategy(MoveableControlMediator moveableControlMediator) {
		this.moveableControlMediator = moveableControlMediator;
	}

	public void processDrag(INotification notification, MouseEvent e) {
		MoveableControlProxy moveableControlProxy = (MoveableControlProxy) moveableControlMediator.retrieveProxy(MoveableControlProxy.class);
		// Drags with any other button change nothing.
		if (SwingUtilities.isLeftMouseButton(e)) {
			UIProxy applicationProxy = moveableControlMediator.retrieveProxy(UIProxy.class);
			ControlContext context = moveableControlProxy.getContext(moveableControlMediator.getViewComponent().getControl());
			context.setLatestX(e.getX());
			context.setLatestY(e.getY());
			// These three fields are set before the command is sent, so the new position and the
			// Ctrl state are in the context when the command runs; holding Ctrl while dragging
			// sets the fine tweak.
			context.setFineTweak(e.isControlDown());
			moveableControlMediator.sendNotification(CommonFacadeConstants.Command.UPDATE_POTENTIOMETER_VALUE, moveableControlMediator.getViewComponent().getControl());
			// The view is redrawn only if the value actually moved; the parameter is still updated
			// and sent either way.
			if (!context.getValue().equals(context.getPreviousValue())) {
				moveableControlMediator.modelToUI();
			}
			moveableControlMediator.getViewComponent().getControl().getParameter().setDecimalValue((long) context.getValue().intValue());
			moveableControlMediator.sendNotification(CommonFacadeConstants.Event.PARAMETER_UPDATED, moveableControlMediator.getViewComponent().getControl().getParameter());
			if (applicationProxy.getPluginUI() != null) {
				applicationProxy.getPluginUI().processParameterChange(moveableControlMediator.getViewComponent().getControl().getParameter(), moveableControlMediator.getViewComponent().getControl().getParameter().getId().intValue(), null);
			}
			// The change is marked as made by a drag; the potentiometer label strategy handles
			// every source other than a dump the same way.
			context.setLastModifier(EventSource.DRAG);
			moveableControlMediator.sendNotification(CommonFacadeConstants.Command.SEND_PARAMETER_TO_SYNTH, context.getControlBO().getParameter());
			// Putting the pointer back at the press point on every drag event keeps it from
			// wandering across the screen. If the Robot cannot be created, the error is only
			// logged and the value already sent stands.
			try {
				Robot r = new Robot();
				r.mouseMove(context.getInitialPositionXOnScreen(), context.getInitialPositionYOnScreen());
			} catch (Exception ex) {
				LOG.error("Problem instanciating Robot", ex);
			}
		}
	}
}
