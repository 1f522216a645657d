/*
 * Sends a parameter change as a whole patch. The synchronization controller updates the edit
 * patch, the synth's SysEx instance turns that patch into its buffer, and the patch's SysEx
 * becomes one message. The update must run first so the buffer carries the new value.
 */
package com.renvatra.converters;

import com.renvatra.facade.Plugin;
import com.renvatra.hibernate.bo.ParameterBO;
import com.renvatra.hibernate.bo.PatchBO;
import com.renvatra.midi.CustomMidiMessage;

public class Pulse2SysexConverter extends AbstractConverter {
	
	@Override
	public CustomMidiMessage getMessageForValue(final ParameterBO parameter) {
		Plugin.getInstance().getPlugin().getContext().getSynchronizationController().updateEditPatchValue(parameter);
		PatchBO editPatch = Plugin.getInstance().getPlugin().getContext().getEditPatch(); 		
		editPatch = Plugin.getInstance().getPluginProperties().getSynthSysExInstance().getPatchForBuffer(editPatch);
		CustomMidiMessage message = new CustomMidiMessage(editPatch.getSysex());		
		
		return message;
	}

}
