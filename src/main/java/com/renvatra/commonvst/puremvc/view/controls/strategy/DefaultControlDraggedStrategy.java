/*
 * Default drag strategy, where drag notifications and their mouse events are accepted and ignored.
 */
package com.renvatra.commonvst.puremvc.view.controls.strategy;

import java.awt.event.MouseEvent;

import org.puremvc.java.multicore.interfaces.INotification;

public class DefaultControlDraggedStrategy implements IControlMouseDraggedStrategy {

	@Override
	public void processDrag(INotification notification, MouseEvent event) {
		// Do nothing
	}

}
