/*
 * Mediates a JGroupPanel's block menu. On registration it wires a left click and a refresh click
 * on the panel to generated, component-specific notifications. A left click opens the block
 * dialog, and a refresh click shows the panel's refresh indicator. ApplicationProxy keeps the
 * single BlockDialog instance so that it is built once and reused, and BlockDialogProxy has its
 * selected block cleared before each opening.
 */
package com.renvatra.commonvst.puremvc.view.builder;

import com.renvatra.commonvst.puremvc.CommonFacadeConstants.Event;
import com.renvatra.commonvst.puremvc.model.BlockDialogProxy;
import com.renvatra.commonvst.puremvc.model.startup.ApplicationProxy;
import com.renvatra.commonvst.puremvc.view.AbstractMediator;
import com.renvatra.ui.dialogs.BlockDialog;
import com.renvatra.ui.panels.JGroupPanel;
import com.renvatra.utils.ViewUtils;

import org.puremvc.java.multicore.interfaces.INotification;

public class JGroupPanelMediator extends AbstractMediator<JGroupPanel> {

    public JGroupPanelMediator(JGroupPanel viewComponent) {
        super(ViewUtils.generatedMediatorName("JGroupPanel"), viewComponent);
    }

    @Override
    public void register() {
        super.register();
        // The two registrations pass their event in different argument positions, the left click
        // second and the refresh click fourth. Both come back through the generated names listed
        // in getGeneratedNotificationInterests.
        registerBlockMenuClick(getViewComponent(), Event.BLOCK_MENU_LEFT_CLICK, null, null);
        registerBlockMenuClick(getViewComponent(), null, null, Event.BLOCK_MENU_LEFT_REFRESH_CLICK);
    }

    @Override
    public void handleNotification(INotification notification) {
        // Maps the generated notification name back to its Event. Only the left click and the
        // refresh click are acted on, and every other event falls through.
        switch (ViewUtils.getGeneratedEvent(notification)) {
            case BLOCK_MENU_LEFT_CLICK:
                openDialog();
                break;
            case BLOCK_MENU_LEFT_REFRESH_CLICK:
                System.out.println("BLOCK_MENU_LEFT_REFRESH_CLICK Test message for block: " + getViewComponent().getComponent().getLabel());
                // Only the label print and this visibility change happen on refresh; the dialog is
                // not touched.
                getViewComponent().setRefreshVisible(true);
                break;
            default:
                break;
        }

    }

    /**
     * Reuses one dialog held in ApplicationProxy. The first call builds it on the plugin's
     * application frame, opens it with UI_BLOCK_DIALOG_OPENED and stores it. Later calls only make
     * the stored dialog visible again.
     */
    private void openDialog() {
        ApplicationProxy proxy = retrieveProxy(ApplicationProxy.class);
        BlockDialogProxy blockDialogProxy = retrieveProxy(BlockDialogProxy.class);
        // Clears any earlier selection, so the dialog always starts with no block selected,
        // whether it is new or reused.
        blockDialogProxy.setSelectedBlock(null);
        if (proxy.getBlockDialog() == null) {
            BlockDialog blockDialog = new BlockDialog(proxy.getPlugin().getApplicationFrame());
            ViewUtils.openDialog(blockDialog, Event.UI_BLOCK_DIALOG_OPENED, null);
            // Stored after opening, so the next click takes the else branch instead of building a
            // second dialog.
            proxy.setBlockDialog(blockDialog);
        } else {
            proxy.getBlockDialog().setVisible(true);
        }
    }

    @Override
    protected Event[] getNotificationInterests() {
        return new Event[]{
            Event.DIA_BLOCK_PIN_BLOCK_SELECTED,
            Event.DIA_BLOCK_PIN_BLOCK_PARAMETER_SELECTED,
            Event.DIA_BLOCK_PIN_BLOCK_PARAMETER_CHANGED
        };
    }

    /**
     * Register generated notifications
     *
     * @return the names of the generated notifications
     */
    @Override
    protected String[] getGeneratedNotificationInterests() {
        // Pairs each event with this panel's component through ViewUtils.getEventName.
        // handleNotification maps these names back to events with getGeneratedEvent.
        return new String[]{
            ViewUtils.getEventName(Event.BLOCK_MENU_LEFT_CLICK, getViewComponent().getComponent()),
            ViewUtils.getEventName(Event.BLOCK_MENU_LEFT_REFRESH_CLICK, getViewComponent().getComponent())
        };
    }

}
