/*
 * Attaches each receiver that ApplicationProxy keeps as an input orphan to the transmitter of the
 * plugin context's input device. Each receiver is tried on its own, and a MidiUnavailableException
 * for one receiver sends MIDI_UNAVAILABLE and moves on to the next.
 */
package com.renvatra.commonvst.puremvc.controller;

import com.renvatra.commonvst.puremvc.CommonFacadeConstants;
import com.renvatra.commonvst.puremvc.model.startup.ApplicationProxy;

import javax.sound.midi.MidiUnavailableException;
import javax.sound.midi.Receiver;

import org.puremvc.java.multicore.interfaces.INotification;

public class AssociateInputOrphanReceiversCommand extends AbstractSimpleCommand {

	@Override
	public void executeCommand(INotification notification) {
		ApplicationProxy applicationProxy = getFacade().retrieveProxy(ApplicationProxy.class);
		for (Receiver receiver : applicationProxy.getInputOrphanReceivers()) {
			try {
				applicationProxy.getPluginBO().getContext().getInputDevice().getTransmitter().setReceiver(receiver);
			} catch (MidiUnavailableException e) {
				// Sent once per failing receiver, with no body, so three failures produce three
				// notifications.
				sendNotification(CommonFacadeConstants.Event.MIDI_UNAVAILABLE);
			}
		}
	}

}
