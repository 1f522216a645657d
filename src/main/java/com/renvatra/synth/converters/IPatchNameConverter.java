/*
 * getValue maps a character to a value; both getString overloads map back, one from a parameter
 * and one from a raw value.
 */
package com.renvatra.synth.converters;

import com.renvatra.hibernate.bo.ParameterBO;

/**
 * Maps one patch-name character to its parameter value and back.
 */
public interface IPatchNameConverter {

	public Integer getValue(String string);

	public String getString(ParameterBO parameter);

	public String getString(int value);
}
