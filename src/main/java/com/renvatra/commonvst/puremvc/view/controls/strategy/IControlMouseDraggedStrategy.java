/*
 * Contract for handling a drag of a control, given both the notification and its mouse event.
 */
package com.renvatra.commonvst.puremvc.view.controls.strategy;

import java.awt.event.MouseEvent;

import org.puremvc.java.multicore.interfaces.INotification;

public interface IControlMouseDraggedStrategy {
	void processDrag(INotification notification, MouseEvent event);
}
