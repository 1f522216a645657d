package com.renvatra.ui.dialogs.proxy;

import com.renvatra.hibernate.bo.AbstractBO;
import com.renvatra.ui.panels.proxy.AbstractProxy;

/**
 * Holds the PatchBO selected in a patch chooser, or null when none is selected.
 */
public class SelectPatchProxy extends AbstractProxy<AbstractBO> {

}
