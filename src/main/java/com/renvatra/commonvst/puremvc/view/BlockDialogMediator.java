/*
 * Mediates the block dialog for pinned parameters. Its reset button raises DIA_BLOCK_RESET, which
 * comes back through handleNotification and resets the pinned parameters in BlockDialogProxy.
 * Other events repaint the dialog held by ApplicationProxy, show or hide the view, ask the proxy
 * to check a block's selection, or raise an INFO notification once the patch was updated with
 * pinned values. Opening sets visibility on the notifying thread, while closing is deferred to the
 * Swing event thread.
 */
package com.renvatra.commonvst.puremvc.view;

import com.renvatra.commonvst.puremvc.CommonFacadeConstants;
import com.renvatra.commonvst.puremvc.model.BlockDialogProxy;
import com.renvatra.commonvst.puremvc.model.startup.ApplicationProxy;
import com.renvatra.ui.dialogs.BlockDialog;
import com.renvatra.ui.enums.NotificationType;
import com.renvatra.ui.utils.UIUtils;
import com.renvatra.utils.ViewUtils;

import javax.swing.SwingUtilities;

import org.puremvc.java.multicore.interfaces.INotification;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BlockDialogMediator extends AbstractMediator<BlockDialog>{

    private static Logger LOG = LoggerFactory.getLogger(BlockDialogMediator.class);

    // ==========================================================================
    // CONSTRUCTORS
    // ==========================================================================

	public BlockDialogMediator(BlockDialog viewComponent) {
        super(ViewUtils.generatedMediatorName("BlockDialog"), viewComponent);
	}

    // ==========================================================================
    // BEHAVIOR
    // ==========================================================================

	@Override
	public void register() {
        // The click only raises an event; the actual reset happens in the DIA_BLOCK_RESET case.
        registerLeftClick(getViewComponent().getResetButton(),  CommonFacadeConstants.Event.DIA_BLOCK_RESET);
    }

    @Override
	public void handleNotification(INotification notification) {

    	// Used only by the reset branch.
    	BlockDialogProxy dialogProxy =  retrieveProxy(BlockDialogProxy.class);
        switch (ViewUtils.getEvent(notification)) {
                case UI_BLOCK_DIALOG_INITIALIZED: {
	        		ApplicationProxy proxy = retrieveProxy(ApplicationProxy.class);
	        		// The dialog may not exist yet when this event arrives, so the repaint is
	        		// skipped in that case.
	        		if (proxy.getBlockDialog() != null) {
	        			proxy.getBlockDialog().repaint();
	        		}
	        }
               	break;
                case UI_BLOCK_DIALOG_OPENED: {
                    // Shown directly on the thread that delivered the notification.
                    getViewComponent().setVisible(true);
                }
                break;
            case DIA_BLOCK_PIN_BLOCK_PARAMETER_CHANGED: {
                // The body must be the block code String.
                checkAndUpdateBlockSelection((String) notification.getBody());
            }
            break;
            case DIA_BLOCK_CLOSE : {
                // Hiding is queued on the Swing event thread via invokeLater.
                SwingUtilities.invokeLater(() -> {
                    getViewComponent().setVisible(false);
                });
            }
            break;
            case DIA_BLOCK_RESET: {
                dialogProxy.resetPinnedParameters();
            }
            break;
            case PATCH_UPDATED_WITH_PINNED_VALUES: {
                // Sent as SHOW_NOTIFICATION, which NotificationPanelMediator turns into a popup.
                sendNotification(CommonFacadeConstants.Event.SHOW_NOTIFICATION, UIUtils.buildNotification("Pinned parameters", "Patch updated with pinned parameters", NotificationType.INFO));
            }
            break;
        }

    }




    /**
     * Checks whether all parameters of the given block are selected.
     */
    private void checkAndUpdateBlockSelection(String blockCode) {
        BlockDialogProxy dialogProxy = retrieveProxy(BlockDialogProxy.class);
        dialogProxy.allParametersSelected(blockCode);
    }

	/**
	 * Events listed here without a case in handleNotification are received with no effect.
	 */
	@Override
    protected CommonFacadeConstants.Event[] getNotificationInterests() {
        return  new CommonFacadeConstants.Event[]{
        		CommonFacadeConstants.Event.DIA_BLOCK_PIN_BLOCK_SELECTED,
                CommonFacadeConstants.Event.UI_BLOCK_DIALOG_OPENED,
                CommonFacadeConstants.Event.DIA_BLOCK_PIN_BLOCK_PARAMETER_CHANGED,
        		CommonFacadeConstants.Event.DIA_BLOCK_PIN_BLOCK_PARAMETER_SELECTED,
        		CommonFacadeConstants.Event.UI_BLOCK_DIALOG_INITIALIZED,
                CommonFacadeConstants.Event.DIA_BLOCK_CLOSE,
                CommonFacadeConstants.Event.DIA_BLOCK_RESET,
                CommonFacadeConstants.Event.PATCH_UPDATED_WITH_PINNED_VALUES,
                CommonFacadeConstants.Event.DIA_BLOCK_INIT_WEB
        };
	}

}
