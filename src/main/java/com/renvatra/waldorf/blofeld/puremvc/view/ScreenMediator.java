/*
 * Repaints the arpeggiator Screen when a parameter it shows changes: the mediator subscribes only
 * to PARAMETER_UPDATED, takes the updated ParameterBO from the notification body and compares its
 * id with the parameters listed by a ScreenDescription.
 */
package com.renvatra.waldorf.blofeld.puremvc.view;

import com.google.common.base.Preconditions;
import com.renvatra.commonvst.puremvc.CommonFacadeConstants;
import com.renvatra.commonvst.puremvc.view.AbstractMediator;
import com.renvatra.hibernate.bo.ParameterBO;
import com.renvatra.utils.ViewUtils;
import com.renvatra.waldorf.blofeld.ui.arpeggiator.Screen;
import com.renvatra.waldorf.blofeld.ui.arpeggiator.ScreenDescription;

import java.util.ArrayList;
import java.util.List;

import org.puremvc.java.multicore.interfaces.INotification;

public class ScreenMediator extends AbstractMediator<Screen> {
    public ScreenMediator(Screen viewComponent) {
        super(ViewUtils.generatedMediatorName("Screen"), viewComponent);
    }

    @Override
    public void handleNotification(INotification notification) {
        Preconditions.checkNotNull(notification);

        // Events other than PARAMETER_UPDATED fall through the switch and are ignored.
        switch (ViewUtils.getEvent(notification)) {
            case PARAMETER_UPDATED:
                ParameterBO parameterBO = (ParameterBO) notification.getBody();
                refreshScreen(parameterBO);
                break;
        }
    }

    private void refreshScreen(ParameterBO parameterBO) {
        ScreenDescription description = new ScreenDescription();
        // A new ScreenDescription is built on each update; its accent, length, general and timing
        // parameter lists are merged into one list to search.
        List<ParameterBO> interestedParameters = new ArrayList<>();
        interestedParameters.addAll(description.getAccentParameters());
        interestedParameters.addAll(description.getLengthParameters());
        interestedParameters.addAll(description.getParameters());
        interestedParameters.addAll(description.getTimingParameters());

        boolean refresh = false;
        // Ids are compared with equals, so matching is by value; an update whose id equals one
        // timing parameter's id sets refresh, and the screen repaints once however many entries
        // match.
        for (ParameterBO parameter : interestedParameters) {
            if (parameter.getId().equals(parameterBO.getId())) {
                refresh = true;
            }
        }

        if (refresh) {
            getViewComponent().repaint();
        }
    }

    @Override
    protected CommonFacadeConstants.Event[] getNotificationInterests() {
        return new CommonFacadeConstants.Event[]{CommonFacadeConstants.Event.PARAMETER_UPDATED};
    }
}
