/*
 * Packs three per-step arpeggiator parameters into one sysex data byte and splits it back out:
 * step in the high four bits, glide in bit 3 and accent in the low three bits. Each partner code
 * is built by adding the step number from the end of the current code to a prefix. The sent byte
 * always combines all three current values.
 */
package com.renvatra.converters;

import com.renvatra.facade.Plugin;
import com.renvatra.hibernate.bo.ParameterBO;
import com.renvatra.midi.CustomMidiMessage;
import com.renvatra.sysex.utils.SysExUtils;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BlofeldArpStepGlideAccentConverter extends AbstractConverter {

	private static Logger LOG = LoggerFactory.getLogger(BlofeldArpStepGlideAccentConverter.class);

	public static final String STEP = "BLO_ARP_STEP_";
	public static final String GLIDE = "BLO_ARP_GLIDE_";
	public static final String ACCENT = "BLO_ARP_ACCENT_";

	@Override
	public CustomMidiMessage getMessageForValue(ParameterBO parameter) {

		CustomMidiMessage message = new CustomMidiMessage();
		int intValue = getValueForSynthesizer(parameter.getDecimalValue(),parameter);
		message.add("F0", SysExUtils.toSysExString(Plugin.getInstance().getPlugin().getSynthesizer().getBrand().getManufacturerId().intValue()), "13", "00",
				"20", "00", getHexParameter(parameter.getSysexIndex().intValue()),SysExUtils.toSysExString(intValue), "F7");
		return message;
		
	}

	@Override
	public int getValue(int value,ParameterBO parameter) {

		// Takes the trailing part, so BLO_ARP_GLIDE_7 gives "7". A code with no underscore is used
		// whole.
		String[] splited = parameter.getCode().split("_");
		String paramNumber = splited[splited.length-1];
		
		String step = STEP+paramNumber;
		String glide = GLIDE+paramNumber;
		String accent = ACCENT+paramNumber;
		
		// For a packed 61 (0x3D), accent = (61 % 16) % 8 = 5, glide = 13 / 8 = 1 and step = 61 >>
		// 4 = 3. The accent branch reaches the final return with the reduced value.
		if (accent.equals(parameter.getCode())) {
			value = (value % 16) % 8;
		} else if (glide.equals(parameter.getCode())) {
			return (value % 16) / 8;
		} else if (step.equals(parameter.getCode())) {
			return value >> 4;
		}
		return value;
		
	}

	@Override
	public int getValueForSynthesizer(int value,ParameterBO parameter) {
		
		String[] splited = parameter.getCode().split("_");
		String paramNumber = splited[splited.length-1];
		
		ParameterBO step = Plugin.getInstance().getPlugin().getParameterByCode(STEP+paramNumber);
		ParameterBO glide = Plugin.getInstance().getPlugin().getParameterByCode(GLIDE+paramNumber);
		ParameterBO accent = Plugin.getInstance().getPlugin().getParameterByCode(ACCENT+paramNumber);
		
		// Step in bits 4-7, glide in bit 3, accent in bits 0-2
		int stepValue = getDecimalValue(step.getValue(),step) << 4;
		int glideValue = getDecimalValue(glide.getValue(), glide) << 3;
		int accentValue = getDecimalValue(accent.getValue(), accent); 
		
		// Step 3, glide 1 and accent 5 give 48 + 8 + 5 = 61. The fields stay separate only while
		// glide is 0 or 1 and accent is at most 7.
		int intValue = glideValue + stepValue + accentValue;
		
		return intValue;
	}
}
