/*
 * Builds the Blofeld-specific PureMVC facade: each initialize step first runs the common setup
 * from CommonFacade, then adds the Blofeld screen mediator, the two Blofeld proxies and the
 * commands for first-time sync and bank creation. Instances live in the shared facades map under
 * the key "BlofeldFacade", which getInstance reads and fills, so the constructor name, getKey and
 * that map key must stay the same string.
 */
package com.renvatra.waldorf.blofeld.puremvc;

import com.renvatra.commonvst.puremvc.CommonFacade;
import com.renvatra.commonvst.puremvc.CommonFacadeConstants;
import com.renvatra.waldorf.blofeld.puremvc.controller.BlofeldFirstTimeSyncCommand;
import com.renvatra.waldorf.blofeld.puremvc.model.BlofeldProxy;
import com.renvatra.waldorf.blofeld.puremvc.model.BlofeldSynchronizationWizardProxy;
import com.renvatra.waldorf.blofeld.puremvc.view.ScreenMediator;
import com.renvatra.waldorf.blofeld.ui.arpeggiator.Screen;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BlofeldFacade extends CommonFacade {

    private static Logger LOG = LoggerFactory.getLogger(BlofeldFacade.class);

    public BlofeldFacade() {
        super("BlofeldFacade");
    }

    @Override
    protected void initializeView() {
        super.initializeView();

        mapMediator(ScreenMediator.class, Screen.class);
    }

    @Override
    protected void initializeModel() {
        super.initializeModel();

        // The wizard proxy gets the explicit name "SYNCHRONIZATION_PROXY", while BlofeldProxy is
        // registered without one; BlofeldSynchronizationWizardMediator.onRegister retrieves the
        // wizard proxy, so it must be registered before that mediator is.
        registerProxy(BlofeldSynchronizationWizardProxy.class, "SYNCHRONIZATION_PROXY");
        registerProxy(BlofeldProxy.class);
    }

    @Override
    protected void initializeController() {
        super.initializeController();

        registerCommand(CommonFacadeConstants.Command.PERFORM_FIRST_TIME_SYNC, BlofeldFirstTimeSyncCommand.class);
        registerCommand(CommonFacadeConstants.Command.CREATE_BANK, BlofeldFirstTimeSyncCommand.BankCreationCommand.class);
    }

    @Override
    protected void postInitialize() {
        super.postInitialize();
    }

    @Override
    protected String getKey() {
        return "BlofeldFacade";
    }

    public static BlofeldFacade getInstance() {
        BlofeldFacade facade = null;
        // Creates the facade by reflection on the first call and caches it; if instantiation fails
        // the error is logged, null is returned and the next call tries again.
        if (!facades.containsKey("BlofeldFacade")) {
            try {
                facade = BlofeldFacade.class.newInstance();
                facades.put("BlofeldFacade", facade);
            } catch (InstantiationException e) {
                LOG.error("Could not instanciate BlofeldFacade", e);
            } catch (IllegalAccessException e) {
                LOG.error("Could not instanciate BlofeldFacade: illegal access", e);
            }
        } else {
            facade = (BlofeldFacade) facades.get("BlofeldFacade");
        }
        return facade;
    }
}
