package com.renvatra.waldorf.blofeld.ui.panels;

import com.renvatra.ui.library.AbstractSynchronizationWizard;
import com.renvatra.ui.library.controllers.SynchronizationController;
import com.renvatra.waldorf.blofeld.puremvc.BlofeldFacade;
import com.renvatra.waldorf.blofeld.puremvc.view.BlofeldSynchronizationWizardMediator;

/**
 * Blofeld bank import page. It imports the selected factory banks patch by patch, so it shows the
 * import button rather than the first-time full dump one, and it registers its own mediator,
 * which no facade maps.
 */
public class BlofeldSynchronizationWizard extends AbstractSynchronizationWizard {

	private static final long serialVersionUID = 1L;

	public BlofeldSynchronizationWizard(SynchronizationController controller) {
		super(controller);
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
	 * Called from the super constructor, so it must not read fields of this class.
	 */
	@Override
	public boolean useFirstTimeSync() {
		return false;
	}
}
