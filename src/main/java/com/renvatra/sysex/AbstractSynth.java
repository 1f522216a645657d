/*
 * Supplies shared defaults for synth implementations. It provides a fixed universal inquiry
 * message, an all-sound-off message on the channel of the plugin context, detection of buffer
 * patches by header prefix, and a patch dump inquiry built from the hex string the subclass
 * returns.
 */
package com.renvatra.sysex;

import com.renvatra.facade.Plugin;
import com.renvatra.hibernate.bo.PatchBO;
import com.renvatra.midi.CustomMidiMessage;
import com.renvatra.midi.utils.MidiUtils;

public abstract class AbstractSynth implements ISynthSysEx {



	@Override
	public CustomMidiMessage getUniversalInquiry(Integer channel) {
		return new CustomMidiMessage("F0 7E 00 06 01 F7");
	}
	
	@Override
	public CustomMidiMessage getAllSoundOffMessage() {
	    // Control change 120 with value 0 is the MIDI All Sound Off message, sent on the channel
	    // read from the current plugin context.
	    return new CustomMidiMessage(MidiUtils.getControlStatusForChannel(Plugin.getInstance().getPlugin().getContext().getChannel()).byteValue(), 120, 00);
	}
	
	@Override
	public boolean isBufferPatch(PatchBO patchBO) {
		// Only the first dump header is checked, so an empty header list throws here.
		String header = getPatchDumpHeaders().get(0);
		return patchBO.getSysex().startsWith(header);
	}
	
	@Override
	public CustomMidiMessage getPatchDumpInquiry(Integer channel) {
		return new CustomMidiMessage(getPatchDumpInquirySysEx(channel));
	}
}
