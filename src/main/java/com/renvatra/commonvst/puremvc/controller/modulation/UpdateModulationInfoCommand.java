package com.renvatra.commonvst.puremvc.controller.modulation;

import com.google.common.base.Preconditions;
import com.renvatra.commonvst.puremvc.CommonFacadeConstants;
import com.renvatra.commonvst.puremvc.controller.AbstractSimpleCommand;
import com.renvatra.commonvst.puremvc.model.PatchProxy;
import com.renvatra.enums.ModulationType;
import com.renvatra.facade.Plugin;
import com.renvatra.hibernate.bo.GuiControlBO;
import com.renvatra.hibernate.bo.ParameterBO;
import com.renvatra.hibernate.bo.modulation.ModulationParameterBO;
import com.renvatra.hibernate.bo.modulation.ModulationParameterValueItemBO;
import com.renvatra.utils.ViewUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import org.puremvc.java.multicore.interfaces.INotification;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Refreshes the controls whose highlighting depends on the modulation parameter named by the
 * notification's ParameterBO.
 */
public class UpdateModulationInfoCommand extends AbstractSimpleCommand {
	private static Logger LOG = LoggerFactory.getLogger(UpdateModulationInfoCommand.class);

	@Override public void executeCommand(final INotification notification) {
		PatchProxy patchProxy = getFacade().retrieveProxy(PatchProxy.class);

		// the body has the parameter bo one which we can correlate the modulation
		Objects.requireNonNull(notification.getBody());
		Preconditions.checkArgument(notification.getBody() instanceof ParameterBO);
		ParameterBO modifiedParameterBO = (ParameterBO) notification.getBody();

		// contains a bo that knows which combos need to be bold
		ModulationParameterBO modulationParameterBOSource = patchProxy.getModulationSources().get(modifiedParameterBO.getCode());
		ModulationParameterBO modulationParameterBODest = patchProxy.getModulationDest().get(modifiedParameterBO.getCode());
		ModulationParameterBO modulationParameterBOAmount = patchProxy.getModulationAmount().get(modifiedParameterBO.getCode());

		// The code is checked as source, then destination, then amount, and the first match wins.
		// Only a source or destination marks the modulation as updated. A code found in none of
		// the maps leaves this null, and nothing is refreshed.
		ModulationParameterBO modulationParameterBO = null;

		// if it's source or destination we update the current editing modulation
		if (modulationParameterBOSource != null) {
			modulationParameterBO = modulationParameterBOSource;
			patchProxy.addUpdatedModulation(modulationParameterBOSource.getParameterCode());
		}
		else if (modulationParameterBODest != null) {
			patchProxy.addUpdatedModulation(modulationParameterBODest.getParameterCode());
			modulationParameterBO = modulationParameterBODest;
		}
		else if (modulationParameterBOAmount != null) {
			modulationParameterBO = modulationParameterBOAmount;
		}

		// otherwise we just update the combos that are affected (bold)

		if (modulationParameterBO != null) {
			// Codes are collected in a set so each control gets one CONTEXT_CHANGED even when
			// several values or items share a code.
			Set<String> selectedParameterCode = new HashSet<String>();

			ParameterBO modParameterBO = Plugin.getInstance().getPlugin().getParameterByCode(modulationParameterBO.getParameterCode());
			Integer newValue = patchProxy.getValue(modParameterBO);
			// The value read from the dump of the patch being modified is treated as the value
			// before this edit.
			Integer previousValue = patchProxy.getValueFromDump(patchProxy.getCurrentModifiedPatch(), modParameterBO);

			// we need to evaluate two parameter values. if modified, then the
			// affected permutations before modification/(colors) are removed and
			// the permutations associated with the new value are added/(bolded).
			List<Integer> impactedValues = new ArrayList<Integer>();
			impactedValues.add(newValue);
			impactedValues.add(previousValue);

			// A value is skipped only when both it and the previous value are neutral. With
			// neutral 0, new 3 and previous 0 processes only 3; new 0 and previous 3 processes
			// both.
			for (Integer value : impactedValues) {
				// skip when both this value and the previous value are neutral
				if (value.equals(modulationParameterBO.getNeutralValue())
						&& previousValue.equals(modulationParameterBO.getNeutralValue())) {
					continue;
				}

				// A parameter without value items highlights its own control. Otherwise the items
				// mapped to this value name the controls.
				if (modulationParameterBO.getModulationParameterValues().isEmpty()) {
					selectedParameterCode.add(modulationParameterBO.getParameterCode());
				}
				else {
					for (ModulationParameterValueItemBO modulationParameterValueItemBO : patchProxy.getModulationItems(modulationParameterBO,
							value)) {
						selectedParameterCode.add(modulationParameterValueItemBO.getParameterCode());
					}
				}
			}

			// the ones that need to be refreshed in the amount view
			if (ModulationType.AMOUNT.equals(modulationParameterBO.getModulationType())) {
				// if we're dealing with the dial/value we need to add the
				// associated source and destination parameters so that they're
				// updated colour wise
				ModulationParameterBO sourceModulationParameterBO = patchProxy.getModulationParameterOf(modulationParameterBO,
						ModulationType.SOURCE);
				ModulationParameterBO destModulationParameterBO = patchProxy.getModulationParameterOf(modulationParameterBO,
						ModulationType.DESTINATION);

				// An amount change refreshes every item of the paired source and destination
				// whatever their current values. Their own controls are added when they have no
				// value items.
				List<ModulationParameterValueItemBO> items = new ArrayList<ModulationParameterValueItemBO>();
				items.addAll(patchProxy.getModulationItems(sourceModulationParameterBO));
				items.addAll(patchProxy.getModulationItems(destModulationParameterBO));

				if (sourceModulationParameterBO != null
						&& sourceModulationParameterBO.getModulationParameterValues().isEmpty()) {
					selectedParameterCode.add(sourceModulationParameterBO.getParameterCode());
				}
				if (destModulationParameterBO != null
						&& destModulationParameterBO.getModulationParameterValues().isEmpty()) {
					selectedParameterCode.add(destModulationParameterBO.getParameterCode());
				}

				for (ModulationParameterValueItemBO modulationParameterValueItemBO : items) {
					selectedParameterCode.add(modulationParameterValueItemBO.getParameterCode());
				}
			}
			else {
				// against the opposite source/destination
				// other than the one touched.
				ModulationParameterBO associatedModulationParameterBO = patchProxy.getModulationParameterOf(modulationParameterBO,
						ModulationType.getOpposite(modulationParameterBO.getModulationType()));

				// For a source or destination, only the opposite side's items for its current
				// value are refreshed. A missing counterpart adds nothing.
				if (associatedModulationParameterBO != null) {
					ParameterBO associatedParameterBO = Plugin.getInstance().getPlugin()
							.getParameterByCode(associatedModulationParameterBO.getParameterCode());
					Integer associatedModulationValue = patchProxy.getValue(associatedParameterBO);

					if (associatedModulationParameterBO.getModulationParameterValues().isEmpty()) {
						selectedParameterCode.add(associatedModulationParameterBO.getParameterCode());
					}
					else {
						for (ModulationParameterValueItemBO modulationParameterValueItemBO : patchProxy.getModulationItems(
								associatedModulationParameterBO, associatedModulationValue)) {
							selectedParameterCode.add(modulationParameterValueItemBO.getParameterCode());
						}
					}
				}

			}

			// Each control bound to a collected code gets its own event name, built from
			// CONTEXT_CHANGED and that control.
			for (String parameterCode : selectedParameterCode) {
				List<GuiControlBO> controls = Plugin.getInstance().getGuiBuilder().getControlsByParameterCode(parameterCode);
				for (GuiControlBO controlBO : controls) {
					Plugin.getFacade().sendNotification(ViewUtils.getEventName(CommonFacadeConstants.Event.CONTEXT_CHANGED, controlBO));
				}
			}
		}

	}
}
