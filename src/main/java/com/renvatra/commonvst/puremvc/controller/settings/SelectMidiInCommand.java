/*
 * Switches the plugin context's MIDI input to the device named by a String notification body and
 * routes its transmitter to the context's shared receiver. A null body is ignored. The old input
 * is closed, the new one is looked up by name, opened and wired to the receiver. MIDI_IN_SELECTED
 * is sent whether or not a device matched. A MidiUnavailableException closes the device and sends
 * DEVICE_ALREADY_IN_USE instead.
 */
package com.renvatra.commonvst.puremvc.controller.settings;

import com.google.common.base.Preconditions;
import com.renvatra.commonvst.puremvc.CommonFacadeConstants;
import com.renvatra.commonvst.puremvc.controller.AbstractSimpleCommand;
import com.renvatra.commonvst.puremvc.model.startup.ApplicationProxy;
import com.renvatra.midi.utils.MidiUtils;
import com.renvatra.plugin.PluginContext;

import javax.sound.midi.MidiUnavailableException;
import javax.sound.midi.Receiver;

import org.puremvc.java.multicore.interfaces.INotification;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SelectMidiInCommand extends AbstractSimpleCommand{
    private static Logger LOG = LoggerFactory.getLogger(SelectMidiInCommand.class);

    
	@Override
	public void executeCommand(INotification notification) {

		if (notification.getBody() == null) {
			return;
		}
		
		Preconditions.checkArgument( notification.getBody() instanceof String);
		
		ApplicationProxy applicationProxy = (ApplicationProxy) getFacade()
				.retrieveProxy(ApplicationProxy.class);
		PluginContext context = applicationProxy.getPluginBO().getContext();
        
        // The receiver is read before the devices change. LoadContextCommand sets it to a
        // DumpReceiver, so it must run before this command.
        Receiver receiver = context.getReceiver();
        String deviceName = String.class.cast(notification.getBody());
        LOG.debug( "SelectMidiInCommand - Device name: {}", deviceName);
        // The current input is closed before it is replaced, so only one input device is held open
        // by the context.
        if (context.getInputDevice() != null) {
            context.getInputDevice().close();
        }
        context.setInputDevice(MidiUtils.getDeviceByName(deviceName));
        try {
        	if (context.getInputDevice() != null){
    			// The previous input was closed before this open. The transmitter is pointed at the receiver
    			// on every selection.
    			context.getInputDevice().open();
    			context.getInputDevice().getTransmitter().setReceiver(receiver);
                sendNotification( CommonFacadeConstants.Event.MIDI_IN_SELECTED, deviceName );
        	}else {
                // The lookup gave null, so the context holds no input device. The event still
                // reports the requested name.
                sendNotification( CommonFacadeConstants.Event.MIDI_IN_SELECTED, deviceName );
        	}
        } catch (MidiUnavailableException e) {
        	// Opening failed, so the device is closed. It stays set in the context.
        	if (context.getInputDevice() != null){
            	context.getInputDevice().close();                		
        	}        	
        	sendNotification( CommonFacadeConstants.Event.DEVICE_ALREADY_IN_USE,  "Midi input already in use");
		}
	}

}
