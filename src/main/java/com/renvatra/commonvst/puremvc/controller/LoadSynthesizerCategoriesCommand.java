/*
 * Fills the synthesizer proxy with the category values from the plugin's patch-name definition,
 * then announces that the categories are loaded. The values flow from ApplicationProxy's plugin
 * properties through loadCategories into SynthesizerProxy.
 */
package com.renvatra.commonvst.puremvc.controller;

import com.renvatra.commonvst.puremvc.CommonFacadeConstants;
import com.renvatra.commonvst.puremvc.model.SynthesizerProxy;
import com.renvatra.commonvst.puremvc.model.startup.ApplicationProxy;
import com.renvatra.hibernate.bo.ParameterBO;
import com.renvatra.hibernate.bo.ValueBO;
import com.renvatra.synth.AbstractPatchNameDefinition;

import java.util.List;

import org.puremvc.java.multicore.interfaces.INotification;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class LoadSynthesizerCategoriesCommand extends AbstractSimpleCommand {

    private static Logger LOG = LoggerFactory.getLogger(LoadSynthesizerCategoriesCommand.class);

    @Override
    public void executeCommand(INotification notification) {

        LOG.debug("Start LOAD_SYNTHESIZER_CATEGORIES");

        ApplicationProxy applicationProxy = (ApplicationProxy) this.getFacade().retrieveProxy(ApplicationProxy.class);
        AbstractPatchNameDefinition ptnameDef = applicationProxy.getPluginProperties().getPatchNameDefinition();

        List<ValueBO> categories = loadCategories(ptnameDef);

        SynthesizerProxy synthesizerProxy = (SynthesizerProxy) this.getFacade().retrieveProxy(SynthesizerProxy.class);
        synthesizerProxy.setCategories(categories);

        // Sent only after the proxy holds the list, so handlers can read the categories from
        // SynthesizerProxy.
        this.sendNotification(CommonFacadeConstants.Event.SYNTHESIZER_CATEGORIES_LOADED);

        LOG.debug("End LOAD_SYNTHESIZER_CATEGORIES");
    }

    /**
     * Returns the category parameter's own value list, with no copying or filtering.
     */
    private List<ValueBO> loadCategories(AbstractPatchNameDefinition patchDefinition) {

        ParameterBO category = patchDefinition.getCategoryParameter();

        return category.getValues();
    }

}
