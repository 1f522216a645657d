/*
 * Blofeld synchronization wizard proxy whose behavior is all inherited from
 * AbstractSynchronizationWizardProxy.
 */
package com.renvatra.waldorf.blofeld.puremvc.model;

import com.renvatra.commonvst.puremvc.model.AbstractSynchronizationWizardProxy;

public class BlofeldSynchronizationWizardProxy extends AbstractSynchronizationWizardProxy {

}
