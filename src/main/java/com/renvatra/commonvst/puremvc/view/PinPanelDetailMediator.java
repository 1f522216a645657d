/*
 * Keeps one parameter's checkbox in a pin-selection panel in step with BlockDialogProxy and with
 * its parent block's checkbox. Ticking it raises an event generated from this parameter, so each
 * instance hears only its own box. The new state is written to the proxy under the block and
 * parameter codes. A UI_PIN_BLOCK_CHANGED for the same block copies the block's state onto this
 * box, and a block reset clears it.
 */
package com.renvatra.commonvst.puremvc.view;

import com.renvatra.commonvst.puremvc.CommonFacadeConstants.Event;
import com.renvatra.commonvst.puremvc.model.BlockDialogProxy;
import com.renvatra.hibernate.bo.GuiBlockBO;
import com.renvatra.ui.PinPanelDetail;
import com.renvatra.utils.ViewUtils;

import org.puremvc.java.multicore.interfaces.INotification;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PinPanelDetailMediator extends AbstractMediator<PinPanelDetail> {
    private static Logger LOG = LoggerFactory.getLogger(PinPanelDetailMediator.class);

    public PinPanelDetailMediator(final PinPanelDetail viewComponent) {
        super(ViewUtils.generatedMediatorName("PinPanelDetail"), viewComponent);
    }

    @Override
    public void register() {
        // The parameter BO makes the generated event name unique to this row.
        this.registerSelection(this.getViewComponent().getCheckBox(), this.getViewComponent().getParameterBO(), Event.UI_PIN_PARAMETER_CHECKED);
    }

    @Override
    public void handleNotification(final INotification notification) {
        switch (ViewUtils.getGeneratedEvent(notification)) {
            case UI_PIN_PARAMETER_CHECKED:
                LOG.debug("UI_PIN_PARAMETER_CHECKED: " + notification.getBody());
                this.handlePinParameterChecked(notification);
                break;
            default:
                switch (ViewUtils.getEvent(notification)) {
                    case DIA_BLOCK_RESET:
                        this.getViewComponent().getCheckBox().setSelected(false);
                        break;
                    case UI_PIN_BLOCK_CHANGED:
                        this.handleBlockDeselected(notification);
                        break;
                    default:
                        break;
                }
                break;
        }
    }

    private void handleBlockDeselected(final INotification notification) {
        // The body is the Object[] forwarded by PinCollapsiblePanelMediator, holding the block and
        // its new checked state.
        GuiBlockBO guiBlockBO = (GuiBlockBO) ((Object[]) notification.getBody())[0];
        boolean selected = (boolean) ((Object[]) notification.getBody())[1];

        // Every parameter row receives this broadcast, so only rows whose block code matches take
        // the new state.
        if (guiBlockBO.getCode().equals(this.getViewComponent().getGuiBlockBO().getCode())) {
            this.getViewComponent().getCheckBox().setSelected(selected);
        }
    }

    private void handlePinParameterChecked(final INotification notification) {
        // The state is read from the checkbox itself rather than from the notification body, and
        // nothing is sent from here.
        BlockDialogProxy dialogProxy = this.retrieveProxy(BlockDialogProxy.class);
        dialogProxy.updateParameterSelection(this.getViewComponent().getGuiBlockBO().getCode(), this.getViewComponent().getParameterBO().getCode(),
                this.getViewComponent().getCheckBox().isSelected());
    }

    @Override
    protected Event[] getNotificationInterests() {
        return new Event[] {Event.DIA_BLOCK_RESET, Event.PIN_SELECTION_CHANGED, Event.UI_PIN_BLOCK_CHANGED};
    }

    @Override
    protected String[] getGeneratedNotificationInterests() {
        return new String[] {ViewUtils.getEventName(Event.UI_PIN_PARAMETER_CHECKED, this.getViewComponent().getParameterBO())};
    }
}
