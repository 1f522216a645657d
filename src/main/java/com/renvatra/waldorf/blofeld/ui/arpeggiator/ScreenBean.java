package com.renvatra.waldorf.blofeld.ui.arpeggiator;

import com.renvatra.converters.BlofeldArpStepGlideAccentConverter;
import com.renvatra.facade.Plugin;
import com.renvatra.hibernate.bo.ParameterBO;

/**
 * What the arpeggiator Screen shows: its ScreenDescription, the number of step columns, and per
 * step whether a block is drawn and how long it is.
 */
public class ScreenBean {

	private static final int STEPS = 16;

	/**
	 * Step type value of a pause ("o"), a step that plays no note.
	 */
	private static final int PAUSE = 1;

	private final ScreenDescription screenDescription;

	public ScreenBean(ScreenDescription screenDescription) {
		this.screenDescription = screenDescription;
	}

	public ScreenDescription getScreenDescription() {
		return screenDescription;
	}

	/**
	 * Number of steps of a pattern, whatever its current length.
	 */
	public int getSteps() {
		return STEPS;
	}

	/**
	 * position is 1-based. A step is drawn unless its step type (BLO_ARP_STEP_n) is a pause. The
	 * parameter is looked up on each call, like the pattern length in ScreenDescription.
	 */
	public boolean isVisible(int position) {
		ParameterBO step = Plugin.getInstance().getPlugin().getParameterByCode(BlofeldArpStepGlideAccentConverter.STEP + position);
		return step.getDecimalValue() != PAUSE;
	}

	/**
	 * Block length of the 1-based step in LengthDescription sub-cells: the step length value
	 * itself (1..7 for -3..+3), or a whole step column for legato.
	 */
	public double getBlockLength(int position) {
		int lengthValue = screenDescription.getLengthParameters().get(position - 1).getDecimalValue();
		if (lengthValue == LengthDescription.LEGATO) {
			return screenDescription.getLengthDescription().getCount();
		}
		return lengthValue;
	}
}
