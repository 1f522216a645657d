/*
 * Rebuilds the PatchProxy's list of selected modulations from its current ModulationBOs. Each
 * modulation becomes a ModulationBean holding its source, destination and amount parameters plus
 * the value items for source and destination. Before the new list replaces the old one, each GUI
 * control bound to an item parameter code of the previous selection gets a CONTEXT_CHANGED event,
 * so these steps must run in this order.
 */
package com.renvatra.commonvst.puremvc.controller.modulation;

import com.renvatra.beans.ModulationBean;
import com.renvatra.commonvst.puremvc.CommonFacadeConstants;
import com.renvatra.commonvst.puremvc.controller.AbstractSimpleCommand;
import com.renvatra.commonvst.puremvc.model.PatchProxy;
import com.renvatra.enums.ModulationType;
import com.renvatra.facade.Plugin;
import com.renvatra.hibernate.bo.GuiControlBO;
import com.renvatra.hibernate.bo.modulation.ModulationBO;
import com.renvatra.hibernate.bo.modulation.ModulationParameterValueItemBO;
import com.renvatra.utils.ViewUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.puremvc.java.multicore.interfaces.INotification;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class UpdateGlobalModulationInfoCommand extends AbstractSimpleCommand {
	private static Logger LOG = LoggerFactory.getLogger(UpdateGlobalModulationInfoCommand.class);

	@Override public void executeCommand(final INotification notification) {
		PatchProxy patchProxy = getFacade().retrieveProxy(PatchProxy.class);
		// Built in full before the proxy is updated, so getSelectedModulations still returns the
		// old beans in the refresh block below.
		List<ModulationBean> modulationBeans = new ArrayList<ModulationBean>();
		for (ModulationBO modulationBO : patchProxy.getModulationBOs()) {
			ModulationBean modulationBean = new ModulationBean();
			modulationBean.setModulationBO(modulationBO);
			modulationBean.setModulationSourceParameterBO(patchProxy.getModulationParameterOf(modulationBO, ModulationType.SOURCE));
			modulationBean.setModulationDestinationParameterBO(patchProxy.getModulationParameterOf(modulationBO, ModulationType.DESTINATION));
			modulationBean.setModulationAmountParameterBO(patchProxy.getModulationParameterOf(modulationBO, ModulationType.AMOUNT));
			modulationBean.setParametersForSource(patchProxy.getModulationItems(modulationBean.getModulationSourceParameterBO()));
			modulationBean.setParametersForDestination(patchProxy.getModulationItems(modulationBean.getModulationDestinationParameterBO()));
			modulationBeans.add(modulationBean);
		}

		{
			// A set, so a parameter code shared by several modulations, or by both the source and
			// destination lists, refreshes its controls once.
			Set<String> unselectedParameterCode = new HashSet<String>();
			for (ModulationBean modulationBeanIter : patchProxy.getSelectedModulations()) {
				List<ModulationParameterValueItemBO> items = new ArrayList<ModulationParameterValueItemBO>();
				items.addAll(modulationBeanIter.getParametersForSource());
				items.addAll(modulationBeanIter.getParametersForDestination());
				for (ModulationParameterValueItemBO modulationParameterValueItemBO : items) {
					unselectedParameterCode.add(modulationParameterValueItemBO.getParameterCode());
				}
			}

			// refresh the controls of the previously selected modulations

			for (String parameterCode : unselectedParameterCode) {
				List<GuiControlBO> controls = Plugin.getInstance().getGuiBuilder().getControlsByParameterCode(parameterCode);
				for (GuiControlBO controlBO : controls) {
					// The event name is derived from CONTEXT_CHANGED and the control, giving each
					// control its own notification, and it is sent through Plugin's static facade.
					Plugin.getFacade().sendNotification(ViewUtils.getEventName(CommonFacadeConstants.Event.CONTEXT_CHANGED, controlBO));
				}
			}
		}

		// Replacing the list last keeps the old selection readable above; the new selection's
		// controls are not refreshed here.
		patchProxy.setSelectedModulations(modulationBeans);
	}
}
