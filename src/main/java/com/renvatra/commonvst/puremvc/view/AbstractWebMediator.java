/*
 * Abstract mediator base that passes its name and any AWT component straight to AbstractMediator.
 */
package com.renvatra.commonvst.puremvc.view;

import java.awt.Component;

public abstract class AbstractWebMediator extends AbstractMediator {

    public AbstractWebMediator(String mediatorName, Component viewComponent) {
        super(mediatorName, viewComponent);
    }
}
