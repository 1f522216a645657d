/*
 * Starts a potentiometer drag on a left press. It hides the cursor, lets MoveableControlProxy
 * record the press position in both local and screen coordinates, and shows the value label. The
 * screen coordinates stored here are where PotentiometerDraggedStrategy moves the pointer back to
 * during the drag.
 */
package com.renvatra.commonvst.puremvc.view.controls.strategy;

import com.renvatra.beans.ControlContext;
import com.renvatra.commonvst.puremvc.model.controls.MoveableControlProxy;
import com.renvatra.ui.controls.MoveableControl;
import com.renvatra.ui.utils.UIUtils;
import com.renvatra.utils.ViewUtils;

import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;

import org.puremvc.java.multicore.interfaces.INotification;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PotentiometerPressedStrategy implements IControlMousePressedStrategy {

	private static Logger LOG = LoggerFactory.getLogger(PotentiometerPressedStrategy.class);

	private MoveableControl viewComponent;
	MoveableControlProxy moveableControlProxy;

	@SuppressWarnings("unused")
	private PotentiometerPressedStrategy() {
	}

	public PotentiometerPressedStrategy(MoveableControl viewComponent, final MoveableControlProxy moveableControlProxy) {
		this.viewComponent = viewComponent;
		this.moveableControlProxy = moveableControlProxy;
	}

	public void processPressed(INotification notification) {
		// The notification body must be a MouseEvent, or this cast throws a ClassCastException.
		MouseEvent eventPressed = (MouseEvent) notification.getBody();
		if (SwingUtilities.isLeftMouseButton(eventPressed)) {
			// The cursor stays blank until the release strategy restores the default one.
			getViewComponent().setCursor(UIUtils.getBlankCursor());
			moveableControlProxy.press(getViewComponent(), eventPressed.getX(), eventPressed.getY(), eventPressed.getXOnScreen(), eventPressed.getYOnScreen());
			ControlContext context = moveableControlProxy.getContext(getViewComponent().getControl());
			LOG.debug("Initial Y pressed: " + context.getInitialPositionY() + " " + context.toString());
			// The label is built from the context after press has updated it, so this line must
			// come after that call.
			getViewComponent().setLabelText(ViewUtils.retrieveLabel(context));
		}
	}

	public MoveableControl getViewComponent() {
		return viewComponent;
	}

}
