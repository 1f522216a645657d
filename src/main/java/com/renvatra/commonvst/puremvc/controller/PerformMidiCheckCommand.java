/*
 * Asks for a MIDI check on the plugin's output device, then blocks the calling thread for the wait
 * time before sending the event that marks the end of the wait.
 */
package com.renvatra.commonvst.puremvc.controller;

import com.renvatra.commonvst.puremvc.CommonFacadeConstants;
import com.renvatra.commonvst.puremvc.model.startup.ApplicationProxy;
import com.renvatra.plugin.PluginContext;

import javax.sound.midi.MidiDevice;

import org.puremvc.java.multicore.interfaces.INotification;

public class PerformMidiCheckCommand extends AbstractSimpleCommand {

    @Override
    public void executeCommand(INotification notification) {

        // Wait time in milliseconds, 1 second by default
        Long millis;

        if (notification.getBody() != null) {
            // When present, the body must be a Long, or Class.cast throws ClassCastException.
            millis = Long.class.cast(notification.getBody());
        } else {
            millis = 1000L;
        }

        // Retrieve Proxy's
        ApplicationProxy proxy = getFacade().retrieveProxy(ApplicationProxy.class);
        PluginContext context = proxy.getPluginBO().getContext();

        // Select devices
        context.getInputDevice();
        MidiDevice midiOutput = context.getOutputDevice();

        // Without an output device the check command is skipped, but the wait and the end event
        // still happen.
        if (midiOutput != null) {
            sendNotification(CommonFacadeConstants.Command.MIDI_CHECK, midiOutput);
        }

        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
        }

        System.out.println("Midi check performed");

        sendNotification(CommonFacadeConstants.Event.MIDI_CHECK_WAIT_ENDED);

    }

}
