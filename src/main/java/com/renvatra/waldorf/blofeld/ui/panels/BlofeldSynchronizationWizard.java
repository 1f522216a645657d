/*
 * Links the shared synchronization wizard to this synth. The constructor registers a new
 * BlofeldSynchronizationWizardMediator with the BlofeldFacade singleton, the first-time path is
 * handed to the controller, and the choice of path comes from a bank query on the common service.
 */
package com.renvatra.waldorf.blofeld.ui.panels;

import com.renvatra.facade.Plugin;
import com.renvatra.ui.library.AbstractSynchronizationWizard;
import com.renvatra.ui.library.controllers.SynchronizationController;
import com.renvatra.waldorf.blofeld.puremvc.BlofeldFacade;
import com.renvatra.waldorf.blofeld.puremvc.view.BlofeldSynchronizationWizardMediator;

/**
 * Blofeld import page. The first time, it fetches every sound with one full dump; once the library
 * holds factory banks, it imports the selected ones patch by patch. It registers its own mediator,
 * which no facade maps.
 */
public class BlofeldSynchronizationWizard extends AbstractSynchronizationWizard {

	private static final long serialVersionUID = 1L;

	public BlofeldSynchronizationWizard(SynchronizationController controller) {
		super(controller);
		// Runs after super returns, so each new wizard adds its own mediator.
		BlofeldFacade.getInstance().registerMediator(new BlofeldSynchronizationWizardMediator(this));
	}

	/**
	 * The controller asks the Blofeld for a full dump of all its sounds.
	 */
	@Override
	protected void firstTimeSynchronization() {
		controller.firstTimeSynchronization();
	}

	/**
	 * True while the library holds no factory bank of the synth. Called from the super
	 * constructor, so it must not read fields of this class.
	 */
	@Override
	public boolean useFirstTimeSync() {
		// Asked anew on each call; e.g. with no bank stored the list is empty, true is returned
		// and the full dump is used.
		return Plugin.getInstance().getCommonService().findBanksBySynth(Plugin.getInstance().getPlugin().getSynthesizer(), null).isEmpty();
	}
}
