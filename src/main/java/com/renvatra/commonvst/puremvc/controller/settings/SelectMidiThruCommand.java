/*
 * Sets the plugin context's MIDI thru device to the device found by name in a String notification
 * body and sends MIDI_THRU_SELECTED with that name. A null body is ignored.
 */
package com.renvatra.commonvst.puremvc.controller.settings;

import com.google.common.base.Preconditions;
import com.renvatra.commonvst.puremvc.CommonFacadeConstants;
import com.renvatra.commonvst.puremvc.controller.AbstractSimpleCommand;
import com.renvatra.commonvst.puremvc.model.startup.ApplicationProxy;
import com.renvatra.midi.utils.MidiUtils;
import com.renvatra.plugin.PluginContext;

import org.puremvc.java.multicore.interfaces.INotification;

public class SelectMidiThruCommand extends AbstractSimpleCommand{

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
        // The thru device is stored as returned by the lookup, with no open or close. A name that
        // matches nothing stores whatever the lookup returns.
        context.setThruDevice(MidiUtils.getDeviceByName(deviceName));
        
        sendNotification( CommonFacadeConstants.Event.MIDI_THRU_SELECTED, deviceName );
	}

}
