/*
 * Reopens the plugin context's MIDI output device by closing and then opening it; if opening
 * fails, a MIDI_UNAVAILABLE event carrying the device is sent instead of the exception
 * propagating.
 */
package com.renvatra.commonvst.puremvc.controller.midi;

import com.google.common.base.Preconditions;
import com.renvatra.commonvst.puremvc.CommonFacadeConstants;
import com.renvatra.commonvst.puremvc.controller.AbstractSimpleCommand;
import com.renvatra.facade.Plugin;

import javax.sound.midi.MidiUnavailableException;

import org.puremvc.java.multicore.interfaces.INotification;

public class ResetOutputDeviceCommand extends AbstractSimpleCommand {

    @Override public void executeCommand(final INotification notification) {
	// With no output device in the context, this throws a NullPointerException before anything is
	// closed.
	Preconditions.checkNotNull(Plugin.getInstance().getPlugin().getContext().getOutputDevice());
	Plugin.getInstance().getPlugin().getContext().getOutputDevice().close();
	try {
	    Plugin.getInstance().getPlugin().getContext().getOutputDevice().open();
	}
	catch(MidiUnavailableException e1) {
	    sendNotification(CommonFacadeConstants.Event.MIDI_UNAVAILABLE, Plugin.getInstance().getPlugin().getContext().getOutputDevice());
	}
    }
}
