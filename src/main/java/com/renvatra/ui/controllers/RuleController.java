/*
 * Shows or hides controls according to rule strings of the form parameter:value:action:operation
 * attached to them. addRule groups controls under the parameter their rule names,
 * processRulesForParameter re-evaluates every control watching one parameter, and processAll does
 * this for each parameter. Evaluation reads the parameter's current decimal value from the plugin
 * and the control's widget from the GUI builder, so the widgets must already be built.
 */
package com.renvatra.ui.controllers;

import com.renvatra.facade.Plugin;
import com.renvatra.hibernate.bo.GuiControlBO;
import com.renvatra.hibernate.bo.ParameterBO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.swing.JPanel;

public class RuleController {
	private static String RULE_SEPARATOR = ":";
	
	private class Actions {
		private static final String SHOW="SHOW";
	}
	private class Operations {
		/**
		 * Comparison codes for the fourth rule field; a code matching none of them changes
		 * nothing.
		 */
		private static final String EQ="EQ";
		private static final String GT="GT";
		private static final String LT="LT";
	}
	
	private class RuleBean {
		private String parameterCode;
		private String operation;
		private Integer value;
		private String action;
		
		public RuleBean(String parameterCode, Integer value, String action, String operation) {
			super();
			this.parameterCode = parameterCode;
			this.value = value;
			this.action = action;
			this.operation = operation;
		}
		
		public String getParameterCode() {
			return parameterCode;
		}
		public void setParameterCode(String parameterCode) {
			this.parameterCode = parameterCode;
		}
		public Integer getValue() {
			return value;
		}
		public void setValue(Integer value) {
			this.value = value;
		}
		public String getAction() {
			return action;
		}
		public void setAction(String action) {
			this.action = action;
		}

		public String getOperation() {
			return operation;
		}

		public void setOperation(String operation) {
			this.operation = operation;
		}
 		
	}
	
	// controlli con regola non nulla. (campo e' appunto "rule")
	private HashMap<String, List<GuiControlBO>> controlsWithRules = new HashMap<String, List<GuiControlBO>>(); 
	
	public RuleController() {

	}
	
	/**
	 * The list key is the parameter code in the rule's own first field; controls with a null rule
	 * are not recorded, and adding the same control twice lists it twice.
	 */
	public void addRule(String masterParameterCode, GuiControlBO guiControl) {
		if (guiControl.getRule()!=null){
			RuleBean rule = splitRule(guiControl.getRule());
			List<GuiControlBO> guiControls;
			if (controlsWithRules.containsKey(rule.getParameterCode())){
				guiControls = controlsWithRules.get(rule.getParameterCode());
			}else{
				guiControls = new ArrayList<GuiControlBO>();
				controlsWithRules.put(rule.getParameterCode(), guiControls);
			}
			guiControls.add(guiControl);			
		}
		
	}
	
	public void processRulesForParameter(ParameterBO parameter) {
		processRulesForParameter(parameter.getCode());
	}
	
	public void processRulesForParameter(String parameterCode) {
		if (controlsWithRules.containsKey(parameterCode)){
			List<GuiControlBO> controls = controlsWithRules.get(parameterCode);
			for (GuiControlBO control : controls) {
				processRule(control);
			}			
		}
		
	}
	/*
	 *  E' il controllo slave
	 */
	private void processRule(GuiControlBO control) {
		RuleBean rule = splitRule(control.getRule());
		executeAction(rule.getAction(), control, rule);
	}
	
	// regola nel formato parametro:valore:azione:operazione
	private RuleBean splitRule(String rule) {
		// Needs at least four colon-separated fields and an integer second field, or the indexing
		// or Integer.valueOf throws; "VOL:5:SHOW:GT" gives parameter VOL, value 5, action SHOW and
		// operation GT.
		String ruleElements[] = rule.split(RULE_SEPARATOR);
		return new RuleBean(ruleElements[0], Integer.valueOf(ruleElements[1]), ruleElements[2], ruleElements[3]);
	}
	
	private void executeAction(String action, GuiControlBO control, RuleBean rule) {
		GuiBuilderController guiBuilder = Plugin.getInstance().getGuiBuilder();
		ParameterBO parameter = Plugin.getInstance().getPlugin().getParameterByCode(rule.getParameterCode());
		
		// Only SHOW is acted on. For VOL:5:SHOW:GT the control is visible when VOL's decimal value
		// is above 5 and hidden at 5 or below; EQ shows it only on equality, LT only below the
		// value.
		if (Actions.SHOW.equals(action)) {
			JPanel uiControl = guiBuilder.getControl(control);		
			if (Operations.EQ.equals(rule.getOperation())) {
			if(rule.getValue().equals(parameter.getDecimalValue()))
				uiControl.setVisible(true);
			else
				uiControl.setVisible(false);	
			}
			if (Operations.GT.equals(rule.getOperation())) {
			if(parameter.getDecimalValue()>rule.getValue().intValue())
				uiControl.setVisible(true);
			else
				uiControl.setVisible(false);	
			}
			if (Operations.LT.equals(rule.getOperation())) {
			if(parameter.getDecimalValue()<rule.getValue().intValue())
				uiControl.setVisible(true);
			else
				uiControl.setVisible(false);	
			}		
		}		
	}

	/**
	 * Evaluates every registered rule, as buildPanels does once all panels are built.
	 */
	public void processAll() {
		for (String key : controlsWithRules.keySet()) {
			processRulesForParameter(key);
		}
	}
}
