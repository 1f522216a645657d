/*
 * Takes the default device from the settings proxy and replays its saved MIDI port choices as
 * select notifications, then announces that settings are loaded. The device is read from the
 * proxy, passed back to setDefaultDeviceBO and read again. Its input, output and master input
 * names are then sent as the bodies of SELECT_MIDI_IN, SELECT_MIDI_OUT and SELECT_MASTER_MIDI_IN,
 * in that order.
 */
package com.renvatra.commonvst.puremvc.controller.settings;

import com.renvatra.commonvst.puremvc.CommonFacadeConstants;
import com.renvatra.commonvst.puremvc.controller.AbstractSimpleCommand;
import com.renvatra.commonvst.puremvc.model.SettingsProxy;
import com.renvatra.hibernate.bo.DeviceBO;

import org.puremvc.java.multicore.interfaces.INotification;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

//this command should be called by controller AFTER the midi devices are populated!
public class LoadSettingsCommand extends AbstractSimpleCommand{
    private static Logger LOG = LoggerFactory.getLogger(LoadSettingsCommand.class);
    
	@Override
	public void executeCommand(INotification notification) {
        LOG.debug("Start LOAD_SETTINGS");

		SettingsProxy settingsProxy = (SettingsProxy) getFacade().retrieveProxy(SettingsProxy.class );	
		
		settingsProxy.setDefaultDeviceBO(settingsProxy.getDefaultDevice());
		// This must not be null, because each of the three sends below calls a getter on it. A
		// device whose port name is null sends a null body.
		DeviceBO defaultDevice = settingsProxy.getDefaultDevice();
        LOG.debug("LOAD_SETTINGS: " + defaultDevice);
		
		sendNotification( CommonFacadeConstants.Command.SELECT_MIDI_IN, defaultDevice.getMidiInDeviceName());
        LOG.debug("LOAD_SETTINGS: SELECT_MIDI_IN");
		sendNotification( CommonFacadeConstants.Command.SELECT_MIDI_OUT, defaultDevice.getMidiOutDeviceName());
        LOG.debug("LOAD_SETTINGS: SELECT_MIDI_OUT");

		sendNotification( CommonFacadeConstants.Command.SELECT_MASTER_MIDI_IN, defaultDevice.getMasterMidiInDeviceName());
        LOG.debug("LOAD_SETTINGS: SELECT_MASTER_MIDI_IN");
		// PureMVC's sendNotification runs the mapped commands before it returns, so this event
		// follows the three port selections above.
		sendNotification( CommonFacadeConstants.Event.SETTINGS_LOADED);
        LOG.debug("End LOAD_SETTINGS");
	}

}
