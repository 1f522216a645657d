/*
 * A base converter that maps a parameter's VST-side value to the synthesizer's integer value and
 * back through VSTUtils, and formats values as decimal or hex text for sysex messages. Concrete
 * subclasses supply getMessageForValue. getValue and getValueForSynthesizer return their input
 * unchanged here. The shown subclasses that pack several parameters into one byte override both of
 * them.
 */
package com.renvatra.converters;

import com.google.common.base.Preconditions;
import com.renvatra.hibernate.bo.ParameterBO;
import com.renvatra.hibernate.bo.ValueBO;
import com.renvatra.sysex.utils.SysExUtils;
import com.renvatra.utils.VSTUtils;

import java.math.BigDecimal;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class AbstractConverter implements IConverter {

	private static Logger LOG = LoggerFactory.getLogger(AbstractConverter.class);
	
	private String name;
	/**
	 * Holds whatever string is passed to setPath as packageName.
	 */
	private String path;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String packageName) {
		this.path = packageName;
	}
	
	@Override
	public String getFormattedValue(BigDecimal value,ParameterBO parameter) {
		// Decimal text of the synth value, so 64 becomes "64".
		return String.valueOf(getDecimalValue(value,parameter));
	}
	
	@Override
	public String getHexValue(BigDecimal value,ParameterBO parameter) {
		// The return line pads and trims the value: 10 becomes 0x10A, and dropping the first digit
		// leaves "0A". Only values from 0 to 255 come out exactly.
		Integer convertedValue = VSTUtils.getSynthValue(value.floatValue(), parameter).intValue();
		// For value-driven parameters with a value list, the entry at the parameter's current
		// decimal value replaces the converted input, so the value argument is then not used.
		if (parameter.getValues()!=null && !parameter.getValues().isEmpty() && parameter.isValueDriven()) {
			convertedValue= ((ValueBO) parameter.getValues().get(parameter.getDecimalValue())).getValue().intValue();
		}
		// Two-digit upper-case hex
		return Integer.toHexString(0x100 | Preconditions.checkNotNull(convertedValue, "Could not convert value").intValue()).substring(1).toUpperCase();
	}
	
	@Override
	public int getDecimalValue(BigDecimal value,ParameterBO parameter) {
		return VSTUtils.getSynthValue(value.floatValue(), parameter).intValue();
	}
	
	@Override
	public float getValueForVST(int value,ParameterBO parameter) {
		return VSTUtils.getVSTValue(value, parameter).floatValue();
	}
	
	/**
	 * For 300 the two bytes are 2 and 44, since 300 = 2 * 128 + 44. Indexes from 0 to 16383 fit in
	 * the pair.
	 */
	@Override
	public String getHexParameter(int value) {
		// Split into high and low 7-bit sysex bytes
		return SysExUtils.toSysExString(value >> 7, value & 0x7F);
	}

	/**
	 * Convert from value to code
	 */
	@Override
	public int getValue(int value,ParameterBO parameter) {
		return value;
	}

	/**
	 * From code to value
	 */
	@Override
	public int getValueForSynthesizer(int value,ParameterBO parameter) {
		return value;
	}

}
