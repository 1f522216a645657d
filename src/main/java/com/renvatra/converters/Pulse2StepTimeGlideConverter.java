/*
 * Packs an arpeggiator step's step, time and glide parameters into one byte and takes them back
 * out. The three parameters share a numeric code suffix. getValueForSynthesizer builds the byte
 * from the three stored values. getValue pulls out the field for the parameter it is given.
 * getMessageForValue writes the packed byte into the edit patch, then sends the whole rebuilt
 * patch as SysEx.
 */
package com.renvatra.converters;

import com.renvatra.facade.Plugin;
import com.renvatra.hibernate.bo.ParameterBO;
import com.renvatra.hibernate.bo.PatchBO;
import com.renvatra.midi.CustomMidiMessage;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Pulse2StepTimeGlideConverter extends AbstractConverter {
	
	private static Logger LOG = LoggerFactory.getLogger(Pulse2StepTimeGlideConverter.class);
	                                 
	public static final String STEP = "WALDORF_PULSE_2_ARPEGGIATOR_EVENT_STEP_";
	public static final String GLIDE = "WALDORF_PULSE_2_ARPEGGIATOR_GLIDE_STEP_";
	public static final String TIME = "WALDORF_PULSE_2_ARPEGGIATOR_TIME_STEP_";
		
	@Override
	public CustomMidiMessage getMessageForValue(final ParameterBO parameter) {
		CustomMidiMessage message = new CustomMidiMessage();				
			
		//set parameter value in program buffer non sysex style
		int intValue = getValueForSynthesizer(parameter.getDecimalValue(), parameter);

		// The edit patch must hold the new byte before it is read back below, or the sent buffer
		// carries the old value.
		Plugin.getInstance().getPlugin().getContext().getSynchronizationController().changeEditPatchValue(parameter, intValue);		
		
		//convert value to buffer
		PatchBO editPatch = Plugin.getInstance().getPlugin().getContext().getEditPatch(); 		
		// Turns the edit patch into its SysEx buffer form, so the message holds the full patch
		// rather than one parameter.
		editPatch = Plugin.getInstance().getPluginProperties().getSynthSysExInstance().getPatchForBuffer(editPatch);
		message = new CustomMidiMessage(editPatch.getSysex());		
		
		return message;
	}
	
	@Override
	public int getValue(final int value, final ParameterBO parameter) {
		// The step number is the text after the last underscore, so "..._TIME_STEP_3" gives "3".
		String[] splited = parameter.getCode().split("_");
		String paramNumber = splited[splited.length - 1];
		
		String step = STEP + paramNumber;
		String glide = GLIDE + paramNumber;
		String time = TIME + paramNumber;
		
		// Glide's share of the byte, the top two bits. For 181: 181 >> 6 = 2 and glideValue = 128,
		// so time = (181 - 128) >> 4 = 3 and step = 181 % 16 = 5.
		int glideValue = (value >> 6) * 64;
			
		if (time.equals(parameter.getCode())) {			
			return (value - glideValue) >> 4;
		} else 
		if (glide.equals(parameter.getCode())) {			
			return value >> 6;	
		} else 
		if (step.equals(parameter.getCode())) {
			return value % 16;
		}		
		// A code that matches none of the three names comes back unchanged.
		return value;
	}
	
	@Override
	public int getValueForSynthesizer(final int value, final ParameterBO parameter) {
		//extract number eg. 3			
		String[] splited = parameter.getCode().split("_");
		String paramNumber =  splited[splited.length - 1];
		
		// The byte is built from the stored values of all three parameters with this step number,
		// so each must exist under these exact codes.
		ParameterBO step = Plugin.getInstance().getPlugin().getParameterByCode(STEP+paramNumber);
		ParameterBO glide = Plugin.getInstance().getPlugin().getParameterByCode(GLIDE+paramNumber);
		ParameterBO time = Plugin.getInstance().getPlugin().getParameterByCode(TIME+paramNumber);
		// step, time and glide are packed into one byte

				/*bits
				 * b7  b6  b5  b4  b3  b2  b1  b0		 
				 * g1  g0  t1  t0  s3  s2  s1  s0
				 * */
		int glideValue = getDecimalValue(glide.getValue(), glide) << 6;
		// Glide 2, time 3 and step 5 give 128 + 48 + 5 = 181.
		int timeValue = getDecimalValue(time.getValue(), time) << 4;
		int stepValue = getDecimalValue(step.getValue(), step);

		/*
		 * GLIDE 2 b
		 * STEP 4
		 * TIME 2
		 * */				
		
		int intValue = glideValue + stepValue + timeValue;		
		
		return intValue;
	}
}
