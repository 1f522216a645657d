/*
 * Connects a ControlBuilderContextMenu view to framework notifications under a generated mediator
 * name, with SHOW_CONTROL_CONTEXT_MENU as its only declared interest.
 */
package com.renvatra.commonvst.puremvc.view.builder;

import com.renvatra.commonvst.puremvc.CommonFacadeConstants.Event;
import com.renvatra.commonvst.puremvc.view.AbstractMediator;
import com.renvatra.ui.builder.ControlBuilderContextMenu;
import com.renvatra.utils.ViewUtils;

import org.puremvc.java.multicore.interfaces.INotification;

public class ControlBuilderContextMenuMediator extends AbstractMediator {

    public ControlBuilderContextMenuMediator(ControlBuilderContextMenu viewComponent) {
        super(ViewUtils.generatedMediatorName("ControlBuilderContextMenu"), viewComponent);
    }

    @Override
    public void handleNotification(INotification notification) {

        switch (ViewUtils.getEvent(notification)) {
            default:
                return;
        }

    }

    @Override
    protected Event[] getNotificationInterests() {
        return new Event[]{Event.SHOW_CONTROL_CONTEXT_MENU};
    }
}
