/*
 * Sends a patch's sysex data to the plugin context's MIDI output device, reached through the
 * ApplicationProxy. The device is closed and reopened before the send. A failure to open or send
 * is reported as a MIDI_UNAVAILABLE notification rather than thrown, and so is a missing device.
 */
package com.renvatra.commonvst.puremvc.controller.midi;

import com.google.common.base.Preconditions;
import com.renvatra.commonvst.puremvc.CommonFacadeConstants;
import com.renvatra.commonvst.puremvc.controller.AbstractSimpleCommand;
import com.renvatra.commonvst.puremvc.model.library.LibrarianInformationPanelProxy;
import com.renvatra.commonvst.puremvc.model.startup.ApplicationProxy;
import com.renvatra.hibernate.bo.PatchBO;
import com.renvatra.midi.CustomMidiMessage;
import com.renvatra.midi.utils.MidiUtils;

import javax.sound.midi.MidiDevice;
import javax.sound.midi.MidiUnavailableException;

import org.puremvc.java.multicore.interfaces.INotification;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Sends the patch wrapped in a {@link INotification} to the MIDI output device.
 * 
 */
public class SendPatchCommand extends AbstractSimpleCommand {
    private static Logger LOG = LoggerFactory.getLogger(SendPatchCommand.class);

    @Override public void executeCommand(final INotification notification) {
	// The body must be a non-null PatchBO; otherwise Guava throws before any device is touched.
	Preconditions.checkNotNull(notification.getBody());
	Preconditions.checkArgument(notification.getBody() instanceof PatchBO);

	PatchBO patch = PatchBO.class.cast(notification.getBody());

	LibrarianInformationPanelProxy panelProxy = getFacade().retrieveProxy(LibrarianInformationPanelProxy.class);
	ApplicationProxy applicationProxy = getFacade().retrieveProxy(ApplicationProxy.class);

	MidiDevice outputDevice = applicationProxy.getPluginBO().getContext().getOutputDevice();
	if (outputDevice != null) {
	    // Closing first resets the device; an open failure is only reported, and execution still
	    // goes on to the send attempt below.
	    outputDevice.close();
	    try {
		outputDevice.open();
	    }
	    catch(MidiUnavailableException e1) {
		sendNotification(CommonFacadeConstants.Event.MIDI_UNAVAILABLE, outputDevice);
	    }
	    try {
		if (patch != null) {
		    // The raw sysex is wrapped in a CustomMidiMessage, and the device is read again from
		    // the context for the send.
		    CustomMidiMessage message = new CustomMidiMessage(patch.getSysex());
		    MidiUtils.sendMessage(message,
			    applicationProxy.getPluginBO().getContext().getOutputDevice());
		}
	    }
	    catch(MidiUnavailableException e) {
		sendNotification(CommonFacadeConstants.Event.MIDI_UNAVAILABLE,
			applicationProxy.getPluginBO().getContext().getOutputDevice());
		LOG.error("Could not send message", e);
	    }
	}
	else {
	    // With no output device, the event body is null.
	    sendNotification(CommonFacadeConstants.Event.MIDI_UNAVAILABLE, outputDevice);
	}
    }
}
