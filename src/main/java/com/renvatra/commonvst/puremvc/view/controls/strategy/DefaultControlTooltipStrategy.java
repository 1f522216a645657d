/*
 * Builds an HTML tooltip for a moveable control and sets it on the control, its label and its
 * image. The text shows the context's value label and the control's name. It then adds tables of
 * the parameters this one modulates ("Affects") and is modulated by ("Affected by"), both taken
 * from PatchProxy maps keyed by parameter code, and finally the parameter's internal ID.
 * getModulatedTooltip renders one such table, resolving names and amount labels through the
 * plugin's parameters, the patch values and the GUI controls bound to each modulation parameter. A
 * control whose name is blank gets an empty tooltip.
 */
package com.renvatra.commonvst.puremvc.view.controls.strategy;

import com.renvatra.beans.ControlContext;
import com.renvatra.commonvst.puremvc.model.PatchProxy;
import com.renvatra.commonvst.puremvc.model.UIProxy;
import com.renvatra.commonvst.puremvc.model.controls.MoveableControlProxy;
import com.renvatra.commonvst.puremvc.view.controls.MoveableControlMediator;
import com.renvatra.enums.ModulationType;
import com.renvatra.facade.Plugin;
import com.renvatra.hibernate.bo.GuiControlBO;
import com.renvatra.hibernate.bo.ParameterBO;
import com.renvatra.hibernate.bo.ValueBO;
import com.renvatra.hibernate.bo.modulation.ModulationBO;
import com.renvatra.hibernate.bo.modulation.ModulationParameterBO;
import com.renvatra.ui.controls.MoveableControl;
import com.renvatra.ui.utils.UIUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DefaultControlTooltipStrategy implements IControlTooltipStrategy {

	private static Logger LOG = LoggerFactory.getLogger(DefaultControlTooltipStrategy.class);

	/**
	 * The private constructor ensures the strategy always has a mediator to read the control,
	 * context and proxies from.
	 */
	private DefaultControlTooltipStrategy() {
		super();
	}

	private MoveableControlMediator moveableControlMediator;

	public DefaultControlTooltipStrategy(MoveableControlMediator moveableControlMediator) {
		super();
		this.moveableControlMediator = moveableControlMediator;
	}

	@Override
	public void updateTooltip() {

		MoveableControlProxy moveableControlProxy = (MoveableControlProxy) (MoveableControlProxy) this.moveableControlMediator
				.retrieveProxy(MoveableControlProxy.class);
		UIProxy uiProxy = (UIProxy) this.moveableControlMediator.retrieveProxy(UIProxy.class);
		ControlContext context = (ControlContext) moveableControlProxy.getContext(this.moveableControlMediator.getViewComponent().getControl());
		GuiControlBO control = this.moveableControlMediator.getViewComponent().getControl();
		PatchProxy patchProxy = (PatchProxy) this.moveableControlMediator.retrieveProxy(PatchProxy.class);
		// Empty maps stand in when the control has no parameter, so the size checks below simply
		// skip both tables.
		Map<String, Set<ModulationBO>> modulatedParameters = new HashMap<>();

		if (this.moveableControlMediator.getViewComponent().getParameter() != null) {
			modulatedParameters = patchProxy.getModulatedParameters(this.moveableControlMediator.getViewComponent().getParameter());
		}
		Map<String, Set<ModulationBO>> modulatingParameters = new HashMap<>();
		if (this.moveableControlMediator.getViewComponent().getParameter() != null) {
			modulatingParameters = patchProxy.getModulatingParameters(this.moveableControlMediator.getViewComponent().getParameter());
		}

		MoveableControl component = (MoveableControl) this.moveableControlMediator.getViewComponent();
		StringBuilder sb = new StringBuilder();

		// When the name is null or blank, nothing is appended, and the empty string set below
		// clears any earlier tooltip on all three components.
		if ((UIUtils.getName(control) != null) && (!UIUtils.getName(control).trim().equals(""))) {

			sb.append("<html>").append("<b>Value: </b>").append(context.getLabelText()).append("<br>").append("<b>Name: </b>").append(UIUtils.getName(control));

			// The size check ensures getModulatedTooltip receives a non-empty map and so returns
			// text rather than null.
			if (modulatedParameters.size() > 0) {
				sb.append("<br>");
				sb.append(getModulatedTooltip(modulatedParameters, ModulationType.SOURCE));
			}
			if (modulatingParameters.size() > 0) {
				sb.append("<br>");
				sb.append(getModulatedTooltip(modulatingParameters, ModulationType.DESTINATION));
			}

			if (control.getParameter() != null) {
				sb.append("<br>").append("(Internal ID: ").append(control.getParameter().getId()).append(")");
			}
			sb.append("</html>");
		}

		// The same text goes on the component, its label and its image, so hovering over any of
		// them shows it.
		component.setToolTipText(sb.toString());
		component.getLabel().setToolTipText(sb.toString());
		component.getImage().setToolTipText(sb.toString());

	}

	/**
	 * Returns null for an empty map. Otherwise it returns a header, chosen by modulationType, and
	 * a table with one row per parameter code. Each row gives a label cell and a cell listing
	 * every modulation with its amount.
	 */
	private String getModulatedTooltip(Map<String, Set<ModulationBO>> modulatedParametersMap, ModulationType modulationType) {
		Objects.requireNonNull(modulatedParametersMap);
		PatchProxy patchProxy = (PatchProxy) this.moveableControlMediator.retrieveProxy(PatchProxy.class);

		StringBuilder sb = new StringBuilder();
		if (!modulatedParametersMap.isEmpty()) {

			switch (modulationType) {
				case SOURCE:
					sb.append("<b>Affects:</b><br><table style='border: 0px black solid; width='100%' cellspacing='0' cellpadding='2'>");
					break;
				case DESTINATION:
					sb.append("<b>Affected by:</b><br><table style='border: 0px black solid; width='100%' cellspacing='0' cellpadding='2'>");
					break;
			}

			// The TreeSet sorts the codes, so rows appear in alphabetical code order whatever
			// order the HashMap keeps.
			SortedSet keys = new TreeSet(modulatedParametersMap.keySet());
			for (Iterator localIterator1 = keys.iterator(); localIterator1.hasNext();) {
				String keyParameterCode = (String) localIterator1.next();
				boolean displayText = true;
				// A code that names a plugin parameter is labelled with that parameter's name.
				// Otherwise the label is found through the other end of the modulation.
				ParameterBO parameterBO = Plugin.getInstance().getPlugin().getParameterByCode(keyParameterCode);
				sb.append("<tr><td>");
				if (parameterBO == null) {
					// Only the first modulation in the code's set is used to find the other end.
					ModulationBO modulationBO = (ModulationBO) ((Set) modulatedParametersMap.get(keyParameterCode)).iterator().next();
					ModulationParameterBO modulationParameterBO = null;
					// For an "Affects" table the other end is the destination; for "Affected by"
					// it is the source.
					switch (modulationType) {
						case SOURCE:
							modulationParameterBO = patchProxy.getModulationParameterOf(modulationBO, ModulationType.DESTINATION);
							sb.append("");
							break;
						case DESTINATION:
							modulationParameterBO = patchProxy.getModulationParameterOf(modulationBO, ModulationType.SOURCE);
							sb.append("");
							break;
					}
					if (modulationParameterBO != null) {
						ParameterBO parameterBOModulation = Plugin.getInstance().getPlugin().getParameterByCode(modulationParameterBO.getParameterCode());

						// The first GUI control bound to the other end's parameter code supplies
						// the value labels used below.
						GuiControlBO control = (GuiControlBO) Plugin.getInstance().getGuiBuilder().getControlsByParameterCode(modulationParameterBO.getParameterCode())
								.get(0);
						// The row's content is hidden when the other end sits at its neutral
						// value. For example, a neutral value of 0 with a patch value of 0 gives
						// displayText false.
						displayText = (modulationParameterBO.getNeutralValue() == null) || (!modulationParameterBO.getNeutralValue().equals(patchProxy.getValue(parameterBOModulation)));

						if (displayText) {
							// The patch value is the index into the control's value list. For
							// example, a value of 3 shows the label of getValues().get(3).
							sb.append(((ValueBO) control.getValues().get(patchProxy.getValue(parameterBOModulation).intValue())).getLabel()).append("</td><td>:</td>");
						}
					}

				} else {
					sb.append(parameterBO.getName()).append("</td><td>:</td>");
				}
				if (displayText) {
					sb.append("<td>");
					StringBuilder modulationsText = new StringBuilder();
					// Each modulation contributes its name, then amount details if they can be
					// resolved, then a closing "</b>, ".
					for (ModulationBO modulationBO : modulatedParametersMap.get(keyParameterCode)) {
						ModulationParameterBO modulationParameterBO = null;

						modulationsText.append(modulationBO.getName());

						// The amount comes from the modulation's AMOUNT parameter, read from the
						// current patch.
						modulationParameterBO = patchProxy.getModulationParameterOf(modulationBO, ModulationType.AMOUNT);
						if (modulationParameterBO != null) {
							ParameterBO parameterBOModulation = Plugin.getInstance().getPlugin().getParameterByCode(modulationParameterBO.getParameterCode());

							List<GuiControlBO> controls = Plugin.getInstance().getGuiBuilder().getControlsByParameterCode(modulationParameterBO.getParameterCode());
							// Amount details are added only when at least one GUI control is bound
							// to the amount parameter.
							if ((controls != null) && (!controls.isEmpty())) {
								GuiControlBO control = (GuiControlBO) Plugin.getInstance().getGuiBuilder().getControlsByParameterCode(modulationParameterBO.getParameterCode())
										.iterator().next();

								// An amount at its neutral value is shown as "Inactive" instead of
								// a number.
								if ((modulationParameterBO.getNeutralValue() != null) && (modulationParameterBO.getNeutralValue().equals(patchProxy.getValue(parameterBOModulation))))
									modulationsText.append("</td><td> - </td><td><b>Inactive</b></td>");
								else {
									modulationsText.append("<td> - </td><td>Amount: </td><td><b>");
									// A control with value labels shows the label at the amount's
									// index. Otherwise the raw patch value is shown.
									if (control.getValues().size() > 0) {
										modulationsText.append(
												((ValueBO) control.getValues().get(patchProxy.getValue(parameterBOModulation).intValue())).getLabel());
									} else {
										modulationsText.append(patchProxy.getValue(parameterBOModulation));
									}
								}
							}
						}
						modulationsText.append("</b>, ");
					}

					String formattedModulationsText = modulationsText.toString();
					// The last two characters, the trailing ", " after the final "</b>", are cut
					// off.
					sb.append(formattedModulationsText.substring(0, formattedModulationsText.length() - 2));
					sb.append("</td>");
				}
			}

			sb.append("</tr></table>");
		}

		String tooltip = null;
		// The builder is empty only when the map was empty, and in that case null is returned.
		if (sb.toString().length() > 0) {
			tooltip = sb.toString();
		}
		return tooltip;
	}


}
