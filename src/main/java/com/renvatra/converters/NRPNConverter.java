/*
 * Builds an NRPN message on the plugin context's channel from the parameter's MSB, its LSB when
 * one is set, and its value from getDecimalValue. The value is split over two data bytes only when
 * an LSB exists and the value needs more than 7 bits.
 */
package com.renvatra.converters;

import com.renvatra.facade.Plugin;
import com.renvatra.hibernate.bo.ParameterBO;
import com.renvatra.midi.CustomMidiMessage;
import com.renvatra.midi.Lsb;
import com.renvatra.midi.Msb;
import com.renvatra.midi.NRPNMessage;
import com.renvatra.midi.utils.MidiUtils;

public class NRPNConverter extends AbstractConverter {

	@Override
	public CustomMidiMessage getMessageForValue(final ParameterBO parameter) {			
		
		int channel = Plugin.getInstance().getPlugin().getContext().getChannel();		
		int status = MidiUtils.getControlStatusForChannel(channel);		
		
		int value = getDecimalValue(parameter.getValue(), parameter);
		
		NRPNMessage message = null;		
		
		if (parameter.getLSB() != null) {
			// Values under 128 fit one data byte. Larger ones split into value >> 7 and value &
			// 127, so 300 gives 2 and 44.
			if (value < 128) {
				message = new NRPNMessage(status, new Msb(parameter.getMSB().byteValue()), new Lsb(parameter.getLSB().byteValue()), value, null);			
			}
			else {
				 message = new NRPNMessage(status, new Msb(parameter.getMSB().byteValue()), new Lsb(parameter.getLSB().byteValue()), (value >> 7), (value & 127));		
			}
		} else {
			// With no LSB, an empty Lsb is sent and the value goes in whole as one data item,
			// unsplit.
			message = new NRPNMessage(status, new Msb(parameter.getMSB().byteValue()), new Lsb(null), value, null);
		}
		
		return message;
	}

}
