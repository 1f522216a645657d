/*
 * Looks up the control's context through the control proxy, works out an image index clamped to
 * the context's image range, and logs that index at debug level.
 */
package com.renvatra.commonvst.puremvc.controller.controls;

import com.google.common.base.Preconditions;
import com.renvatra.beans.ControlContext;
import com.renvatra.commonvst.puremvc.controller.AbstractSimpleCommand;
import com.renvatra.commonvst.puremvc.model.controls.MoveableControlProxy;
import com.renvatra.hibernate.bo.GuiControlBO;

import org.puremvc.java.multicore.interfaces.INotification;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SelectControlImageCommand extends AbstractSimpleCommand {

	private static final int KNOB_RESOLUTION = 128;

	private static Logger LOG = LoggerFactory.getLogger(SelectControlImageCommand.class);

	/**
	 * Computes the image index bounded to the available images and logs it.
	 */
	@Override
	public void executeCommand(INotification notification) {

		// The body must be a non-null GuiControlBO; otherwise Guava throws NullPointerException or
		// IllegalArgumentException before the proxy is touched.
		Preconditions.checkNotNull(notification.getBody());
		Preconditions.checkArgument(notification.getBody() instanceof GuiControlBO);

		GuiControlBO controlBO = (GuiControlBO) notification.getBody();
		MoveableControlProxy proxy = getFacade().retrieveProxy(MoveableControlProxy.class);
		ControlContext context = proxy.getContext(controlBO);

		int increment = 0;

		int newImageIndex = context.getSelectedImageIndex() + increment;

		// Clamps into 0..count-1: with 5 images an index of 7 becomes 4, and an index of -2
		// becomes 0.
		if (newImageIndex >= context.getImagesCount()) {// out of upper boundary
			newImageIndex = context.getImagesCount() - 1;
		} else if (newImageIndex < 0) {// out of bottom boundary
			newImageIndex = 0;
		}

		LOG.debug("newImageIndex: " + newImageIndex);

	}
}
