/*
 * Contract for reacting to a mouse-release notification on a control.
 */
package com.renvatra.commonvst.puremvc.view.controls.strategy;

import org.puremvc.java.multicore.interfaces.INotification;

public interface IControlMouseReleasedStrategy {

	void processReleased(INotification note);

}
