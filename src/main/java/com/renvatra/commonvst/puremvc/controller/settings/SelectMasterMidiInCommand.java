/*
 * Switches the plugin context's master MIDI input to the device named by a String notification
 * body. The old master device is closed and the new one is looked up by name. If the lookup finds
 * a device, it is closed, opened and given a MasterReceiver when its transmitter has none.
 * MASTER_MIDI_IN_SELECTED is sent whether or not a device was found. A MidiUnavailableException
 * instead closes the device and sends DEVICE_ALREADY_IN_USE.
 */
package com.renvatra.commonvst.puremvc.controller.settings;

import com.google.common.base.Preconditions;
import com.renvatra.commonvst.puremvc.CommonFacadeConstants;
import com.renvatra.commonvst.puremvc.controller.AbstractSimpleCommand;
import com.renvatra.commonvst.puremvc.model.startup.ApplicationProxy;
import com.renvatra.midi.MasterReceiver;
import com.renvatra.midi.utils.MidiUtils;
import com.renvatra.plugin.PluginContext;

import javax.sound.midi.MidiUnavailableException;

import org.puremvc.java.multicore.interfaces.INotification;

public class SelectMasterMidiInCommand extends AbstractSimpleCommand{

	@Override
	public void executeCommand(INotification notification) {

		if (notification.getBody() == null) {
			return;
		}
		
		// A non-null body that is not a String throws IllegalArgumentException here, before any
		// device is touched.
		Preconditions.checkArgument( notification.getBody() instanceof String);
		
		ApplicationProxy applicationProxy = (ApplicationProxy) getFacade()
				.retrieveProxy(ApplicationProxy.class);
		PluginContext context = applicationProxy.getPluginBO().getContext();
        
        context.getReceiver();
        String deviceName = String.class.cast(notification.getBody());
        // The previous master device is closed before it is replaced, so it does not stay open
        // once the context drops it.
        if (context.getMasterInputDevice() != null){
        	context.getMasterInputDevice().close();
        }
        context.setMasterInputDevice(MidiUtils.getDeviceByName(deviceName));
        try {
        	if (context.getMasterInputDevice() != null){
            	context.getMasterInputDevice().close();
    			context.getMasterInputDevice().open();
        		// A MasterReceiver is attached only when the transmitter reports no receiver, so
        		// one that is already set is kept.
        		if (context.getMasterInputDevice().getTransmitter().getReceiver() == null){
            		context.getMasterInputDevice().getTransmitter().setReceiver( new MasterReceiver(applicationProxy.getPluginBO()));	
        		}
                sendNotification( CommonFacadeConstants.Event.MASTER_MIDI_IN_SELECTED, deviceName );
        	}else {
                // This branch is reached when the lookup gave null. The context then holds no
                // master device, yet the event still carries the requested name.
                sendNotification( CommonFacadeConstants.Event.MASTER_MIDI_IN_SELECTED, deviceName );
        	}
        } catch (MidiUnavailableException e) {
        	// Opening failed, so the device is closed again. It remains stored in the context.
        	if (context.getMasterInputDevice() != null){
            	context.getMasterInputDevice().close();                		
        	}
        	sendNotification( CommonFacadeConstants.Event.DEVICE_ALREADY_IN_USE,  "Master midi input already in use");
		}
	}

}
