/*
 * Sends a patch dump request to the plugin's MIDI output device on the context channel, closing
 * and reopening the device first if it is open. With no body a plain dump inquiry is sent; with a
 * BankAndPatchNumberBean, PatchProxy supplies the destination patch for that bank and patch number
 * and the message is built from it. The definition's extra inquiry messages are appended, and a
 * MidiUnavailableException becomes MIDI_UNAVAILABLE carrying the device.
 */
package com.renvatra.commonvst.puremvc.controller.library;

import com.google.common.base.Preconditions;
import com.renvatra.commonvst.puremvc.CommonFacadeConstants;
import com.renvatra.commonvst.puremvc.controller.AbstractSimpleCommand;
import com.renvatra.commonvst.puremvc.model.PatchProxy;
import com.renvatra.commonvst.puremvc.model.startup.ApplicationProxy;
import com.renvatra.hibernate.bo.PatchBO;
import com.renvatra.library.beans.BankAndPatchNumberBean;
import com.renvatra.midi.CustomMidiMessage;
import com.renvatra.midi.SimpleMidiMessage;
import com.renvatra.midi.utils.MidiUtils;

import javax.sound.midi.MidiDevice;
import javax.sound.midi.MidiUnavailableException;

import org.puremvc.java.multicore.interfaces.INotification;

public class RequestLibraryDestinationPatchDumpCommand extends AbstractSimpleCommand {
	
	@Override
	public void executeCommand(INotification notification) {
		
		ApplicationProxy applicationProxy = (ApplicationProxy) getFacade().retrieveProxy(ApplicationProxy.class);
		PatchProxy patchProxy = (PatchProxy) getFacade().retrieveProxy(PatchProxy.class);

		int channel = applicationProxy.getPluginBO().getContext().getChannel();
		MidiDevice outputDevice = applicationProxy.getPluginBO().getContext().getOutputDevice();
	
		// A null or closed device is left as is; if reopening fails, MIDI_UNAVAILABLE is sent but
		// the command still goes on to the send below.
		if (outputDevice != null && outputDevice.isOpen()) {
			outputDevice.close();
			try {
				outputDevice.open();
			} catch (MidiUnavailableException e) {
				sendNotification(CommonFacadeConstants.Event.MIDI_UNAVAILABLE, outputDevice);
			}
		}
		
		
		// The inquiry is fetched twice: as a SysEx string, used for the plain message and for the
		// patch lookup, and as a CustomMidiMessage whose trailing messages are reused below.
		String sysExInquiry = patchProxy.getSysexDefinition().getPatchDumpInquirySysEx(channel);
		CustomMidiMessage inquiryMessage = patchProxy.getSysexDefinition().getPatchDumpInquiry(applicationProxy.getPluginBO().getContext().getChannel());
			
		// Dump request for the given bank and patch number
		CustomMidiMessage message;
		if (notification.getBody() != null) {
			Preconditions.checkArgument((notification.getBody() instanceof BankAndPatchNumberBean));
			BankAndPatchNumberBean bankAndPatch = (BankAndPatchNumberBean) notification.getBody();
			PatchBO patchBO = patchProxy.getUpdatedDestinationPatch(sysExInquiry, bankAndPatch.getBankNumber(), bankAndPatch.getPatchNumber());
			message = new CustomMidiMessage(patchBO);
		}
		else {
			// Plain patch dump inquiry
			message = new CustomMidiMessage(sysExInquiry);
		}
		
		// Add the other messages to the SysEx MESSAGE which will be sent to the destination output
		if (inquiryMessage != null && inquiryMessage.getMessages().size() > 1) {
			// Element 0 is skipped because message was already built from the inquiry string or
			// the patch; for an inquiry of three messages, elements 1 and 2 are appended and its
			// pause is copied, while with one message or none, message goes out alone.
			message.setPauseBetweenMessages(inquiryMessage.getPauseBetweenMessages());
			
			for (int i = 1; i< inquiryMessage.getMessages().size(); i++) {
				message.add((SimpleMidiMessage) inquiryMessage.getMessages().get(i));
			}
		}
		
		try {
			MidiUtils.sendMessage(message, outputDevice);
		} catch (MidiUnavailableException e) {
			sendNotification(CommonFacadeConstants.Event.MIDI_UNAVAILABLE, outputDevice);
		}
		

	}


}
