/*
 * Contract for a control's left-click handling, which receives the notification, and its
 * right-click handling.
 */
package com.renvatra.commonvst.puremvc.view.controls.strategy;

import org.puremvc.java.multicore.interfaces.INotification;

public interface IControlMouseClickStrategy {
	void processLeftClick(INotification notification);

	void processRightClick();
}
