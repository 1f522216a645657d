package com.renvatra.utils;

import com.renvatra.hibernate.bo.ParameterBO;
import com.renvatra.hibernate.bo.ValueBO;

import java.math.BigDecimal;
import java.net.URLConnection;

public class VSTUtils {

	public static final float VST_MIN_VALUE = 0.0f;
	public static final float VST_MAX_VALUE = 1.0f;

	/**
	 * Maps a VST value in [0,1] linearly onto the parameter range. Both bounds are truncated to
	 * int first. E.g. min 0, max 127 and vst 0.5 give 63.5.
	 */
	public static final BigDecimal getSynthValue(float vstValue, ParameterBO parameter) {

		int min = parameter.getMinValue().intValue();
		int max = parameter.getMaxValue().intValue();

		float value = min + (max - min) * vstValue;
		
		return new BigDecimal(value);
	}

	public static final BigDecimal getVSTValue(int synthValue, ParameterBO parameter) {

		float value;
		if (parameter.isValueDriven()) {
			// The range comes from the first and last entries, so the values list must be
			// non-empty and ordered. If both ends are equal, the float division gives NaN or
			// infinity, and BigDecimal rejects that with NumberFormatException.
			int min = ((ValueBO) parameter.getValues().get(0)).getValue().intValue();
			int max = ((ValueBO) parameter.getValues().get(parameter.getValues().size() - 1)).getValue().intValue();
			value =  ((float)(synthValue - min)) / (max - min);
		} else {
			int convertedValue = synthValue;
			/*
			 * Prevent out of scope values: anything above the maximum is
			 * treated as the maximum.
			 */
			if(parameter.getMaxValue() < synthValue) {
				convertedValue = parameter.getMaxValue().intValue();
			}
			value =  (((convertedValue - parameter.getMinValue().floatValue())) / (parameter.getMaxValue().floatValue() - parameter.getMinValue().floatValue()));
		}
		// Math.abs makes a below-minimum ratio positive instead of clamping it. E.g. min 0, max
		// 127 and value 127 give 1.0.
		return new BigDecimal(Math.abs(value));
	}

	
	public static final int getNormalizedImageNumber(int i , int maxImages) {
		return i;
	}

	/**
	 * Returns the build time of the given class or
	 * <code>null</code> if could not be determined
	 * 
	 * @param cl
	 *            the specific class to look within
	 * @return the class build time or <code>null</code> if could not be
	 *         determined
	 */
	public static Long getBuildTime(final Class<?> cl)
	{
		try
		{
			final String resourceName = cl.getName().replace('.', '/') + ".class";
			// getSystemResource returns null when the class is not found. The resulting exception
			// is caught, and null is returned.
			final URLConnection connection = ClassLoader.getSystemResource(resourceName).openConnection();
			return connection.getLastModified();
		}
		catch (Exception e)
		{
		}

		return null;
	}
}
