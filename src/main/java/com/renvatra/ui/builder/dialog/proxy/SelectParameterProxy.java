package com.renvatra.ui.builder.dialog.proxy;

import com.renvatra.hibernate.bo.AbstractBO;
import com.renvatra.ui.panels.proxy.AbstractProxy;

/**
 * Holds the ParameterBO picked in SelectParameterDialog, or null when the dialog was cancelled.
 */
public class SelectParameterProxy extends AbstractProxy<AbstractBO> {

}
