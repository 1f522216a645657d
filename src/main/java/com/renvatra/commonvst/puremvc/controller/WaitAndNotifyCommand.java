/*
 * Blocks the calling thread for the given time, then sends the given event through the facade.
 */
package com.renvatra.commonvst.puremvc.controller;

import com.google.common.base.Preconditions;
import com.renvatra.commonvst.puremvc.CommonFacadeConstants;

import org.puremvc.java.multicore.interfaces.INotification;

/**
 * Command which awaits for a specified amount of milliseconds and then sends a
 * notification
 */
public class WaitAndNotifyCommand extends AbstractSimpleCommand {

    @Override
    public void executeCommand(INotification notification) {

        Preconditions.checkNotNull(notification.getBody());

        // Element 0 must be an Integer number of milliseconds and element 1 an Event or null. A
        // null event means the wait happens with no notification.
        int time = (Integer) ((Object[]) notification.getBody())[0];
        CommonFacadeConstants.Event event = (CommonFacadeConstants.Event) ((Object[]) notification.getBody())[1];

        try {
            Thread.sleep(time);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        if (event != null) {
            this.getFacade().sendNotification(event);
        }

    }

}
