/*
 * Shows notification popups near the bottom-right corner of the plugin UI. SHOW_NOTIFICATION
 * carries a NotificationBean. On the Swing event thread, any open popup is hidden, the labels and
 * colours are set from the bean, a new Popup is built over the plugin UI and shown, and an
 * asynchronous WAIT_AND_NOTIFY asks for HIDE_NOTIFICATION after the bean's timeout.
 * HIDE_NOTIFICATION, also raised by a left click on the panel, is handled on the event thread too.
 * The popUp field is read and written only inside those event-thread runnables.
 */
package com.renvatra.commonvst.puremvc.view;

import com.renvatra.beans.NotificationBean;
import com.renvatra.commonvst.puremvc.CommonFacadeConstants;
import com.renvatra.commonvst.puremvc.Type;
import com.renvatra.commonvst.puremvc.model.UIProxy;
import com.renvatra.ui.controls.NotificationPanel;
import com.renvatra.ui.enums.NotificationType;
import com.renvatra.utils.ViewUtils;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Point;

import javax.swing.BorderFactory;
import javax.swing.Popup;
import javax.swing.PopupFactory;
import javax.swing.SwingUtilities;

import org.puremvc.java.multicore.interfaces.INotification;

@SuppressWarnings("serial")
public class NotificationPanelMediator extends AbstractMediator<NotificationPanel> {

    // ==========================================================================
    // FIElDS
    // ==========================================================================

    private Popup popUp;

    // ==========================================================================
    // CONSTRUCTORS
    // ==========================================================================

    public NotificationPanelMediator(NotificationPanel viewComponent) {
        super(ViewUtils.generatedMediatorName("NotificationPanel"), viewComponent);
    }

    // ==========================================================================
    // BEHAVIOR
    // ==========================================================================

    @Override
    public void register() {
        // Clicking anywhere on the panel raises HIDE_NOTIFICATION, so the user can dismiss it
        // before the timeout.
        super.register();
        // Register <LeftClick>
        registerLeftClick(getViewComponent(),  CommonFacadeConstants.Event.HIDE_NOTIFICATION);
    }

    @Override
    public void handleNotification(INotification notification) {
        switch (ViewUtils.getEvent(notification)) {
            case SHOW_NOTIFICATION : {

                // Swing components are updated on the event thread, so the body is shown from a
                // queued runnable.
                SwingUtilities.invokeLater(new Runnable() {
                    @Override
                    public void run() {
                        showPopup((NotificationBean) notification.getBody());
                    }
                });

            }
            break;
            case HIDE_NOTIFICATION: {
                SwingUtilities.invokeLater(new Runnable() {
                    @Override
                    public void run() {
                        hidePopup();
                    }
                });
            }
            break;
        }
    }

    private void hidePopup() {
        // Safe to call when nothing is shown. Resetting to null makes a second hide a no-op.
        if (popUp != null) {
            popUp.hide();
        }
        popUp = null;
    }

    /**
     * Shows the notification in a popup and schedules its hiding after the bean's timeout.
     */
    private void showPopup(NotificationBean bean) {

        // Closing the previous popup first keeps a rapid second notification from leaving an
        // orphan popup on screen.
        hidePopup();

        getViewComponent().getLblTitle().setText(bean.getTitle());
        getViewComponent().getLblMessage().setText(bean.getMessage());
        getViewComponent().setType(bean.getType());
        setStyle(bean.getType());

        popUp = buildPopup();
        getViewComponent().setVisible(true);
        popUp.show();
        // The bean's timeout is passed as the delay, and the expiry hides whatever popup is
        // showing at that moment.
        sendNotification(CommonFacadeConstants.Command.WAIT_AND_NOTIFY, new Object[]{bean.getTimeOut(), CommonFacadeConstants.Event.HIDE_NOTIFICATION},Type.ASYNCHRONOUS);
    }

    private void setStyle(NotificationType type) {
        // OK and ERROR leave the separator colours alone, so it keeps whatever the last INFO or
        // WARNING set.
        switch (type) {
            case INFO : {
                Color blue = new Color(0,82,155);
                getViewComponent().setBorder(BorderFactory.createLineBorder(blue));
                getViewComponent().setBackground(new Color(189,229,248));
                getViewComponent().getLblTitle().setForeground(blue);
                getViewComponent().getLblMessage().setForeground(blue);
                getViewComponent().getSeparator().setBackground(new Color(253,232,146));
                getViewComponent().getSeparator().setForeground(new Color(253,232,146));
            }
            break;

            case WARNING :
            {
                Color brown = new Color(159,96,0);
                getViewComponent().setBorder(BorderFactory.createLineBorder(brown));
                getViewComponent().setBackground(new Color(254,239,179));
                getViewComponent().getLblTitle().setForeground(brown);
                getViewComponent().getLblMessage().setForeground(brown);
                getViewComponent().getSeparator().setBackground(new Color(253,232,146));
                getViewComponent().getSeparator().setForeground(new Color(253,232,146));
            }
            break;

            case OK:
            {
                Color green = new Color(106,191,69);
                getViewComponent().setBorder(BorderFactory.createLineBorder(green));
                getViewComponent().setBackground(new Color(208,253,188));
                getViewComponent().getLblTitle().setForeground(new Color(58,58,58));
                getViewComponent().getLblMessage().setForeground(new Color(58,58,58));
            }
            break;

            case ERROR:
            {
                Color red = new Color(223,143,144);
                getViewComponent().setBorder(BorderFactory.createLineBorder(red));
                getViewComponent().setBackground(new Color(255,210,211));
                getViewComponent().getLblTitle().setForeground(new Color(64,64,64));
                getViewComponent().getLblMessage().setForeground(new Color(64,64,64));
            }
            break;
        }
    }

    /**
     * The popup is owned by the plugin UI and placed at the computed corner coordinates. A new
     * factory is created on each call.
     */
    private Popup buildPopup() {
        UIProxy applicationProxy = retrieveProxy(UIProxy.class);
        PopupFactory popUpFactory = new PopupFactory();
        getViewComponent().setVisible(true);
        Popup popup  = popUpFactory.getPopup(applicationProxy.getPluginUI(), getViewComponent(),
              getXPosition(), getYPosition());
        return popup;
    }


    private int getXPosition() {
        UIProxy applicationProxy = retrieveProxy(UIProxy.class);

        Dimension d = applicationProxy.getPluginUI().getSize();

        Point  p = applicationProxy.getPluginUI().getLocation();

        // Align to the right edge of the plugin UI
        int position = (int)(p.getX() + d.getWidth() - getViewComponent().getPreferredSize().getWidth() - 15);


        return position;
    }

    private int getYPosition() {
        UIProxy applicationProxy = retrieveProxy(UIProxy.class);

            Dimension d = applicationProxy.getPluginUI().getSize();

            Point  p = applicationProxy.getPluginUI().getLocation();

            // Align to the bottom edge of the plugin UI
            int position = (int)(p.getY() + d.getHeight() - getViewComponent().getPreferredSize().getHeight() - 15);

        return position;
    }

    // ==========================================================================
    // GETTER / SETTER
    // ==========================================================================

    @Override
    protected CommonFacadeConstants.Event[] getNotificationInterests() {
        // Only the show and hide events are handled, and both reach the Swing event thread.
        return  new CommonFacadeConstants.Event[]{
                CommonFacadeConstants.Event.SHOW_NOTIFICATION,
                CommonFacadeConstants.Event.HIDE_NOTIFICATION

    };
    }
}
