/*
 * Connects one movable GUI control to the notification system and keeps it in step with its
 * parameter value. register ties the component's mouse, drag, move and wheel events to
 * notification names tied to this control. afterRegister picks behaviour strategies by control
 * type and fills any gap with a default. handleNotification sends each incoming event to a
 * strategy or to a local handler that updates the shared ControlContext from the proxy. The
 * strategy fields stay null until afterRegister runs, so notifications routed to them depend on it
 * having run first.
 */
package com.renvatra.commonvst.puremvc.view.controls;

import com.renvatra.beans.ControlContext;
import com.renvatra.commonvst.puremvc.CommonFacadeConstants;
import com.renvatra.commonvst.puremvc.Type;
import com.renvatra.commonvst.puremvc.model.UIProxy;
import com.renvatra.commonvst.puremvc.model.controls.MoveableControlProxy;
import com.renvatra.commonvst.puremvc.view.AbstractMediator;
import com.renvatra.commonvst.puremvc.view.controls.strategy.DefaultControlClickStrategy;
import com.renvatra.commonvst.puremvc.view.controls.strategy.DefaultControlDraggedStrategy;
import com.renvatra.commonvst.puremvc.view.controls.strategy.DefaultControlImageUpdateStrategy;
import com.renvatra.commonvst.puremvc.view.controls.strategy.DefaultControlLabelStrategy;
import com.renvatra.commonvst.puremvc.view.controls.strategy.DefaultControlPressedStrategy;
import com.renvatra.commonvst.puremvc.view.controls.strategy.DefaultControlReleasedStrategy;
import com.renvatra.commonvst.puremvc.view.controls.strategy.DefaultControlSelectionStrategy;
import com.renvatra.commonvst.puremvc.view.controls.strategy.DefaultControlTooltipStrategy;
import com.renvatra.commonvst.puremvc.view.controls.strategy.DefaultControlWheelStrategy;
import com.renvatra.commonvst.puremvc.view.controls.strategy.IControlImageUpdateStrategy;
import com.renvatra.commonvst.puremvc.view.controls.strategy.IControlLabelStrategy;
import com.renvatra.commonvst.puremvc.view.controls.strategy.IControlMouseClickStrategy;
import com.renvatra.commonvst.puremvc.view.controls.strategy.IControlMouseDraggedStrategy;
import com.renvatra.commonvst.puremvc.view.controls.strategy.IControlMousePressedStrategy;
import com.renvatra.commonvst.puremvc.view.controls.strategy.IControlMouseReleasedStrategy;
import com.renvatra.commonvst.puremvc.view.controls.strategy.IControlSelectionStrategy;
import com.renvatra.commonvst.puremvc.view.controls.strategy.IControlTooltipStrategy;
import com.renvatra.commonvst.puremvc.view.controls.strategy.IControlUpdateStrategy;
import com.renvatra.commonvst.puremvc.view.controls.strategy.IControlWheelStrategy;
import com.renvatra.commonvst.puremvc.view.controls.strategy.ImageComboClickStrategy;
import com.renvatra.commonvst.puremvc.view.controls.strategy.ImageComboControlLabelStrategy;
import com.renvatra.commonvst.puremvc.view.controls.strategy.ImageComboImageUpdateStrategy;
import com.renvatra.commonvst.puremvc.view.controls.strategy.ImageComboSelectionStrategy;
import com.renvatra.commonvst.puremvc.view.controls.strategy.ImageComboUpdateStrategy;
import com.renvatra.commonvst.puremvc.view.controls.strategy.PotentiometerControlLabelStrategy;
import com.renvatra.commonvst.puremvc.view.controls.strategy.PotentiometerDraggedStrategy;
import com.renvatra.commonvst.puremvc.view.controls.strategy.PotentiometerPressedStrategy;
import com.renvatra.commonvst.puremvc.view.controls.strategy.PotentiometerReleasedStrategy;
import com.renvatra.commonvst.puremvc.view.controls.strategy.PotentiometerUpdateStrategy;
import com.renvatra.commonvst.puremvc.view.controls.strategy.SwitchControlClickStrategy;
import com.renvatra.commonvst.puremvc.view.controls.strategy.SwitchControlLabelStrategy;
import com.renvatra.commonvst.puremvc.view.controls.strategy.SwitchUpdateStrategy;
import com.renvatra.commonvst.puremvc.view.controls.strategy.ValueUpDownWheelStrategy;
import com.renvatra.enums.EventSource;
import com.renvatra.facade.Plugin;
import com.renvatra.hibernate.bo.GuiControlBO;
import com.renvatra.hibernate.bo.ParameterBO;
import com.renvatra.notify.GuiMoveObserver;
import com.renvatra.ui.builder.ControlBuilderContextMenu;
import com.renvatra.ui.controls.MoveableControl;
import com.renvatra.ui.controls.MoveablePanel;
import com.renvatra.ui.enums.ControlTypeEnum;
import com.renvatra.ui.library.controllers.SynchronizationController;
import com.renvatra.ui.utils.UIUtils;
import com.renvatra.utils.ViewUtils;

import java.awt.Cursor;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;

import javax.swing.SwingUtilities;

import org.puremvc.java.multicore.interfaces.INotification;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * A Mediator for interacting with the MoveableControl component.
 *  
 */
public class MoveableControlMediator extends AbstractMediator<MoveableControl<GuiMoveObserver, GuiControlBO>> {
    private static Logger LOG = LoggerFactory.getLogger(MoveableControlMediator.class);

    /**
     * Holds the one pending task that puts the control's normal label back after a delay.
     * Scheduling a new task interrupts a still-running previous one, so only the latest restore
     * takes effect.
     */
    private Thread labelThread = null;

    /**
     * Delay in milliseconds passed to Thread.sleep before the label is restored, so 1000 means one
     * second.
     */
    public static final long SLEEP_TIME = 1000;

    /**
     * Each strategy field below starts null; afterRegister sets the ones for the control's type,
     * then replaces every one still null with a default.
     */
    private IControlMousePressedStrategy controlPressedStrategy;

    private IControlMouseReleasedStrategy controlReleasedStrategy;

    private IControlMouseDraggedStrategy controlDraggedStrategy;

    private IControlMouseClickStrategy controlClickStrategy;

    private IControlUpdateStrategy controlUpdateStrategy;

    private IControlImageUpdateStrategy controlImageUpdateStrategy;

    private IControlTooltipStrategy controlTooltipStrategy;

    private IControlLabelStrategy controlLabelStrategy;

    private IControlSelectionStrategy controlSelectionStrategy;

    private IControlWheelStrategy controlWheelStrategy;

    /**
     * Constructor.
     */
    public MoveableControlMediator(MoveableControl viewComponent) {
        // The mediator name comes from ViewUtils, built from the literal "MoveableControl" rather
        // than from any control data.
        super(ViewUtils.generatedMediatorName("MoveableControl"), viewComponent);
    }

    /**
     * {@inheritDoc}
     */
    public void register() {
        // The parent registration runs first; the calls below then bind the component's own events
        // to the notification names used in getGeneratedNotificationInterests.
        super.register();
        registerDrag((MoveableControl) getViewComponent(), CommonFacadeConstants.Event.UI_CONTROL_MOVED,
                CommonFacadeConstants.Event.DRAG_CONTROL);
        registerMoveableControl((MoveableControl) getViewComponent(), CommonFacadeConstants.Event.UI_CONTROL_MOVED);
        registerMouseUpDown((MoveableControl) getViewComponent(), CommonFacadeConstants.Event.MOUSE_RELEASED,
                CommonFacadeConstants.Event.MOUSE_PRESSED);
        registerControlLeftClick((MoveableControl) getViewComponent(), CommonFacadeConstants.Event.MOUSE_CLICK);
        // This helper is the only one given the generically typed component, so the cast is to the
        // full MoveableControl<GuiMoveObserver, GuiControlBO> type.
        registerMoveableControlRightClick((MoveableControl<GuiMoveObserver, GuiControlBO>) getViewComponent(),
                CommonFacadeConstants.Event.RIGHT_CLICK);
        registerMouseWheel((MoveableControl) getViewComponent(), CommonFacadeConstants.Event.MOUSE_WHEEL_UP,
                CommonFacadeConstants.Event.MOUSE_WHEEL_DOWN);
    }

    @Override
    public void afterRegister() {
        super.afterRegister();

        // The proxy is fetched once here and passed only to the potentiometer pressed strategy;
        // the other strategies receive this mediator instead.
        MoveableControlProxy proxy = getFacade().retrieveProxy(MoveableControlProxy.class);

        // Enum.valueOf throws IllegalArgumentException when the type code matches no
        // ControlTypeEnum constant, so an unknown code stops the strategy setup here. A known type
        // with no case below gets only default strategies.
        ControlTypeEnum controlType = ControlTypeEnum
                .valueOf(getViewComponent().getControl().getControlType().getCode());
        // KNOB and SLIDER share the potentiometer strategies. Their wheel strategy gets false as
        // its second argument, while LIST gets true.
        switch (controlType) {
        case KNOB:
        case SLIDER:
            controlPressedStrategy = new PotentiometerPressedStrategy(getViewComponent(), proxy);
            controlReleasedStrategy = new PotentiometerReleasedStrategy(getViewComponent());
            controlUpdateStrategy = new PotentiometerUpdateStrategy(this);
            controlDraggedStrategy = new PotentiometerDraggedStrategy(this);
            controlLabelStrategy = new PotentiometerControlLabelStrategy(this);
            controlWheelStrategy = new ValueUpDownWheelStrategy(this, false);
            break;
        case SWITCH:
            controlUpdateStrategy = new SwitchUpdateStrategy(this);
            controlClickStrategy = new SwitchControlClickStrategy(this);
            controlLabelStrategy = new SwitchControlLabelStrategy(this);
            break;
        case LIST:
            controlUpdateStrategy = new ImageComboUpdateStrategy(this);
            controlClickStrategy = new ImageComboClickStrategy(this);
            controlImageUpdateStrategy = new ImageComboImageUpdateStrategy();
            controlSelectionStrategy = new ImageComboSelectionStrategy(this);
            controlLabelStrategy = new ImageComboControlLabelStrategy(this);
            controlWheelStrategy = new ValueUpDownWheelStrategy(this, true);
            break;
        }

        // These null checks keep the type-specific choices made above. The tooltip strategy is
        // never set in the switch, so it is always the default. KNOB, SLIDER and SWITCH keep the
        // default selection strategy.
        if (controlPressedStrategy == null) {
            controlPressedStrategy = new DefaultControlPressedStrategy();
        }
        if (controlReleasedStrategy == null) {
            controlReleasedStrategy = new DefaultControlReleasedStrategy();
        }
        if (controlDraggedStrategy == null) {
            controlDraggedStrategy = new DefaultControlDraggedStrategy();
        }
        if (controlClickStrategy == null) {
            controlClickStrategy = new DefaultControlClickStrategy(this);
        }
        if (controlImageUpdateStrategy == null) {
            controlImageUpdateStrategy = new DefaultControlImageUpdateStrategy(this);
        }
        if (controlTooltipStrategy == null) {
            controlTooltipStrategy = new DefaultControlTooltipStrategy(this);
        }
        if (controlLabelStrategy == null) {
            controlLabelStrategy = new DefaultControlLabelStrategy();
        }
        if (controlSelectionStrategy == null) {
            controlSelectionStrategy = new DefaultControlSelectionStrategy();
        }
        if (controlWheelStrategy == null) {
            controlWheelStrategy = new DefaultControlWheelStrategy();
        }
    }

    /**
     * {@inheritDoc}
     */
    public void handleNotification(final INotification notification) {
        // Dispatch first uses the generated, per-control event name. NONE means the notification
        // is not one of those, and the inner switch then reads its plain event name.
        switch (ViewUtils.getGeneratedEvent(notification)) {
        case VST_PARAMETER_CHANGED:
            controlUpdateStrategy.processVSTParameterChange(notification, (ParameterBO) notification.getBody());
            break;
        case DRAG_CONTROL:
            controlDraggedStrategy.processDrag(notification, (MouseEvent) notification.getBody());
            break;
        // A press runs the pressed strategy and then the released strategy, in that order, on the
        // same notification.
        case MOUSE_PRESSED:
            controlPressedStrategy.processPressed(notification);
            controlReleasedStrategy.processReleased(notification);
            break;
        // A delayed label-hide request is handled exactly like a mouse release.
        case CONTROL_LABEL_HIDE_LATER:
        case MOUSE_RELEASED:
            controlReleasedStrategy.processReleased(notification);
            break;
        case MOUSE_CLICK:
            controlClickStrategy.processLeftClick(notification);
            break;
        case RIGHT_CLICK:
            // Right clicks do nothing unless the plugin is in build mode.
            if (Plugin.getInstance().isBuildMode()) {
                MouseEvent e = (MouseEvent) notification.getBody();
                // adjust the event to make the popup show
                e.setSource(getViewComponent());
                // After setSource, e.getComponent() returns the view component, so the menu opens
                // at the click's coordinates relative to this control.
                ControlBuilderContextMenu menu = new ControlBuilderContextMenu(e);
                menu.show(e.getComponent(), e.getX(), e.getY());
                // Sent after the menu is shown, with the body holding the component and the
                // adjusted event.
                sendNotification(CommonFacadeConstants.Event.SHOW_CONTROL_CONTEXT_MENU,
                        new Object[] { getViewComponent(), e });
            }
            break;
        case MOUSE_WHEEL_UP:
            controlWheelStrategy.processWheelUp();
            break;
        case MOUSE_WHEEL_DOWN:
            controlWheelStrategy.processWheelDown();
            break;
        case CONTROL_VALUE_SELECTION:
            controlSelectionStrategy.processSelection(notification.getBody());
            break;
        case SYNTH_PARAMETER_CHANGED:
            // The notification body must be an Integer here; a body of another type raises
            // ClassCastException.
            processSynthParameterChange((Integer) notification.getBody());
            break;
        case MODULATION_CHANGED:
            modulationUpdate();
            break;
        case CONTEXT_CHANGED:
            modelToUI();
            break;
        case NONE:
            switch (ViewUtils.getEvent(notification)) {
            case INIT_CONTROL:
                // Initialisation computes the image count, selected index and label text first,
                // then refreshes the view from that context.
                this.initControl();
                modelToUI();
                break;
            case SYNTH_PATCH_LOADED:
            case SYNTH_PATCH_RECEIVED:
                LOG.debug("getViewComponent().getControl().getId(): " + getViewComponent().getControl().getId());
                // The parameter code is logged only when the control has a parameter, which avoids
                // a NullPointerException for controls without one.
                if (getViewComponent().getControl().getParameter() != null)
                    LOG.debug("getViewComponent().getControl().getParameter().getCode(): "
                            + getViewComponent().getControl().getParameter().getCode());
                // The body is the dump string. Reading the value from it and updating the context
                // are deferred to the Swing event thread.
                final String sysEx = (String) notification.getBody();
                SwingUtilities.invokeLater(new Runnable() {

                    @Override
                    public void run() {
                        updateContext(sysEx);
                    }
                });
            }
            break;
        }
    }

    /**
     * Copies the panel's position into the control when either coordinate differs and then
     * requests an asynchronous save. For example, control (10,20) with panel (10,25) sets both
     * fields and saves; an unchanged position sends nothing.
     */
    private void processMoveControl(GuiControlBO control, MoveablePanel panel) {
        boolean newX = control.getX() != panel.getX();
        boolean newY = control.getY() != panel.getY();
        if (newX || newY) {
            control.setX(panel.getX());
            control.setY(panel.getY());
            sendNotification(CommonFacadeConstants.Command.SAVE_CONTROL, control, Type.ASYNCHRONOUS);
        }
    }

    /**
     * Interrupts any pending restore, then starts a thread that resets the cursor, sleeps
     * SLEEP_TIME, and resets the label text from UIUtils.getLabel unless its sleep was
     * interrupted.
     */
    public void hideValueLater() {
        if ((labelThread != null) && labelThread.isAlive()) {
            labelThread.interrupt();
        }
        labelThread = new Thread(new Runnable() {
            // This flag belongs to this one runnable and is set only when its sleep is
            // interrupted. A superseded task therefore skips the label reset.
            boolean interrupted = false;

            public void run() {
                getViewComponent().setCursor(Cursor.getDefaultCursor());
                try {
                    Thread.sleep(SLEEP_TIME);
                }
                catch (InterruptedException e) {
                    interrupted = true;
                }
                if (!interrupted) {
                    getViewComponent().setLabelText(UIUtils.getLabel(getViewComponent().getControl()));
                }
            }
        });
        labelThread.start();
    }

    /**
     * Applies a synth value to the control. The partial increment is cleared even when the value
     * is unchanged, and the rest runs only on a real change. For example, with context value 64,
     * an incoming 64 only clears the increment, while 70 updates the context, the parameter, the
     * plugin UI, the view and the label timer.
     */
    private void processSynthParameterChange(Integer value) {
        MoveableControlProxy proxy = getFacade().retrieveProxy(MoveableControlProxy.class);
        UIProxy applicationProxy = getFacade().retrieveProxy(UIProxy.class);

        ControlContext context = proxy.getContext(getViewComponent().getControl());
        context.setPartialIncrement(0);
        if (context.getValue().intValue() != value.intValue()) {
            ViewUtils.updateContext(context, value);
            // The parameter's decimal value is taken from the context after
            // ViewUtils.updateContext, so it reflects whatever that call stored rather than the
            // raw input.
            getViewComponent().getControl().getParameter().setDecimalValue((long) context.getValue().intValue());
            sendNotification(CommonFacadeConstants.Event.PARAMETER_UPDATED,
                    getViewComponent().getControl().getParameter());
            if (!EventSource.VST.equals(context.getLastModifier()) && applicationProxy.getPluginUI() != null) {
                applicationProxy.getPluginUI().processParameterChange(getViewComponent().getControl().getParameter(),
                        getViewComponent().getControl().getParameter().getIndex(), null);
            }
            modelToUI();
            // Set after modelToUI is called, but modelToUI only queues its work, so the refresh
            // runs later on the event thread.
            context.setLastModifier(EventSource.SYNTH);

            // This is the same cancel-and-restore logic as hideValueLater, placed inline here.
            if ((labelThread != null) && labelThread.isAlive()) {
                labelThread.interrupt();
            }
            labelThread = new Thread(new Runnable() {
                boolean interrupted = false;

                public void run() {
                    getViewComponent().setCursor(Cursor.getDefaultCursor());
                    try {
                        Thread.sleep(SLEEP_TIME);
                    }
                    catch (InterruptedException e) {
                        interrupted = true;
                    }
                    if (!interrupted) {
                        getViewComponent().setLabelText(UIUtils.getLabel(getViewComponent().getControl()));
                    }
                }
            });
            labelThread.start();
        }
    }

    /**
     * Loads this control's value from a patch dump. It does nothing without a parameter, for a
     * pinned parameter, or when the controller finds no value in the dump.
     */
    private void updateContext(String sysEx) {
        MoveableControlProxy proxy = getFacade().retrieveProxy(MoveableControlProxy.class);
        UIProxy applicationProxy = getFacade().retrieveProxy(UIProxy.class);
        // The controller is looked up from the plugin context before the null-parameter check, so
        // that lookup happens even for controls without a parameter.
        SynchronizationController controller = Plugin.getInstance().getPlugin().getContext()
                .getSynchronizationController();

        if (getViewComponent().getParameter() == null) {
            return;
        }

        if (!applicationProxy.isPinnedParameter(getViewComponent().getParameter())) {
            Integer value = controller.getValueFromDump(sysEx, getViewComponent().getParameter());

            if (value != null) {
                ControlContext context = proxy.getContext(getViewComponent().getControl());
                // The dump is recorded as the last modifier. Unlike the synth path, the plugin UI
                // below is notified whatever the previous modifier was.
                context.setLastModifier(EventSource.DUMP);
                context.setPartialIncrement(0);
                ViewUtils.updateContext(context, value);
                // The label text is computed right after the context value changes, so the label
                // strategy sees the dump value.
                context.setLabelText(controlLabelStrategy.getValueLabel());
                getViewComponent().getControl().getParameter().setDecimalValue((long) context.getValue().intValue());
                // this is like a SYNTH_PARAM_CHANGE
                sendNotification(CommonFacadeConstants.Event.PARAMETER_UPDATED,
                        getViewComponent().getControl().getParameter());
                if (applicationProxy.getPluginUI() != null) {
                    applicationProxy.getPluginUI().processParameterChange(
                            getViewComponent().getControl().getParameter(),
                            getViewComponent().getControl().getParameter().getIndex(), null);
                }
                modelToUI();
            }
        }
    }

    private void initControl() {
        // Initialisation currently consists only of the multi-image setup.
        initMultipleImageControl();
    }

    /**
     * Resets the selected image to 0, sets the value label, and counts the leading non-null
     * images, stopping at the first null. For example, [a, b, null, c] gives 2, and a null array
     * gives 0.
     */
    protected void initMultipleImageControl() {
        MoveableControlProxy proxy = getFacade().retrieveProxy(MoveableControlProxy.class);

        ControlContext context = proxy.getContext(getViewComponent().getControl());

        context.setSelectedImageIndex(0);
        context.setLabelText(controlLabelStrategy.getValueLabel());

        int imagesCount = 0;
        if (getViewComponent().getImages() != null) {
            for (BufferedImage image : getViewComponent().getImages()) {
                if (image == null) {
                    break;
                }
                imagesCount++;
            }
        }
        context.setImagesCount(imagesCount);
    }

    /**
     * Queues the view refresh on the Swing event thread in a fixed order: image, label, tooltip,
     * then selection. The result of getContext is not used.
     */
    public void modelToUI() {
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                MoveableControlProxy proxy = getFacade().retrieveProxy(MoveableControlProxy.class);

                proxy.getContext(getViewComponent().getControl());

                controlImageUpdateStrategy.updateImage();
                controlLabelStrategy.updateLabelOnValueChange();
                controlTooltipStrategy.updateTooltip();
                controlSelectionStrategy.updateSelection();
            }
        });
    }

    /**
     * Redraws only the image, passing true to the image strategy, on the Swing event thread. The
     * getParameter result is not used.
     */
    public void modulationUpdate() {
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                getViewComponent().getParameter();
                controlImageUpdateStrategy.updateImage(true);
            }
        });
    }

    private void UIToModel() {
    }

    /**
     * Plain, control-independent events; their handling goes through the NONE branch of
     * handleNotification.
     */
    @Override
    protected CommonFacadeConstants.Event[] getNotificationInterests() {

        // Return the array of Constants.Event that this mediator is
        // interested in.
        return new CommonFacadeConstants.Event[] { CommonFacadeConstants.Event.INIT_CONTROL,
                CommonFacadeConstants.Event.SYNTH_PATCH_RECEIVED, CommonFacadeConstants.Event.SYNTH_PATCH_LOADED,
                CommonFacadeConstants.Event.UI_BUILD_DONE };
    }

    /**
     * Most names are built from this control, so the mediator receives only its own control's
     * events. The last two names are built from the control's parameter instead of the control.
     */
    protected String[] getGeneratedNotificationInterests() {
        return new String[] { ViewUtils.getEventName(CommonFacadeConstants.Event.UI_CONTROL_MOVED,
                getViewComponent().getControl()),
                ViewUtils.getEventName(CommonFacadeConstants.Event.MOUSE_PRESSED, getViewComponent().getControl()),
                ViewUtils.getEventName(CommonFacadeConstants.Event.RIGHT_CLICK, getViewComponent().getControl()),
                ViewUtils.getEventName(CommonFacadeConstants.Event.MOUSE_RELEASED, getViewComponent().getControl()),
                ViewUtils.getEventName(CommonFacadeConstants.Event.DRAG_CONTROL, getViewComponent().getControl()),
                ViewUtils.getEventName(CommonFacadeConstants.Event.MOUSE_CLICK, getViewComponent().getControl()),
                ViewUtils.getEventName(CommonFacadeConstants.Event.MOUSE_WHEEL_UP, getViewComponent().getControl()),
                ViewUtils.getEventName(CommonFacadeConstants.Event.MOUSE_WHEEL_DOWN, getViewComponent().getControl()),
                ViewUtils.getEventName(CommonFacadeConstants.Event.CONTEXT_CHANGED, getViewComponent().getControl()),
                ViewUtils.getEventName(CommonFacadeConstants.Event.MODULATION_CHANGED, getViewComponent().getControl()),
                ViewUtils.getEventName(CommonFacadeConstants.Event.CONTROL_LABEL_HIDE_LATER,
                        getViewComponent().getControl()),
                ViewUtils.getEventName(CommonFacadeConstants.Event.CONTROL_VALUE_SELECTION,
                        getViewComponent().getControl()),
                ViewUtils.getParameterEventName(CommonFacadeConstants.Event.SYNTH_PARAMETER_CHANGED,
                        getViewComponent().getControl().getParameter()),
                ViewUtils.getParameterEventName(CommonFacadeConstants.Event.VST_PARAMETER_CHANGED,
                        getViewComponent().getControl().getParameter()) };

    }
}
