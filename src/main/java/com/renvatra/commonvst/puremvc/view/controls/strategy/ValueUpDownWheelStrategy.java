/*
 * Turns mouse wheel steps on a moveable control into a step to the previous or next value supplied
 * by MoveableControlProxy, and the inverse flag swaps which direction maps to which. Each step
 * goes through updateValue, which writes the new value into the control's ControlContext and
 * parameter, refreshes the UI when the value changed, echoes the change to the plugin UI if one
 * exists and asks for the parameter to be sent to the synth. The proxy and context are looked up
 * once in the constructor, so the strategy stays bound to the control shown at construction time.
 */
package com.renvatra.commonvst.puremvc.view.controls.strategy;

import com.renvatra.beans.ControlContext;
import com.renvatra.commonvst.puremvc.CommonFacadeConstants;
import com.renvatra.commonvst.puremvc.model.UIProxy;
import com.renvatra.commonvst.puremvc.model.controls.MoveableControlProxy;
import com.renvatra.commonvst.puremvc.view.controls.MoveableControlMediator;
import com.renvatra.hibernate.bo.GuiControlBO;
import com.renvatra.utils.ViewUtils;

import org.jfree.util.Log;

public class ValueUpDownWheelStrategy implements IControlWheelStrategy {

    private MoveableControlMediator     moveableControlMediator;

    private ControlContext              context;
    private MoveableControlProxy        proxy;

    /**
     * When true, wheel up selects the previous value and wheel down selects the next.
     */
    private boolean inverse;

    /**
     * Hiding the default constructor
     */
    @SuppressWarnings("unused")
    private ValueUpDownWheelStrategy(){
        // Hide me
    }

    public ValueUpDownWheelStrategy(MoveableControlMediator moveableControlMediator, boolean inverse){
        this.moveableControlMediator = moveableControlMediator;
        // A MoveableControlProxy must already be reachable through the mediator, and the view
        // component must already hold its control, because the context is fetched for that control
        // here.
        proxy = moveableControlMediator.retrieveProxy(MoveableControlProxy.class);
        this.context = proxy.getContext(this.moveableControlMediator.getViewComponent().getControl());
        this.inverse = inverse;
    }

    @Override
    public void processWheelUp() {
        if (inverse) {
            selectPrevious();
        } else {
            selectNext();
        }

    }

    private void selectPrevious() {
        GuiControlBO controlBO = moveableControlMediator.getViewComponent().getControl();
        Integer newValue = proxy.getPreviousValue(controlBO);
        Log.debug("Previous: " + newValue);
        updateValue(newValue);

        // The selection event is sent after updateValue, even when the proxy returned no value.
        this.moveableControlMediator.sendNotification(ViewUtils.getEventName(CommonFacadeConstants.Event.CONTROL_PREVIOUS_SELECTED, controlBO));
    }

    private void selectNext() {
        GuiControlBO controlBO = moveableControlMediator.getViewComponent().getControl();
        Integer newValue = proxy.getNextValue(controlBO);
        Log.debug("Next: " + newValue);
        updateValue(newValue);

        this.moveableControlMediator.sendNotification(ViewUtils.getEventName(CommonFacadeConstants.Event.CONTROL_NEXT_SELECTED, controlBO));
    }

    @Override
    public void processWheelDown() {
        if (inverse) {
            selectNext();
        } else {
            selectPrevious();
        }

    }

    /**
     * A null newValue (no previous or next value available) skips the value and parameter update,
     * but the partial increment reset, the plugin UI echo and the send to the synth still run.
     */
    private void updateValue(Integer newValue) {
        if (newValue != null) {
            // The old value is saved before the update so the comparison below can tell whether
            // this step changed anything.
            context.setPreviousValue(context.getValue());
            ViewUtils.updateContext(context, newValue);
            moveableControlMediator.getViewComponent().getControl().getParameter().setDecimalValue((long)context.getValue());
            // Notify the registered commands to update the model
            moveableControlMediator.sendNotification(CommonFacadeConstants.Event.PARAMETER_UPDATED, moveableControlMediator.getViewComponent().getControl().getParameter());
        }
        // Reset on every wheel step, whether or not a new value was found.
        context.setPartialIncrement(0);

        UIProxy applicationProxy = this.moveableControlMediator.retrieveProxy(UIProxy.class);

        // The UI is refreshed only when the value differs from the saved previous value. When
        // newValue was null, this compares against the previous value recorded by an earlier step.
        if (!(context.getValue().equals(context.getPreviousValue()))) {
            moveableControlMediator.modelToUI();
            moveableControlMediator.sendNotification(ViewUtils.getEventName(CommonFacadeConstants.Event.CONTROL_LABEL_HIDE_LATER, moveableControlMediator.getViewComponent().getControl()));
        }

        // The plugin UI may be absent; when present, it receives the parameter together with its
        // id as an int.
        if (applicationProxy.getPluginUI() != null) {
            // Send back the parameter change
            applicationProxy.getPluginUI().processParameterChange(moveableControlMediator.getViewComponent().getControl().getParameter(), moveableControlMediator.getViewComponent().getControl()
                .getParameter().getId().intValue(), null);
        }
        // Send the parameter to the synth
        this.moveableControlMediator.sendNotification(CommonFacadeConstants.Command.SEND_PARAMETER_TO_SYNTH, context.getControlBO().getParameter());
    }
}
