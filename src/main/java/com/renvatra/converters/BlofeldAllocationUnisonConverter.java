/*
 * Packs two parameters, voice allocation and unisono mode, into one sysex data byte and unpacks
 * them again. Allocation sits in the low four bits and unisono in the bits above. The message
 * always carries the combined current values of both parameters, whichever one changed.
 */
package com.renvatra.converters;

import com.renvatra.facade.Plugin;
import com.renvatra.hibernate.bo.ParameterBO;
import com.renvatra.midi.CustomMidiMessage;
import com.renvatra.sysex.utils.SysExUtils;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BlofeldAllocationUnisonConverter extends AbstractConverter {

	private static Logger LOG = LoggerFactory.getLogger(BlofeldAllocationUnisonConverter.class);

	public static final String ALLOCATION = "BLO_VOICES_ALLOCATION";
	public static final String UNISONO = "BLO_UNISONO_MODE";

	@Override
	public CustomMidiMessage getMessageForValue(ParameterBO parameter) {
		Plugin.getInstance().getPlugin().getContext().getChannel();
		CustomMidiMessage message = new CustomMidiMessage();
		// The override ignores both arguments and reads both parameters from the plugin, so the
		// byte reflects both current values.
		int intValue = getValueForSynthesizer(0, null);
		message.add("F0", SysExUtils.toSysExString(Plugin.getInstance().getPlugin().getSynthesizer().getBrand().getManufacturerId().intValue()), "13", "00",
				"20", "00", getHexParameter(parameter.getSysexIndex().intValue()), SysExUtils.toSysExString(intValue) , "F7");
		return message;
	}

	@Override
	public int getValue(int value,ParameterBO parameter) {
		// Unpacks by parameter code. For a packed 35 (0x23), allocation gets 35 % 16 = 3 and
		// unisono gets 35 >> 4 = 2. Any other code returns the value unchanged.
		if (ALLOCATION.equals(parameter.getCode())) {
			return value % 16;
		} else if (UNISONO.equals(parameter.getCode())) {
			return value >> 4;
		}
		return value;
	}

	@Override
	public int getValueForSynthesizer(int value,ParameterBO parameter) {
		
		// Allocation in the low nibble, unisono in the high nibble
		ParameterBO allocation = Plugin.getInstance().getPlugin().getParameterByCode(ALLOCATION);
		ParameterBO unisono = Plugin.getInstance().getPlugin().getParameterByCode(UNISONO);
		// Expects both codes to resolve to parameters in the plugin.
		int allocationValue = getDecimalValue(allocation.getValue(),allocation);
		int unisonoValue = getDecimalValue(unisono.getValue(),unisono) << 4;
		
		// Allocation 3 and unisono 2 give 3 + 32 = 35. The sum keeps the fields apart only while
		// allocation stays below 16.
		return allocationValue + unisonoValue;
		
	}
}
