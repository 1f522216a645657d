/*
 * Packs a pair of per-step arpeggiator parameters, timing and length, into one sysex data byte and
 * unpacks it. Timing sits in the low four bits and length in the bits above. The step number is
 * the last underscore-separated part of the parameter code, so BLO_ARP_TIMING_5 pairs with
 * BLO_ARP_LENGTH_5. Both must resolve in the plugin.
 */
package com.renvatra.converters;

import com.renvatra.facade.Plugin;
import com.renvatra.hibernate.bo.ParameterBO;
import com.renvatra.midi.CustomMidiMessage;
import com.renvatra.sysex.utils.SysExUtils;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BlofeldArpLengthTimingConverter extends AbstractConverter {

	private static Logger LOG = LoggerFactory.getLogger(BlofeldArpLengthTimingConverter.class);

	public static final String LENGTH = "BLO_ARP_LENGTH_";
	public static final String TIMING = "BLO_ARP_TIMING_";

	@Override
	public CustomMidiMessage getMessageForValue(ParameterBO parameter) {

		CustomMidiMessage message = new CustomMidiMessage();
		// The override ignores the decimal value passed in and recombines both partners' current
		// values.
		int intValue = getValueForSynthesizer(parameter.getDecimalValue(),parameter);
		message.add("F0", SysExUtils.toSysExString(Plugin.getInstance().getPlugin().getSynthesizer().getBrand().getManufacturerId().intValue()), "13", "00",
				"20", "00", getHexParameter(parameter.getSysexIndex().intValue()),SysExUtils.toSysExString(intValue), "F7");
		return message;

	}

	@Override
	public int getValue(int value,ParameterBO parameter) {
		
		// Builds both partner codes from the trailing number, so one converter serves every step.
		String[] splited = parameter.getCode().split("_");
		String paramNumber = splited[splited.length-1];
		
		String length = LENGTH+paramNumber;
		String timing = TIMING+paramNumber;

		// For a packed 82 (0x52), timing = 82 % 16 = 2 and length = 82 >> 4 = 5.
		if (timing.equals(parameter.getCode())) {
			return value % 16;
		} else if (length.equals(parameter.getCode())) {
			return value >> 4;
		}
		return value;
		
	}

	@Override
	public int getValueForSynthesizer(int value,ParameterBO parameter) {
		
		String[] splited = parameter.getCode().split("_");
		String paramNumber = splited[splited.length-1];
		
		ParameterBO timing = Plugin.getInstance().getPlugin().getParameterByCode(TIMING+paramNumber);
		ParameterBO length = Plugin.getInstance().getPlugin().getParameterByCode(LENGTH+paramNumber);
		
		// Timing in the low nibble, length in the high nibble
		int timingValue = getDecimalValue(timing.getValue(),timing);
		// Timing 2 and length 5 give 2 + 80 = 82.
		int lengthValue = getDecimalValue(length.getValue(), length) << 4;
		
		return timingValue + lengthValue;
		
	}
}
