/*
 * Sends a parameter as one Control Change message on the plugin context's current channel, using
 * the parameter's CC number and its value from getDecimalValue.
 */
package com.renvatra.converters;

import com.renvatra.facade.Plugin;
import com.renvatra.hibernate.bo.ParameterBO;
import com.renvatra.midi.CustomMidiMessage;
import com.renvatra.midi.utils.MidiUtils;

public class CCConverter extends AbstractConverter {
	
	@Override
	public CustomMidiMessage getMessageForValue(final ParameterBO parameter) {		
		int channel = Plugin.getInstance().getPlugin().getContext().getChannel();		
		int status = MidiUtils.getControlStatusForChannel(channel);				
		
		return new CustomMidiMessage(status, parameter.getCc(), getDecimalValue(parameter.getValue(), parameter));
	}	
	
}
