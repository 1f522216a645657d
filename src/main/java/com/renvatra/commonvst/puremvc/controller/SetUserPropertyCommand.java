/*
 * Stores a user property in the application proxy's map, keyed by the UserProperty enum. It saves
 * to the database only when the property is new or its value changed. An existing entry is updated
 * in place, so the map keeps its original object.
 */
package com.renvatra.commonvst.puremvc.controller;

import com.renvatra.commonvst.puremvc.model.startup.ApplicationProxy;
import com.renvatra.enums.UserProperty;
import com.renvatra.hibernate.bo.UserPropertyBO;

import java.util.Map;

import org.puremvc.java.multicore.interfaces.ICommand;
import org.puremvc.java.multicore.interfaces.INotification;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SetUserPropertyCommand extends AbstractSimpleCommand implements ICommand {

	private static Logger LOG = LoggerFactory.getLogger(SetUserPropertyCommand.class);

	@Override
	public void executeCommand(INotification notification) {

		ApplicationProxy proxy = (ApplicationProxy) this.getFacade().retrieveProxy(ApplicationProxy.class);

		UserPropertyBO userPropertyBO = UserPropertyBO.class.cast(notification.getBody());
		// The code must match an enum constant name exactly, or valueOf throws
		// IllegalArgumentException. A body that is not a UserPropertyBO already fails the cast
		// above.
		UserProperty userProperty = UserProperty.valueOf(userPropertyBO.getCode());

		UserPropertyBO current = null;

		Map<UserProperty, UserPropertyBO> userProperties = proxy.getUserProperties();

		if (userProperties.containsKey(userProperty)) {

			current = userProperties.get(userProperty);

			// Only the value decides whether to save, so a changed order, synth or type with the
			// same value is not stored.
			if (!userPropertyBO.getValue().equals(current.getValue())) {

				current.setOrder(userPropertyBO.getOrder());
				current.setSynth(userPropertyBO.getSynth());
				current.setType(userPropertyBO.getType());
				current.setValue(userPropertyBO.getValue());

				// Save to db
				proxy.saveUserProperty(current);

			} else {
				LOG.debug("Same value - no save");
			}

		} else {

			current = userPropertyBO;

			userProperties.put(userProperty, userPropertyBO);

			// Save to db
			proxy.saveUserProperty(current);

		}

	}

}
