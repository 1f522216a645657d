/*
 * Converts between single patch-name characters and their 0–127 parameter values. Printable ASCII
 * maps to itself, and 127 maps to the Unicode replacement character.
 */
package com.renvatra.waldorf.blofeld.patch;

import com.renvatra.hibernate.bo.ParameterBO;
import com.renvatra.synth.converters.IPatchNameConverter;

import java.io.UnsupportedEncodingException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BlofeldPatchNameConverter implements IPatchNameConverter {

    private static Logger LOG = LoggerFactory.getLogger(BlofeldPatchNameConverter.class);
	
	@Override
    public Integer getValue(String string) {
        try {
            // The replacement character stands for value 127
            if ("\ufffd".equals(string)) {
                return 127;
            }
            // Only the first character counts. Under US-ASCII a non-ASCII character becomes '?'
            // (63), and an empty string falls through to 0.
            byte[] b = string.getBytes("US-ASCII");
            if (b.length > 0) {
                return new Integer(b[0]);
            }
        } catch (UnsupportedEncodingException e) {
            LOG.error("Error while converting to ASCII", e);
        }
        return 0;
    }

    @Override
    public String getString(ParameterBO parameter) {
		String result="";
		if (parameter != null) {
			// A null parameter yields an empty string.
			result=getString(parameter.getDecimalValue());
		}
        return result;
      
    }

    @Override
    public String getString(int value) {
    	// Control codes below 32 give an empty string; for example, 65 gives "A".
    	if (value < 32) {
                return new String();
		}
		if (127 == value) {
			return "\ufffd";
		}
		return new Character((char) value).toString();
    }

}
