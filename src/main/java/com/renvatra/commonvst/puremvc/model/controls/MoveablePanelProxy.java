/*
 * Hands a GUI control to the inherited guiService's saveControlOnly for storage.
 */
package com.renvatra.commonvst.puremvc.model.controls;

import com.renvatra.commonvst.puremvc.model.AbstractProxy;
import com.renvatra.hibernate.bo.GuiControlBO;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Functions to manage controls within a {@link MoveablePanel}.
 * 
 */
public class MoveablePanelProxy extends AbstractProxy {

	private static Logger LOG = LoggerFactory
			.getLogger(MoveablePanelProxy.class);

	/**
	 * synchronized makes saves through this proxy instance run one at a time.
	 */
	public synchronized void saveControl(GuiControlBO controlBO) {
		guiService.saveControlOnly(controlBO);
	}

}
