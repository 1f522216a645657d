/*
 * Sets the plugin context's MIDI output to the device found by name in a String notification body
 * and sends MIDI_OUT_SELECTED with that name. A null body is ignored.
 */
package com.renvatra.commonvst.puremvc.controller.settings;

import com.google.common.base.Preconditions;
import com.renvatra.commonvst.puremvc.CommonFacadeConstants;
import com.renvatra.commonvst.puremvc.controller.AbstractSimpleCommand;
import com.renvatra.commonvst.puremvc.model.startup.ApplicationProxy;
import com.renvatra.midi.utils.MidiUtils;
import com.renvatra.plugin.PluginContext;

import org.puremvc.java.multicore.interfaces.INotification;

public class SelectMidiOutCommand extends AbstractSimpleCommand{

	@Override
	public void executeCommand(INotification notification) {

		if (notification.getBody() == null) {
			return;
		}
		
		Preconditions.checkArgument( notification.getBody() instanceof String);
		
		ApplicationProxy applicationProxy = (ApplicationProxy) getFacade()
				.retrieveProxy(ApplicationProxy.class);
		PluginContext context = applicationProxy.getPluginBO().getContext();
        
        String deviceName = String.class.cast(notification.getBody());
        // The output device is looked up through getOutputDeviceByName and stored without being
        // opened or closed here. Any previously stored output is replaced without being closed.
        context.setOutputDevice(MidiUtils.getOutputDeviceByName(deviceName));
        
        sendNotification( CommonFacadeConstants.Event.MIDI_OUT_SELECTED, deviceName );
	}

}
