/*
 * Gathers the arpeggiator's per-step parameters and hands them, together with three layout
 * helpers, to the Screen drawing code. The constructor looks up sixteen length, sixteen accent and
 * sixteen timing parameters plus the pattern-length parameter by code, adding them in step order
 * so that list index i refers to step i+1. The LengthDescription, AccentDescription and
 * TimingDescription start out null and have to be set through their setters before Screen paints a
 * block. addObserver attaches one observer to every collected parameter, while getStroke and
 * getLength read current parameter values on each call.
 */
package com.renvatra.waldorf.blofeld.ui.arpeggiator;

import com.renvatra.facade.Plugin;
import com.renvatra.hibernate.bo.ParameterBO;
import com.renvatra.notify.ParameterObserver;

import java.awt.BasicStroke;
import java.util.ArrayList;
import java.util.List;

public class ScreenDescription {

	/**
	 * No constructor path sets these three, so they stay null until their setters run;
	 * Screen.drawBlock dereferences all of them.
	 */
	private LengthDescription lengthDescription;
	private AccentDescription accentDescription;
	private TimingDescription TimingDescription;
	
	/**
	 * Codes passed to getParameterByCode, where the numeric suffix is the 1-based step number.
	 */
	private static final String BLO_ARP_LENGTH_1 = "BLO_ARP_LENGTH_1"; 
	private static final String BLO_ARP_LENGTH_2 = "BLO_ARP_LENGTH_2";
	private static final String BLO_ARP_LENGTH_3 = "BLO_ARP_LENGTH_3"; 
	private static final String BLO_ARP_LENGTH_4 = "BLO_ARP_LENGTH_4";
	private static final String BLO_ARP_LENGTH_5 = "BLO_ARP_LENGTH_5"; 
	private static final String BLO_ARP_LENGTH_6 = "BLO_ARP_LENGTH_6";
	private static final String BLO_ARP_LENGTH_7 = "BLO_ARP_LENGTH_7"; 
	private static final String BLO_ARP_LENGTH_8 = "BLO_ARP_LENGTH_8";
	private static final String BLO_ARP_LENGTH_9 = "BLO_ARP_LENGTH_9"; 
	private static final String BLO_ARP_LENGTH_10 = "BLO_ARP_LENGTH_10";
	private static final String BLO_ARP_LENGTH_11 = "BLO_ARP_LENGTH_11"; 
	private static final String BLO_ARP_LENGTH_12 = "BLO_ARP_LENGTH_12";
	private static final String BLO_ARP_LENGTH_13 = "BLO_ARP_LENGTH_13"; 
	private static final String BLO_ARP_LENGTH_14 = "BLO_ARP_LENGTH_14";
	private static final String BLO_ARP_LENGTH_15 = "BLO_ARP_LENGTH_15"; 
	private static final String BLO_ARP_LENGTH_16 = "BLO_ARP_LENGTH_16";
	
	/**
	 * Accent codes use the same 1-to-16 step numbering as the length codes.
	 */
	private static final String BLO_ARP_ACCENT_1 = "BLO_ARP_ACCENT_1"; 
	private static final String BLO_ARP_ACCENT_2 = "BLO_ARP_ACCENT_2";
	private static final String BLO_ARP_ACCENT_3 = "BLO_ARP_ACCENT_3"; 
	private static final String BLO_ARP_ACCENT_4 = "BLO_ARP_ACCENT_4";
	private static final String BLO_ARP_ACCENT_5 = "BLO_ARP_ACCENT_5"; 
	private static final String BLO_ARP_ACCENT_6 = "BLO_ARP_ACCENT_6";
	private static final String BLO_ARP_ACCENT_7 = "BLO_ARP_ACCENT_7"; 
	private static final String BLO_ARP_ACCENT_8 = "BLO_ARP_ACCENT_8";
	private static final String BLO_ARP_ACCENT_9 = "BLO_ARP_ACCENT_9"; 
	private static final String BLO_ARP_ACCENT_10 = "BLO_ARP_ACCENT_10";
	private static final String BLO_ARP_ACCENT_11 = "BLO_ARP_ACCENT_11"; 
	private static final String BLO_ARP_ACCENT_12 = "BLO_ARP_ACCENT_12";
	private static final String BLO_ARP_ACCENT_13 = "BLO_ARP_ACCENT_13"; 
	private static final String BLO_ARP_ACCENT_14 = "BLO_ARP_ACCENT_14";
	private static final String BLO_ARP_ACCENT_15 = "BLO_ARP_ACCENT_15"; 
	private static final String BLO_ARP_ACCENT_16 = "BLO_ARP_ACCENT_16";
	
	/**
	 * Timing codes also run from step 1 to step 16.
	 */
	private static final String BLO_ARP_TIMING_1 = "BLO_ARP_TIMING_1"; 
	private static final String BLO_ARP_TIMING_2 = "BLO_ARP_TIMING_2";
	private static final String BLO_ARP_TIMING_3 = "BLO_ARP_TIMING_3"; 
	private static final String BLO_ARP_TIMING_4 = "BLO_ARP_TIMING_4";
	private static final String BLO_ARP_TIMING_5 = "BLO_ARP_TIMING_5"; 
	private static final String BLO_ARP_TIMING_6 = "BLO_ARP_TIMING_6";
	private static final String BLO_ARP_TIMING_7 = "BLO_ARP_TIMING_7"; 
	private static final String BLO_ARP_TIMING_8 = "BLO_ARP_TIMING_8";
	private static final String BLO_ARP_TIMING_9 = "BLO_ARP_TIMING_9"; 
	private static final String BLO_ARP_TIMING_10 = "BLO_ARP_TIMING_10";
	private static final String BLO_ARP_TIMING_11 = "BLO_ARP_TIMING_11"; 
	private static final String BLO_ARP_TIMING_12 = "BLO_ARP_TIMING_12";
	private static final String BLO_ARP_TIMING_13 = "BLO_ARP_TIMING_13"; 
	private static final String BLO_ARP_TIMING_14 = "BLO_ARP_TIMING_14";
	private static final String BLO_ARP_TIMING_15 = "BLO_ARP_TIMING_15"; 
	private static final String BLO_ARP_TIMING_16 = "BLO_ARP_TIMING_16";
	
	/**
	 * Code of the single pattern-length parameter, which is held in parameters and read again by
	 * getLength.
	 */
	private static final String BLO_ARP_PTN_LENGTH = "BLO_ARP_PTN_LENGTH"; 
	
	
	/**
	 * Holds only the pattern-length parameter; it is kept apart from the per-step lists but
	 * observed alongside them.
	 */
	private List<ParameterBO> parameters = new ArrayList<ParameterBO>();
	/**
	 * After construction each per-step list has 16 entries, with index 0 for step 1, and Screen
	 * indexes them with position-1.
	 */
	private List<ParameterBO> lengthParameters = new ArrayList<ParameterBO>();
	private List<ParameterBO> accentParameters = new ArrayList<ParameterBO>();
	private List<ParameterBO> timingParameters = new ArrayList<ParameterBO>();
	
	/**
	 * Dashed 2 px stroke returned for steps whose timing value is 0.
	 */
	private final static float dash1[] = {2.0f};
	private final static BasicStroke DOTTED = new BasicStroke(2, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 2, dash1, 0.0f);
	/**
	 * Solid 2 px stroke returned for every other timing value.
	 */
	private final static BasicStroke BLOCK = new BasicStroke(2);
	
	/**
	 * Every entry is fetched from the plugin singleton, so its parameters have to be loaded before
	 * this constructor runs.
	 */
	public ScreenDescription() {
		// The adding order is what ties list index to step number.
		lengthParameters.add(Plugin.getInstance().getPlugin().getParameterByCode(BLO_ARP_LENGTH_1));
		lengthParameters.add(Plugin.getInstance().getPlugin().getParameterByCode(BLO_ARP_LENGTH_2));
		lengthParameters.add(Plugin.getInstance().getPlugin().getParameterByCode(BLO_ARP_LENGTH_3));
		lengthParameters.add(Plugin.getInstance().getPlugin().getParameterByCode(BLO_ARP_LENGTH_4));
		
		lengthParameters.add(Plugin.getInstance().getPlugin().getParameterByCode(BLO_ARP_LENGTH_5));
		lengthParameters.add(Plugin.getInstance().getPlugin().getParameterByCode(BLO_ARP_LENGTH_6));
		lengthParameters.add(Plugin.getInstance().getPlugin().getParameterByCode(BLO_ARP_LENGTH_7));
		lengthParameters.add(Plugin.getInstance().getPlugin().getParameterByCode(BLO_ARP_LENGTH_8));
		
		lengthParameters.add(Plugin.getInstance().getPlugin().getParameterByCode(BLO_ARP_LENGTH_9));
		lengthParameters.add(Plugin.getInstance().getPlugin().getParameterByCode(BLO_ARP_LENGTH_10));
		lengthParameters.add(Plugin.getInstance().getPlugin().getParameterByCode(BLO_ARP_LENGTH_11));
		lengthParameters.add(Plugin.getInstance().getPlugin().getParameterByCode(BLO_ARP_LENGTH_12));
		
		lengthParameters.add(Plugin.getInstance().getPlugin().getParameterByCode(BLO_ARP_LENGTH_13));
		lengthParameters.add(Plugin.getInstance().getPlugin().getParameterByCode(BLO_ARP_LENGTH_14));
		lengthParameters.add(Plugin.getInstance().getPlugin().getParameterByCode(BLO_ARP_LENGTH_15));
		lengthParameters.add(Plugin.getInstance().getPlugin().getParameterByCode(BLO_ARP_LENGTH_16));
		
		// Accents are added in the same order, so index n in the accent, timing and length lists
		// describes the same step.
		accentParameters.add(Plugin.getInstance().getPlugin().getParameterByCode(BLO_ARP_ACCENT_1));
		accentParameters.add(Plugin.getInstance().getPlugin().getParameterByCode(BLO_ARP_ACCENT_2));
		accentParameters.add(Plugin.getInstance().getPlugin().getParameterByCode(BLO_ARP_ACCENT_3));
		accentParameters.add(Plugin.getInstance().getPlugin().getParameterByCode(BLO_ARP_ACCENT_4));
		
		accentParameters.add(Plugin.getInstance().getPlugin().getParameterByCode(BLO_ARP_ACCENT_5));
		accentParameters.add(Plugin.getInstance().getPlugin().getParameterByCode(BLO_ARP_ACCENT_6));
		accentParameters.add(Plugin.getInstance().getPlugin().getParameterByCode(BLO_ARP_ACCENT_7));
		accentParameters.add(Plugin.getInstance().getPlugin().getParameterByCode(BLO_ARP_ACCENT_8));
		
		accentParameters.add(Plugin.getInstance().getPlugin().getParameterByCode(BLO_ARP_ACCENT_9));
		accentParameters.add(Plugin.getInstance().getPlugin().getParameterByCode(BLO_ARP_ACCENT_10));
		accentParameters.add(Plugin.getInstance().getPlugin().getParameterByCode(BLO_ARP_ACCENT_11));
		accentParameters.add(Plugin.getInstance().getPlugin().getParameterByCode(BLO_ARP_ACCENT_12));
		
		accentParameters.add(Plugin.getInstance().getPlugin().getParameterByCode(BLO_ARP_ACCENT_13));
		accentParameters.add(Plugin.getInstance().getPlugin().getParameterByCode(BLO_ARP_ACCENT_14));
		accentParameters.add(Plugin.getInstance().getPlugin().getParameterByCode(BLO_ARP_ACCENT_15));
		accentParameters.add(Plugin.getInstance().getPlugin().getParameterByCode(BLO_ARP_ACCENT_16));
		
		timingParameters.add(Plugin.getInstance().getPlugin().getParameterByCode(BLO_ARP_TIMING_1));
		timingParameters.add(Plugin.getInstance().getPlugin().getParameterByCode(BLO_ARP_TIMING_2));
		timingParameters.add(Plugin.getInstance().getPlugin().getParameterByCode(BLO_ARP_TIMING_3));
		timingParameters.add(Plugin.getInstance().getPlugin().getParameterByCode(BLO_ARP_TIMING_4));
		
		timingParameters.add(Plugin.getInstance().getPlugin().getParameterByCode(BLO_ARP_TIMING_5));
		timingParameters.add(Plugin.getInstance().getPlugin().getParameterByCode(BLO_ARP_TIMING_6));
		timingParameters.add(Plugin.getInstance().getPlugin().getParameterByCode(BLO_ARP_TIMING_7));
		timingParameters.add(Plugin.getInstance().getPlugin().getParameterByCode(BLO_ARP_TIMING_8));
		
		timingParameters.add(Plugin.getInstance().getPlugin().getParameterByCode(BLO_ARP_TIMING_9));
		timingParameters.add(Plugin.getInstance().getPlugin().getParameterByCode(BLO_ARP_TIMING_10));
		timingParameters.add(Plugin.getInstance().getPlugin().getParameterByCode(BLO_ARP_TIMING_11));
		timingParameters.add(Plugin.getInstance().getPlugin().getParameterByCode(BLO_ARP_TIMING_12));
		
		timingParameters.add(Plugin.getInstance().getPlugin().getParameterByCode(BLO_ARP_TIMING_13));
		timingParameters.add(Plugin.getInstance().getPlugin().getParameterByCode(BLO_ARP_TIMING_14));
		timingParameters.add(Plugin.getInstance().getPlugin().getParameterByCode(BLO_ARP_TIMING_15));
		timingParameters.add(Plugin.getInstance().getPlugin().getParameterByCode(BLO_ARP_TIMING_16));
		
		// The pattern length goes into parameters so that addObserver subscribes to it as well.
		parameters.add(Plugin.getInstance().getPlugin().getParameterByCode(BLO_ARP_PTN_LENGTH));
	}
	
	public LengthDescription getLengthDescription() {
		return lengthDescription;
	}
	/**
	 * Screen.drawBlock divides a step column by this object's getCount() to get the sub-column
	 * width.
	 */
	public void setLengthDescription(LengthDescription lengthDescription) {
		this.lengthDescription = lengthDescription;
	}
	
	/**
	 * Walks the lists as they are at call time, so a list swapped in later through a setter does
	 * not carry this subscription.
	 */
	public void addObserver(ParameterObserver obj) {
		for(ParameterBO param : parameters) {
			param.add(obj);
		}
		for(ParameterBO param : lengthParameters) {
			param.add(obj);
		}
		for(ParameterBO param : accentParameters) {
			param.add(obj);
		}
		for(ParameterBO param : timingParameters) {
			param.add(obj);
		}
	}
	
	/**
	 * Does a fresh lookup by code on each call instead of reading parameters. Screen uses the
	 * result as the number of steps to draw rulers and blocks for.
	 */
	public int getLength() {
		return Plugin.getInstance().getPlugin().getParameterByCode(BLO_ARP_PTN_LENGTH).getDecimalValue();
	}
	
	public List<ParameterBO> getLengthParameters() {
		return lengthParameters;
	}
	/**
	 * Stores the given reference without copying, so the caller and this object share one list.
	 */
	public void setLengthParameters(List<ParameterBO> lengthParameters) {
		this.lengthParameters = lengthParameters;
	}
	
	/**
	 * position is 1-based, so valid values run from 1 to the timing list size (16 after
	 * construction); 0 or 17 makes the list throw IndexOutOfBoundsException.
	 */
	public BasicStroke getStroke(int position) {
		ParameterBO bo = timingParameters.get(position-1);
		if(bo.getDecimalValue()==0) { 
			return DOTTED;
		} else{
			return BLOCK;
		}
	}
	
	/**
	 * Returns the live list, so a caller's changes affect what addObserver walks.
	 */
	public List<ParameterBO> getParameters() {
		return parameters;
	}
	public void setParameters(List<ParameterBO> parameters) {
		this.parameters = parameters;
	}
	public List<ParameterBO> getAccentParameters() {
		return accentParameters;
	}
	public void setAccentParameters(List<ParameterBO> accentParameters) {
		this.accentParameters = accentParameters;
	}
	public List<ParameterBO> getTimingParameters() {
		return timingParameters;
	}
	public void setTimingParameters(List<ParameterBO> timingParameters) {
		this.timingParameters = timingParameters;
	}
	public AccentDescription getAccentDescription() {
		return accentDescription;
	}
	/**
	 * Screen.drawBlock reads each visible step's vertical offset and height from this object.
	 */
	public void setAccentDescription(AccentDescription accentDescription) {
		this.accentDescription = accentDescription;
	}
	public TimingDescription getTimingDescription() {
		return TimingDescription;
	}
	/**
	 * Screen.drawBlock calls getXOffset on this object, so it has to be set before the first
	 * paint.
	 */
	public void setTimingDescription(TimingDescription timingDescription) {
		TimingDescription = timingDescription;
	}
	
	
	
}
