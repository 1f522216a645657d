/*
 * Turns one parameter's current value into a system exclusive message that carries the
 * manufacturer ID, the sysex index as two 7-bit bytes and the value as two upper-case hex digits
 * from getHexValue.
 */
package com.renvatra.converters;

import com.renvatra.facade.Plugin;
import com.renvatra.hibernate.bo.ParameterBO;
import com.renvatra.midi.CustomMidiMessage;
import com.renvatra.midi.utils.MidiUtils;
import com.renvatra.sysex.utils.SysExUtils;

public class BlofeldSysexConverter extends AbstractConverter {

	@Override
	public CustomMidiMessage getMessageForValue(ParameterBO parameter) {

		int channel = Plugin.getInstance().getPlugin().getContext().getChannel();
		MidiUtils.getControlStatusForChannel(channel).intValue();
		String value = this.getHexValue(parameter.getValue(),parameter);
		CustomMidiMessage message = new CustomMidiMessage();
		// The message is only built and returned here. Sending it is left to the caller.
		message.add("F0", SysExUtils.toSysExString(Plugin.getInstance().getPlugin().getSynthesizer().getBrand().getManufacturerId().intValue()), "13", "00",
				"20", "00", getHexParameter(parameter.getSysexIndex().intValue()), value, "F7");

		return message;
	}

}
