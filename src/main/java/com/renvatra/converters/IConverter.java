/*
 * Converts parameter values between their stored BigDecimal form, display text, hex, VST floats
 * and synthesizer integers, and builds the MIDI message that sends a parameter's current value.
 */
package com.renvatra.converters;

import com.renvatra.hibernate.bo.ParameterBO;
import com.renvatra.midi.CustomMidiMessage;

import java.math.BigDecimal;

public interface IConverter {
	
	public String getFormattedValue(BigDecimal value, ParameterBO parameter);	
	
	public int getDecimalValue(BigDecimal value, ParameterBO parameter);
	
	public String getHexValue(BigDecimal value, ParameterBO parameter);
	
	public float getValueForVST(int value, ParameterBO parameter);
	
	public String getHexParameter(int value);

	public CustomMidiMessage getMessageForValue(ParameterBO parameter);
	
	public int getValue(int value, ParameterBO parameter);
	
	public int getValueForSynthesizer(int value, ParameterBO parameter);
}
