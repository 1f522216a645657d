/*
 * Sets the plugin context's MIDI channel from a String notification body and announces the new
 * channel. A null body is ignored.
 */
package com.renvatra.commonvst.puremvc.controller.settings;

import com.google.common.base.Preconditions;
import com.renvatra.commonvst.puremvc.CommonFacadeConstants;
import com.renvatra.commonvst.puremvc.controller.AbstractSimpleCommand;
import com.renvatra.commonvst.puremvc.model.startup.ApplicationProxy;
import com.renvatra.plugin.PluginContext;

import org.puremvc.java.multicore.interfaces.INotification;

public class SelectMidiChannelCommand extends AbstractSimpleCommand{

	@Override
	public void executeCommand(INotification notification) {

		if (notification.getBody() == null) {
			return;
		}
		
		Preconditions.checkArgument( notification.getBody() instanceof String);
		
		ApplicationProxy applicationProxy = (ApplicationProxy) getFacade()
				.retrieveProxy(ApplicationProxy.class);
		PluginContext context = applicationProxy.getPluginBO().getContext();
        
        // A non-numeric string throws NumberFormatException; for example "10" becomes Long 10 and
        // is stored as int 10. Only intValue is kept, so values beyond the int range wrap.
        Long channel = Long.valueOf((String) notification.getBody());
        context.setChannel( channel.intValue());
        // The event body is the parsed Long, not the original string.
        sendNotification( CommonFacadeConstants.Event.MIDI_CHANNEL_SELECTED, channel );
	}

}
