/*
 * Sends a fixed MIDI message to the MidiDevice carried in the notification body and reports
 * MIDI_UNAVAILABLE, with that device as body, when the device cannot be used.
 */
package com.renvatra.commonvst.puremvc.controller;

import com.google.common.base.Preconditions;
import com.renvatra.commonvst.puremvc.CommonFacadeConstants;
import com.renvatra.midi.CustomMidiMessage;
import com.renvatra.midi.utils.MidiUtils;

import javax.sound.midi.MidiDevice;
import javax.sound.midi.MidiUnavailableException;

import org.puremvc.java.multicore.interfaces.INotification;

public class CheckMidiActive extends AbstractSimpleCommand {

	@Override
	public void executeCommand(INotification notification) {
		// A null body throws NullPointerException, and a body of any other class throws
		// IllegalArgumentException. When run inline, both are logged and rethrown by
		// AbstractSimpleCommand.execute.
		Preconditions.checkNotNull(notification.getBody());
		Preconditions.checkArgument(notification.getBody() instanceof MidiDevice);
		
		MidiDevice device = MidiDevice.class.cast(notification.getBody());
		try {
			// Only MidiUnavailableException is caught. Other exceptions from sendMessage propagate
			// to the caller.
			MidiUtils.sendMessage(new CustomMidiMessage("F0F7"), device);
		} catch (MidiUnavailableException e) {
			sendNotification(CommonFacadeConstants.Event.MIDI_UNAVAILABLE, device);
		}
	}

}
