/*
 * Applies one settings selection and persists the default device. The body pairs the event that
 * produced the selection with its value. The event picks which device field is set, or for a theme
 * choice updates the theme, and the device is saved in every handled case.
 */
package com.renvatra.commonvst.puremvc.controller;

import com.google.common.base.Preconditions;
import com.renvatra.commonvst.puremvc.CommonFacadeConstants;
import com.renvatra.commonvst.puremvc.model.SettingsProxy;
import com.renvatra.hibernate.bo.DeviceBO;

import org.puremvc.java.multicore.interfaces.INotification;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Command which saves the device settings selected by the user
 */
public class SaveDeviceCommand extends AbstractSimpleCommand {

	private static Logger LOG = LoggerFactory.getLogger(SaveDeviceCommand.class);

	@Override
	public void executeCommand(INotification notification) {

		Preconditions.checkNotNull(notification.getBody());

		// The body must be an array whose element 0 is an Event and whose element 1 is non-null,
		// because instanceof Object is false for null. A shorter array throws
		// ArrayIndexOutOfBoundsException.
		Preconditions.checkArgument(notification.getBody() instanceof Object[]);
		Object[] body = (Object[]) notification.getBody();
		Preconditions.checkArgument(body[0] instanceof CommonFacadeConstants.Event);
		Preconditions.checkArgument(body[1] instanceof Object);

		CommonFacadeConstants.Event sourceEvent = (CommonFacadeConstants.Event) CommonFacadeConstants.Event.class.cast(body[0]);
		Object value = body[1];

		SettingsProxy settingsProxy = (SettingsProxy) this.getFacade().retrieveProxy(SettingsProxy.class);

		DeviceBO defaultDevice = settingsProxy.getDefaultDeviceBO();

		switch (sourceEvent) {
		case MIDI_IN_SELECTED:
			defaultDevice.setMidiInDeviceName((String) value);
			break;
		case MIDI_OUT_SELECTED:
			defaultDevice.setMidiOutDeviceName((String) value);
			break;
		case MIDI_THRU_SELECTED:
			defaultDevice.setMidiThruDeviceName((String) value);
			break;
		case MASTER_MIDI_IN_SELECTED:
			defaultDevice.setMasterMidiInDeviceName((String) value);
			break;
		case SETTINGS_UI_THEME_SELECTION:
			// Here the value is a theme name: the theme is looked up by name and its id is stored.
			settingsProxy.updateTheme(settingsProxy.getThemeByName((String) value).getId());			
			break;
		case MIDI_CHANNEL_SELECTED:
			defaultDevice.setMidiChannel((Long) value);
			break;
		default:
			// Any other event logs an error and checkState(false) throws IllegalStateException, so
			// the save below is skipped.
			LOG.error("Device type expected.");
			Preconditions.checkState(false);
			break;
		}

		settingsProxy.saveDevice(defaultDevice);

	}

}
