/*
 * Chooses the label a potentiometer shows after its value changes, and supplies the label used
 * when showing the value. The choice depends on two things: whether the last change came from a
 * dump, and whether the control's ControlBO asks to show values. When values are shown, the label
 * comes from the ValueBO at the row that the values index gives for the current value.
 */
package com.renvatra.commonvst.puremvc.view.controls.strategy;

import com.renvatra.beans.ControlContext;
import com.renvatra.commonvst.puremvc.model.controls.MoveableControlProxy;
import com.renvatra.commonvst.puremvc.view.controls.MoveableControlMediator;
import com.renvatra.enums.EventSource;
import com.renvatra.hibernate.bo.ValueBO;
import com.renvatra.ui.utils.UIUtils;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PotentiometerControlLabelStrategy implements IControlLabelStrategy {
	private static Logger LOG = LoggerFactory.getLogger(PotentiometerControlLabelStrategy.class);

	private MoveableControlMediator moveableControlMediator;

	@SuppressWarnings("unused")
	private PotentiometerControlLabelStrategy() {
	}

	public PotentiometerControlLabelStrategy(MoveableControlMediator moveableControlMediator) {
		this.moveableControlMediator = moveableControlMediator;
	}

	/**
	 * The modulation colour labels are refreshed on every call, before either branch sets the
	 * label text.
	 */
	public void updateLabelOnValueChange() {
		MoveableControlProxy moveableControlProxy = (MoveableControlProxy) moveableControlMediator.retrieveProxy(MoveableControlProxy.class);
		ControlContext context = moveableControlProxy.getContext(moveableControlMediator.getViewComponent().getControl());
		UIUtils.updateModulationColorLabels(moveableControlMediator);
		// Outside a dump, the value's own label is used only when showValue is true and the
		// current value is indexed; in every other case the context's label text stays.
		if (!EventSource.DUMP.equals(context.getLastModifier())) {
			String label = context.getLabelText();
			if (context.getControlBO() != null && context.getControlBO().getShowValue() != null && context.getControlBO().getShowValue()
					&& context.getValuesIndex().containsKey((long) context.getValue().intValue())) {
				ValueBO valueBO = context.getControlBO().getValues().get(context.getValuesIndex().get((long) context.getValue().intValue()));
				label = valueBO.getLabel();
			}
			moveableControlMediator.getViewComponent().setLabelText(label);
		} else {
			// In a dump with showValue set, a value missing from the index falls back to the first
			// ValueBO; for example, a value of 7 with no index entry shows the label of item 0 of
			// the values list.
			if (context.getControlBO() != null && context.getControlBO().getShowValue() != null && context.getControlBO().getShowValue()) {
				String label = context.getLabelText();
				if (context.getValuesIndex().containsKey((long) context.getValue().intValue())) {
					ValueBO valueBO = context.getControlBO().getValues().get(context.getValuesIndex().get((long) context.getValue().intValue()));
					label = valueBO.getLabel();
					moveableControlMediator.getViewComponent().setLabelText(label);
				} else {
					ValueBO valueBO = context.getControlBO().getValues().get(0);
					label = valueBO.getLabel();
					moveableControlMediator.getViewComponent().setLabelText(label);
				}
			} else {
				moveableControlMediator.getViewComponent().setLabelText(context.getLabelText());
			}
		}
	}

	/**
	 * Unlike updateLabelOnValueChange, this reads the label through UIUtils from the control, not
	 * from the context.
	 */
	public String getValueLabel() {
		String label = UIUtils.getLabel(moveableControlMediator.getViewComponent().getControl());
		return label;
	}

}
