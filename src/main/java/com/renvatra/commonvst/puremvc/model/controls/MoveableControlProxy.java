/*
 * Builds and caches one ControlContext per GuiControlBO, holding the range, current value, step
 * size and press positions used when a control is dragged or stepped. getContext creates a context
 * on first request, from the parameter limits and, when present, the control's list of named
 * values. press records the pointer position into that cached context. The next/previous helpers
 * compute a neighbouring value from the context's current value without storing it. All state
 * lives in the contexts map, so every call must use GuiControlBO keys that are equal under
 * equals/hashCode to share one context.
 */
package com.renvatra.commonvst.puremvc.model.controls;

import com.google.common.base.Preconditions;
import com.renvatra.beans.ControlContext;
import com.renvatra.commonvst.puremvc.model.AbstractProxy;
import com.renvatra.hibernate.bo.GuiControlBO;
import com.renvatra.hibernate.bo.ValueBO;
import com.renvatra.notify.GuiMoveObserver;
import com.renvatra.ui.controls.MoveableControl;
import com.renvatra.utils.ViewUtils;

import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MoveableControlProxy extends AbstractProxy {

	private static Logger LOG = LoggerFactory
			.getLogger(MoveableControlProxy.class);

	/**
	 * Total resolution divided among the values to get the step size: 8 named values give
	 * round(128 / 8.0) = 16, and a 0..127 range gives round(128 / 127.0) = 1.
	 */
	public static final int KNOB_RESOLUTION = 128;

	/**
	 * Contexts are never removed from this map, so each one lives as long as this proxy.
	 */
	Map<GuiControlBO, ControlContext> contexts = new HashMap<GuiControlBO, ControlContext>();

	public ControlContext getContext(
			MoveableControl<GuiMoveObserver, GuiControlBO> viewComponent) {
		return getContext(viewComponent.getControl());
	}

	public ControlContext getContext(GuiControlBO controlBO) {
		if (contexts.containsKey(controlBO)) {
			return contexts.get(controlBO);
		}

		ControlContext newContext = new ControlContext(controlBO);

		// Stored before it is filled in, so the map holds the same object that is configured
		// below.
		contexts.put(controlBO, newContext);

		newContext.setMinimumValue(controlBO.getParameter().getMinValue().intValue());
		newContext.setMaximumValue(controlBO.getParameter().getMaxValue().intValue());
		if (controlBO.getValues() != null && !controlBO.getValues().isEmpty()) {
			for (ValueBO value : controlBO.getValues()) {
				// Maps each named value to a zero-based position, taking getOrder as counting from
				// 1.
				newContext.getValuesIndex().put(value.getValue(),
						value.getOrder().intValue() - 1);
			}
			// Starts at the first named value in list order, not at the parameter's stored value.
			newContext.setValue(controlBO.getValues().get(0).getValue().intValue());
			newContext.setValueCount(controlBO.getValues().size());
			newContext.setWithValues(true);
			newContext.setStepSize(Math.round(KNOB_RESOLUTION
					/ (float) controlBO.getValues().size()));
		} else {
			newContext.setValue(controlBO.getParameter().getDecimalValue());
			// Value count is the raw maximum, not max - min + 1: a 0..127 range gives 127.
			newContext.setValueCount(controlBO.getParameter().getMaxValue().intValue());
			newContext.setWithValues(false);
			newContext.setStepSize(Math.round(KNOB_RESOLUTION
					/ (float) (newContext.getMaximumValue() - newContext
							.getMinimumValue())));
		}

		// Runs only when the context is first created, never on later lookups.
		ViewUtils.updateContext(newContext, newContext.getValue());

		return newContext;
	}

	public void press(
			MoveableControl<GuiMoveObserver, GuiControlBO> viewComponent,
			int initialPositionX, int initialPositionY,
			int initialPositionXOnScreen, int initialPositionYOnScreen) {

		// Creates the context on the first press if this control has none yet.
		ControlContext context = Preconditions.checkNotNull(getContext(viewComponent));

		context.setInitialPositionX(initialPositionX);
		context.setInitialPositionY(initialPositionY);
		context.setInitialPositionXOnScreen(initialPositionXOnScreen);
		context.setInitialPositionYOnScreen(initialPositionYOnScreen);

	}

	public Integer getNextValue(GuiControlBO controlBO) {
		return getNextOrPreviousValue(controlBO, true, 1);
	}

	public Integer getNextValue(GuiControlBO controlBO, int jump) {
		return getNextOrPreviousValue(controlBO, true, jump);
	}

	public Integer getPreviousValue(GuiControlBO controlBO) {
		return getNextOrPreviousValue(controlBO, false, 1);
	}

	public Integer getPreviousValue(GuiControlBO controlBO, int jump) {
		return getNextOrPreviousValue(controlBO, false, jump);
	}

	/**
	 * Get the next value for this control from its current value.
	 * 
	 * @param controlBO
	 * @param next
	 *            : if the next of previous value is required.
	 * @param jump
	 *            : number of steps from current value : will jump to the next
	 *            or previous value, depending on the <code>next</code>
	 *            parameter.
	 * @return the next value, null if no next value was found.
	 */
	private Integer getNextOrPreviousValue(GuiControlBO controlBO,
			boolean next, int jump) {

		int min = getContext(controlBO).getMinimumValue();
		int max = getContext(controlBO).getMaximumValue();

		// If named values:
		if (controlBO.getValues() != null && !controlBO.getValues().isEmpty()) {
			Integer value = getContext(controlBO).getValue();
			Integer valueIndex = null;

			// The current value is widened to long to match the index keys. A current value that
			// is not one of the named values gives null.
			if (getContext(controlBO).getValuesIndex().containsKey((long) value)) {
				valueIndex = getContext(controlBO).getValuesIndex().get((long) value);
			}

			if (valueIndex != null) {
				if (next) {
					// New value has not yet reached the end of value list.
					if (valueIndex + jump >= controlBO.getValues().size()) {
						valueIndex = controlBO.getValues().size() - 1;
					} else {
						valueIndex = valueIndex + jump;
					}
					return controlBO.getValues().get(valueIndex).getValue().intValue();
				} else {
					// New value has not yet reached the beginning of value
					// list.
					if (valueIndex - jump <= 0) {
						valueIndex = 0;
					} else {
						valueIndex = valueIndex - jump;
					}
					return controlBO.getValues().get(valueIndex).getValue().intValue();
				}
			} else {
				return null;
			}
		} else {
			// At the limit in the step direction this returns null. The named-value branch instead
			// returns the clamped end value.
			if (getContext(controlBO).getValue().equals(
					getContext(controlBO).getMaximumValue())
					&& next) {
				return null;
			}
			if (getContext(controlBO).getValue().equals(
					getContext(controlBO).getMinimumValue())
					&& !next) {
				return null;
			}

			if (next) {
				// New value has not yet reached the end of value list.
				int newValue = getContext(controlBO).getValue() + jump;
				// Otherwise the value is clamped: value 120, jump 16 and max 127 give 127.
				if (newValue > max) {
					newValue = max;
				}
				return newValue;
			} else {
				int newValue = getContext(controlBO).getValue() - jump;
				if (newValue < min) {
					newValue = min;
				}
				return newValue;
			}
		}

	}

}
