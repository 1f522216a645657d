/*
 * Passes parameter changes coming from the VST side to a BasicUpdateStrategy built on the same
 * mediator. Values coming back from the synth are ignored, so a switch control reacts only to
 * plugin-side changes.
 */
package com.renvatra.commonvst.puremvc.view.controls.strategy;

import com.renvatra.commonvst.puremvc.view.controls.MoveableControlMediator;
import com.renvatra.hibernate.bo.ParameterBO;

import org.puremvc.java.multicore.interfaces.INotification;

public class SwitchUpdateStrategy implements IControlUpdateStrategy {

    @SuppressWarnings("unused")
    private MoveableControlMediator     moveableControlMediator;
    private BasicUpdateStrategy         basicUpdateStrategy;

    /**
     * Hiding the default constructor
     */
    @SuppressWarnings("unused")
    private SwitchUpdateStrategy(){
        // Hide me
    }

    /**
     * The delegate is created once here, so every VST-side change for this control goes through
     * the same BasicUpdateStrategy bound to this mediator.
     */
    public SwitchUpdateStrategy(MoveableControlMediator moveableControlMediator){
        this.moveableControlMediator = moveableControlMediator;
        basicUpdateStrategy = new BasicUpdateStrategy(moveableControlMediator);
    }

    @Override
    public void processVSTParameterChange(INotification notification, ParameterBO parameter) {
        basicUpdateStrategy.processVSTParameterChange(notification, parameter);
    }

    @Override
    public void processSynthParameterChange(Integer value) {
        // No parameter change coming from the synth, for switch
    }

}
