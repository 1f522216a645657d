/*
 * Default pressed strategy, where mouse-press notifications for a control are accepted and
 * ignored.
 */
package com.renvatra.commonvst.puremvc.view.controls.strategy;

import org.puremvc.java.multicore.interfaces.INotification;

public class DefaultControlPressedStrategy implements IControlMousePressedStrategy {

	@Override
	public void processPressed(INotification notification) {

	}

}
