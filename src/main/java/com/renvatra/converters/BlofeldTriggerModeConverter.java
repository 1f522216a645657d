/*
 * Packs a trigger parameter and its companion mode parameter into one SysEx data value, and
 * unpacks one side from a received value. getMessageForValue finds the pair from whichever of the
 * two codes changed, shifts the trigger left by 5 and adds the mode. It then sends the sum in a
 * message framed by F0 and F7 that carries the manufacturer id and the changed parameter's SysEx
 * index. getValue takes the trigger as value >> 5 and the mode as value % 16, so 67 gives trigger
 * 2 and mode 3.
 */
package com.renvatra.converters;

import com.renvatra.facade.Plugin;
import com.renvatra.hibernate.bo.ParameterBO;
import com.renvatra.midi.CustomMidiMessage;
import com.renvatra.sysex.utils.SysExUtils;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BlofeldTriggerModeConverter extends AbstractConverter {
	
	private static Logger LOG = LoggerFactory.getLogger(BlofeldTriggerModeConverter.class);
	
	//parameter code suffixes
	public static final String TRIGGER = "_TRIGGER";
	public static final String MODE = "_MODE";
	
	@Override
	public CustomMidiMessage getMessageForValue(final ParameterBO parameter) {
		CustomMidiMessage message = new CustomMidiMessage();						
	
		ParameterBO trigger = null;
		ParameterBO mode = null;
		if (parameter.getCode().endsWith(MODE)) {
			// The trigger's code is the mode's code with every "_MODE" removed, so
			// "X_TRIGGER_MODE" looks up "X_TRIGGER".
			trigger = Plugin.getInstance().getPlugin().getParameterByCode(parameter.getCode().replaceAll(MODE, ""));
			mode = Plugin.getInstance().getPlugin().getParameterByCode(parameter.getCode());
		} else 
		if (parameter.getCode().endsWith(TRIGGER)) {
			trigger = Plugin.getInstance().getPlugin().getParameterByCode(parameter.getCode());
			mode = Plugin.getInstance().getPlugin().getParameterByCode(parameter.getCode()+MODE);
		} 
		
		// The code must end in _MODE or _TRIGGER, or trigger stays null and this throws. Trigger 2
		// with mode 3 gives 64 + 3 = 67.
		int triggerValue = this.getDecimalValue(trigger.getValue(), trigger) << 5;
		int modeValue = this.getDecimalValue(mode.getValue(), mode);
		
		int intValue = triggerValue + modeValue;
		
		message.add(
			"F0",			
			SysExUtils.toSysExString(Plugin.getInstance().getPlugin().getSynthesizer().getBrand().getManufacturerId().intValue()),			
			"13",			
			"00",
			"20",
			"00",
			getHexParameter(parameter.getSysexIndex().intValue()),			
			SysExUtils.toSysExString(intValue), //DEC
			"F7" 
		);		
		
		return message;
	}
	
	@Override
	public int getValue(final int value, final ParameterBO parameter) {
		if (parameter.getCode().endsWith(TRIGGER)) {
			return value >> 5;
		} else
		if (parameter.getCode().endsWith(MODE)) {
			return value % 16;
		}	
		return value;		
	}
	
	
}
