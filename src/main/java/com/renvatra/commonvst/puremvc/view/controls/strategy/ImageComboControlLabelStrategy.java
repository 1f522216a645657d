/*
 * Derives the text shown for an image combo control from the per-control context that
 * MoveableControlProxy keeps. Both methods reach the proxy through the mediator and look up the
 * context by the mediator's control. updateLabelOnValueChange also refreshes the modulation colour
 * labels and writes the text onto the combo's image, while getValueLabel only returns that text.
 */
package com.renvatra.commonvst.puremvc.view.controls.strategy;

import com.renvatra.beans.ControlContext;
import com.renvatra.commonvst.puremvc.model.controls.MoveableControlProxy;
import com.renvatra.commonvst.puremvc.view.controls.MoveableControlMediator;
import com.renvatra.ui.utils.UIUtils;

public class ImageComboControlLabelStrategy implements IControlLabelStrategy {

	private MoveableControlMediator moveableControlMediator;

	@SuppressWarnings("unused")
	private ImageComboControlLabelStrategy() {
	}

	public ImageComboControlLabelStrategy(MoveableControlMediator moveableControlMediator) {
		this.moveableControlMediator = moveableControlMediator;
	}

	/**
	 * The context is looked up again on each call, so the text reflects whatever label text the
	 * proxy holds for this control at that moment.
	 */
	public void updateLabelOnValueChange() {
		MoveableControlProxy moveableControlProxy = (MoveableControlProxy) moveableControlMediator.retrieveProxy(MoveableControlProxy.class);
		ControlContext context = moveableControlProxy.getContext(moveableControlMediator.getViewComponent().getControl());
		UIUtils.updateModulationColorLabels(moveableControlMediator);
		moveableControlMediator.getViewComponent().getImage().setText(context.getLabelText());
	}

	public String getValueLabel() {
		MoveableControlProxy moveableControlProxy = (MoveableControlProxy) moveableControlMediator.retrieveProxy(MoveableControlProxy.class);
		ControlContext context = moveableControlProxy.getContext(moveableControlMediator.getViewComponent().getControl());
		return context.getLabelText();
	}

}
