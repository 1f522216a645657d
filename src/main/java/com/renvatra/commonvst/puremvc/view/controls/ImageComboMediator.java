/*
 * Drives an ImageCombo's drop-down. A mouse click toggles a popup that holds a filter field and a
 * list. Typing narrows the list with a case-insensitive contains match. Picking an item, or
 * stepping next or previous, sends CONTROL_VALUE_SELECTION under a name generated for this
 * control. Plain notifications such as GLOBAL_MOUSE_PRESSED are matched by name, and per-control
 * generated ones go through the switch on getGeneratedEvent. ImageComboProxy keeps each combo's
 * popup-visible flag, which showPopUp and hidePopUp update and togglePopUp reads.
 */
package com.renvatra.commonvst.puremvc.view.controls;

import com.renvatra.beans.ControlContext;
import com.renvatra.commonvst.puremvc.CommonFacadeConstants.Event;
import com.renvatra.commonvst.puremvc.model.controls.ImageComboProxy;
import com.renvatra.commonvst.puremvc.model.controls.MoveableControlProxy;
import com.renvatra.commonvst.puremvc.view.AbstractMediator;
import com.renvatra.ui.ComboItem;
import com.renvatra.ui.controls.ImageCombo;
import com.renvatra.ui.utils.ComponentUtils;
import com.renvatra.utils.ViewUtils;

import java.awt.AWTEvent;
import java.awt.Component;
import java.util.regex.Pattern;

import javax.swing.Popup;
import javax.swing.PopupFactory;
import javax.swing.RowFilter;

import org.puremvc.java.multicore.interfaces.INotification;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ImageComboMediator extends AbstractMediator<ImageCombo> {

    /**
     * Inline flag that makes the whole pattern case-insensitive. filterList prepends it to the
     * quoted filter text, so typing "Saw" gives "(?i)\QSaw\E", which matches "sawtooth" and "BIG
     * SAW".
     */
    protected static final String CONTAINS_REGEX = "(?i)";
    
    private static Logger LOG = LoggerFactory.getLogger(ImageComboMediator.class);
    

    public ImageComboMediator(ImageCombo viewComponent) {
        super(ViewUtils.generatedMediatorName("ImageCombo"), viewComponent);
    }

    @Override
    public void register() {
        super.register();
        // Key releases in the filter field arrive as KEY_REALEASED for this control, and list
        // selections arrive as IMAGE_COMBO_LIST_SELECT with the chosen ComboItem as body.
        registerKeyAction(getViewComponent().getFilterText(), getViewComponent().getControl(), Event.KEY_REALEASED);
        registerControlSelection(getViewComponent().getList(), Event.IMAGE_COMBO_LIST_SELECT, getViewComponent().getControl());
    }

    @Override
    public void afterRegister() {
        super.afterRegister();
    }

    @Override
    public void handleNotification(INotification notification) {
        // The base mediator handles the notification first, then the name checks and the
        // generated-event switch below run on the same notification.
        super.handleNotification(notification);
        // Global mouse presses are plain notifications, so they are recognised by name and not
        // through getGeneratedEvent.
        if (Event.GLOBAL_MOUSE_PRESSED.name().equals(notification.getName())) {
            updatePopup(notification);
        }
        if (Event.SYNTH_PATCH_RECEIVED.name().equals(notification.getName())) {
            LOG.debug("getViewComponent().getControl().getId(): "+getViewComponent().getControl().getId());
        }
        switch (ViewUtils.getGeneratedEvent(notification)) {
            case MOUSE_CLICK:
                LOG.debug("Image Combo mouse clicked");
                togglePopUp();
                break;
            case IMAGE_COMBO_LIST_SELECT:
                processComboSelection((ComboItem) notification.getBody());
                break;
            case CONTROL_NEXT_SELECTED:
            case CONTROL_PREVIOUS_SELECTED:
                LOG.debug("Image Combo control next/previous");
                this.processSelection();
                break;
            // hidePopUp clears the filter text before it sends POPUP_HIDE, so this refilter runs
            // with "(?i)\Q\E", which matches every row and restores the full list.
            case POPUP_SHOW:
            case POPUP_HIDE:
            case KEY_REALEASED:
                LOG.debug("Filter list");
                filterList();
                break;
            default:
                break;
        }

    }

    /**
     * Rebuilds a ComboItem from the control's current context in MoveableControlProxy (value as a
     * string plus label text) and sends it as the selected value.
     */
    private void processSelection() {
        MoveableControlProxy proxy = retrieveProxy(MoveableControlProxy.class);
        ControlContext context = proxy.getContext(getViewComponent().getControl());
        Integer index = (Integer) context.getValuesIndex().get(context.getValue().longValue());
        ComboItem item = new ComboItem(context.getValue().toString(), context.getLabelText());

        sendNotification(ViewUtils.getEventName(Event.CONTROL_VALUE_SELECTION, getViewComponent().getControl()), item);
    }

    /**
     * Sends the selection before closing, so listeners get the value while the popup is still
     * registered as open.
     */
    private void processComboSelection(ComboItem item) {
        sendNotification(ViewUtils.getEventName(Event.CONTROL_VALUE_SELECTION, getViewComponent().getControl()), item);
        hidePopUp();
    }

    /**
     * Closes this combo's popup when a global press lands outside it. The source is tested against
     * the drop-down's class and then the combo's class through ComponentUtils.isChild, and a press
     * on the combo itself also keeps the popup open.
     */
    private void updatePopup(INotification notification) {
        // Assumes the body is an AWTEvent whose source is a Component; any other body fails the
        // cast.
        AWTEvent event = (AWTEvent) notification.getBody();
        ImageComboProxy comboProxy = retrieveProxy(ImageComboProxy.class);
        //Check if the mouse event is over a combo box
        boolean comboChild = ComponentUtils.isChild((Component) event.getSource(), getViewComponent().getDropDown().getClass());
        comboChild = comboChild || ComponentUtils.isChild((Component) event.getSource(), getViewComponent().getClass());

        if (!getViewComponent().equals(event.getSource()) && !comboChild) {
            hidePopUp();
        }

    }

    /**
     * Decides from the proxy's recorded flag rather than from the Popup object.
     */
    private void togglePopUp() {
        ImageComboProxy comboProxy = retrieveProxy(ImageComboProxy.class);
        if (comboProxy.isPopupVisible(getViewComponent())) {
            hidePopUp();
        } else {
            showPopUp();
        }

    }

    private void showPopUp() {
        // Starts every opening with an empty filter, so the full list is shown.
        getViewComponent().getFilterText().setText("");
        ImageComboProxy comboProxy = retrieveProxy(ImageComboProxy.class);
        /*make sure all other popups are hidden before showing the one on this component*/
        comboProxy.hideAllCombos();
        // Swing popups cannot be shown again after hide, so each opening creates a new one, placed
        // at the combo's screen position and 18 pixels lower.
        Popup popUp = new PopupFactory().getPopup(getViewComponent(), getViewComponent().getDropDown(), getViewComponent().getLocationOnScreen().x, getViewComponent().getLocationOnScreen().y + 18);
        getViewComponent().setPopUp(popUp);
        getViewComponent().getPopUp().show();
        // Moves focus to the filter field so typing filters the list at once.
        getViewComponent().getFilterText().requestFocus();
        comboProxy.setPopupVisible(getViewComponent(), true);
    }

    private void hidePopUp() {
        // No popup exists until the first opening. This guard lets global mouse presses call
        // hidePopUp on a combo that was never opened.
        if (getViewComponent().getPopUp() != null) {
            getViewComponent().getPopUp().hide();
            getViewComponent().getFilterText().setText("");
            sendNotification(ViewUtils.getEventName(Event.POPUP_HIDE, getViewComponent().getControl()));
            ImageComboProxy comboProxy = retrieveProxy(ImageComboProxy.class);
            comboProxy.setPopupVisible(getViewComponent(), false);
        }

    }

    private void filterList() {
        StringBuilder sb = new StringBuilder();
        sb.append(CONTAINS_REGEX);
        // Quoting makes characters like "." or "(" in the typed text match literally instead of
        // acting as regex syntax.
        sb.append(Pattern.quote(getViewComponent().getFilterText().getText()));
        // regexFilter matches a row when the pattern is found anywhere in it, which gives the
        // contains behaviour.
        RowFilter compoundFilter = RowFilter.regexFilter(sb.toString());
        getViewComponent().getList().setRowFilter(compoundFilter);
    }

    @Override
    protected Event[] getNotificationInterests() {
        return new Event[]{Event.GLOBAL_MOUSE_PRESSED, Event.IMAGE_COMBO_CLICK, Event.SYNTH_PATCH_RECEIVED};
    }

    /**
     * Register generated notifications
     *
     * @return the names of the generated notifications
     */
    @Override
    protected String[] getGeneratedNotificationInterests() {
        return new String[]{
            ViewUtils.getEventName(Event.DRAG_CONTROL, getViewComponent().getControl()),
            ViewUtils.getEventName(Event.MOUSE_CLICK, getViewComponent().getControl()),
            ViewUtils.getEventName(Event.KEY_REALEASED, getViewComponent().getControl()),
            ViewUtils.getEventName(Event.IMAGE_COMBO_LIST_SELECT, getViewComponent().getControl()),
            ViewUtils.getEventName(Event.POPUP_SHOW, getViewComponent().getControl()),
            ViewUtils.getEventName(Event.CONTROL_NEXT_SELECTED, getViewComponent().getControl()),
            ViewUtils.getEventName(Event.CONTROL_PREVIOUS_SELECTED, getViewComponent().getControl()),
            ViewUtils.getEventName(Event.POPUP_HIDE, getViewComponent().getControl())
        };
    }
}
