/*
 * Row for one parameter under a block: a blank indent, a check box and the parameter's display
 * name, looked up from the plugin by the parameter's code. The row registers itself with
 * ViewUtils, and setCount rewrites the label as that name with a count in brackets.
 */
package com.renvatra.ui;

import com.renvatra.facade.Plugin;
import com.renvatra.hibernate.bo.GuiBlockBO;
import com.renvatra.hibernate.bo.ParameterBO;
import com.renvatra.utils.ViewUtils;

import java.util.Objects;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.jdesktop.swingx.HorizontalLayout;

public class PinPanelDetail extends JPanel {
	
	
	private JCheckBox checkBox = new JCheckBox();
	private ParameterBO parameterBO;
	private GuiBlockBO guiBlockBO;
	private int count = 0;
	private JLabel label;
	
	public JLabel getLabel() {
		return label;
	}

	public void setLabel(JLabel label) {
		this.label = label;
	}

	public PinPanelDetail(GuiBlockBO block, final ParameterBO parameterBO) {
		// The code of parameterBO is resolved through the plugin to get the display name, so a
		// plugin must be present when this is built.
		Objects.requireNonNull(parameterBO);
		this.parameterBO = parameterBO;
		this.guiBlockBO = block;
		
		this.label = new JLabel(Plugin.getInstance().getPlugin()
				.getParameterByCode(parameterBO.getCode()).getName());
		
		setLayout(new HorizontalLayout());
		// The blank label acts as a fixed indent before the check box.
		add(new JLabel("        "));
		add(checkBox);
		add(label);
		
		ViewUtils.register(this);
	}
	
	public JCheckBox getCheckBox() {
		return checkBox;
	}

	public void setCheckBox(JCheckBox checkBox) {
		this.checkBox = checkBox;
	}

	public ParameterBO getParameterBO() {
		return parameterBO;
	}

	public void setParameterBO(ParameterBO parameterBO) {
		this.parameterBO = parameterBO;
	}

	public GuiBlockBO getGuiBlockBO() {
		return guiBlockBO;
	}

	/**
	 * Unlike PinCollapsiblePanel.setCount, zero is shown too, as "Name (0)".
	 */
	public void setCount(int count) {
		label.setText(Plugin.getInstance().getPlugin()
				.getParameterByCode(parameterBO.getCode()).getName() + " ("+count+")");
	}

}
