package com.renvatra.commonvst.puremvc.controller;

import com.renvatra.commonvst.puremvc.CommonFacadeConstants;
import com.renvatra.commonvst.puremvc.model.TimbreProxy;
import com.renvatra.hibernate.bo.TimbreBO;

import java.util.List;

import org.puremvc.java.multicore.interfaces.INotification;

/**
 * Command which loads the list of timbres to the proxy
 */
public class LoadTimbresCommand extends AbstractSimpleCommand {

    /**
     * Replaces the proxy's timbre list with a fresh lookup. TIMBRE_MODIFIED is sent afterwards so
     * listeners read the new list.
     */
    @Override
    public void executeCommand(INotification notification) {

		// Load the timbres to the proxy
        TimbreProxy timbreProxy = (TimbreProxy) this.getFacade().retrieveProxy(TimbreProxy.class);

        List<TimbreBO> timbres = timbreProxy.findTimbres();

        timbreProxy.setTimbres(timbres);

        this.sendNotification(CommonFacadeConstants.Event.TIMBRE_MODIFIED);

    }

}
