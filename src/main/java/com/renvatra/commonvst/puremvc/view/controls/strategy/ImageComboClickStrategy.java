/*
 * Click handler for image combo controls that keeps the mediator it was built with; both the
 * left-click and the right-click callback leave the control unchanged.
 */
package com.renvatra.commonvst.puremvc.view.controls.strategy;

import com.google.common.base.Preconditions;
import com.renvatra.commonvst.puremvc.view.controls.MoveableControlMediator;

import org.puremvc.java.multicore.interfaces.INotification;

public class ImageComboClickStrategy implements IControlMouseClickStrategy {

	private MoveableControlMediator moveableControlMediator;

	@SuppressWarnings("unused")
	private ImageComboClickStrategy() {
	}

	public ImageComboClickStrategy(MoveableControlMediator moveableControlMediator) {
		// A null mediator fails here with a NullPointerException, at construction rather than on a
		// later click.
		this.moveableControlMediator = Preconditions.checkNotNull(moveableControlMediator);
	}

	@Override
	public void processLeftClick(INotification note) {
	}

	@Override
	public void processRightClick() {
	}

}
