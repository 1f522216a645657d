/*
 * Keeps one block's checkbox in a pin-selection panel in step with BlockDialogProxy. Ticking the
 * box raises an event whose name is generated from this panel's block, so each instance hears only
 * its own checkbox. That event stores the block-wide choice in the proxy and re-broadcasts it as
 * UI_PIN_BLOCK_CHANGED. In the other direction, a pin selection change recomputes the checkbox and
 * count from the proxy, and a block reset clears the box.
 */
package com.renvatra.commonvst.puremvc.view;

import com.renvatra.commonvst.puremvc.CommonFacadeConstants.Event;
import com.renvatra.commonvst.puremvc.model.BlockDialogProxy;
import com.renvatra.hibernate.bo.GuiBlockBO;
import com.renvatra.ui.PinCollapsiblePanel;
import com.renvatra.utils.ViewUtils;

import org.puremvc.java.multicore.interfaces.INotification;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PinCollapsiblePanelMediator extends AbstractMediator<PinCollapsiblePanel> {

    private static Logger LOG = LoggerFactory.getLogger(PinCollapsiblePanelMediator.class);

    public PinCollapsiblePanelMediator(final PinCollapsiblePanel viewComponent) {
        super(ViewUtils.generatedMediatorName("PinCollapsiblePanel"), viewComponent);

    }

    @Override
    public void register() {
        // The block BO is passed so that the generated selection event is specific to this block.
        this.registerSelection(this.getViewComponent().getCheckBox(), this.getViewComponent().getBlockBO(), Event.UI_PIN_PANEL_CHECK_SELECTED);
    }

    @Override
    public void handleNotification(final INotification notification) {
        // Generated, per-block event names are tried first; anything else falls back to the shared
        // event names.
        switch (ViewUtils.getGeneratedEvent(notification)) {
            case UI_PIN_PANEL_CHECK_SELECTED:
                this.handleBlockChecked(notification);
                break;
            default:
                switch (ViewUtils.getEvent(notification)) {
                    case PIN_SELECTION_CHANGED:
                        this.handlePinSelection();
                        break;
                    case DIA_BLOCK_RESET:
                        this.getViewComponent().getCheckBox().setSelected(false);
                        break;
                    default:
                        break;
                }
                break;
        }

    }

    private void handlePinSelection() {
        BlockDialogProxy dialogProxy = this.retrieveProxy(BlockDialogProxy.class);
        // The checkbox shows as ticked only when the proxy reports all of the block's parameters
        // selected, so deselecting one parameter clears it.
        this.getViewComponent().getCheckBox().setSelected(dialogProxy.allParametersSelected(this.getViewComponent().getBlockBO().getCode()));
        this.getViewComponent().setCount(dialogProxy.getBlockParameterCount(this.getViewComponent().getBlockBO().getCode()));
    }

    private void handleBlockChecked(final INotification notification) {
        // The body is an Object[] holding the toggled GuiBlockBO and its new checked state.
        GuiBlockBO guiBlockBO = (GuiBlockBO) ((Object[]) notification.getBody())[0];
        boolean selected = (boolean) ((Object[]) notification.getBody())[1];
        LOG.debug("UI_PIN_PANEL_CHECK_SELECTED block: " + guiBlockBO.getCode());
        LOG.debug("UI_PIN_PANEL_CHECK_SELECTED selected: " + selected);
        BlockDialogProxy dialogProxy = this.retrieveProxy(BlockDialogProxy.class);
        dialogProxy.setBlockSelection(guiBlockBO.getCode(), selected);

        // The same body is forwarded so that parameter rows can match the block code and copy the
        // state.
        this.sendNotification(Event.UI_PIN_BLOCK_CHANGED, notification.getBody());

    }

    @Override
    protected Event[] getNotificationInterests() {
        return new Event[] {Event.DIA_BLOCK_RESET, Event.PIN_SELECTION_CHANGED};
    }

    @Override
    protected String[] getGeneratedNotificationInterests() {
        return new String[] {ViewUtils.getEventName(Event.UI_PIN_PANEL_CHECK_SELECTED, this.getViewComponent().getBlockBO())};
    }

}
