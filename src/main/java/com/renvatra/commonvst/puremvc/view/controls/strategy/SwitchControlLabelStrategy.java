/*
 * Label strategy for switch controls: a value change only refreshes the modulation colour labels
 * and leaves the label text alone, while the value label comes from UIUtils for the control.
 */
package com.renvatra.commonvst.puremvc.view.controls.strategy;

import com.renvatra.commonvst.puremvc.view.controls.MoveableControlMediator;
import com.renvatra.ui.utils.UIUtils;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SwitchControlLabelStrategy implements IControlLabelStrategy {

	private static Logger LOG = LoggerFactory.getLogger(SwitchControlLabelStrategy.class);
	private MoveableControlMediator moveableControlMediator;

	@SuppressWarnings("unused")
	private SwitchControlLabelStrategy() {
	}

	public SwitchControlLabelStrategy(MoveableControlMediator moveableControlMediator) {
		this.moveableControlMediator = moveableControlMediator;
	}

	/**
	 * Unlike the potentiometer and combo label strategies, no label text is set here.
	 */
	public void updateLabelOnValueChange() {
		UIUtils.updateModulationColorLabels(moveableControlMediator);
	}

	public String getValueLabel() {
		String label = UIUtils.getLabel(moveableControlMediator.getViewComponent().getControl());
		return label;
	}

}
