/*
 * Default released strategy, where mouse-release notifications for a control are accepted and
 * ignored.
 */
package com.renvatra.commonvst.puremvc.view.controls.strategy;

import org.puremvc.java.multicore.interfaces.INotification;

public class DefaultControlReleasedStrategy implements IControlMouseReleasedStrategy {

	@Override
	public void processReleased(INotification notification) {

	}

}
