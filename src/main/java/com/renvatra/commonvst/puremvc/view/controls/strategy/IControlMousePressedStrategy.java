/*
 * Contract for handling a mouse press on a control, given the press notification.
 */
package com.renvatra.commonvst.puremvc.view.controls.strategy;

import org.puremvc.java.multicore.interfaces.INotification;

public interface IControlMousePressedStrategy {

	void processPressed(INotification notification);
}
