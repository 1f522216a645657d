/*
 * Describes one control of a GUI block and links it to a block, a control type, a parameter and a
 * value set. getValues chooses which list of values the control shows and prefers the value set
 * over the parameter.
 */
package com.renvatra.hibernate.bo;

import java.util.List;

/**
 * Business object for a control of a GUI block: its type, position, size, texts, parameter and
 * value set.
 */
public class GuiControlBO extends AbstractBO {

	private static final long serialVersionUID = 1L;

	private String name;
	private String label;
	private Integer x;
	private Integer y;
	private Integer width;
	private Integer height;
	private String resource;
	private String rule;
	/**
	 * Boxed, so it can be null when not set, which is neither true nor false.
	 */
	private Boolean showValue;
	private GuiBlockBO block;
	private ControlTypeBO controlType;
	private ParameterBO parameter;
	/**
	 * May differ from the parameter's own value set; getValues reads this one, not
	 * parameter.getValueSet().
	 */
	private ValueSetBO valueSet;

	public GuiControlBO() {
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public Integer getX() {
		return x;
	}

	public void setX(Integer x) {
		this.x = x;
	}

	public Integer getY() {
		return y;
	}

	public void setY(Integer y) {
		this.y = y;
	}

	public Integer getWidth() {
		return width;
	}

	public void setWidth(Integer width) {
		this.width = width;
	}

	public Integer getHeight() {
		return height;
	}

	public void setHeight(Integer height) {
		this.height = height;
	}

	public String getResource() {
		return resource;
	}

	public void setResource(String resource) {
		this.resource = resource;
	}

	public String getRule() {
		return rule;
	}

	public void setRule(String rule) {
		this.rule = rule;
	}

	public Boolean getShowValue() {
		return showValue;
	}

	public void setShowValue(Boolean showValue) {
		this.showValue = showValue;
	}

	public GuiBlockBO getBlock() {
		return block;
	}

	public void setBlock(GuiBlockBO block) {
		this.block = block;
	}

	public ControlTypeBO getControlType() {
		return controlType;
	}

	public void setControlType(ControlTypeBO controlType) {
		this.controlType = controlType;
	}

	public ParameterBO getParameter() {
		return parameter;
	}

	public void setParameter(ParameterBO parameter) {
		this.parameter = parameter;
	}

	public ValueSetBO getValueSet() {
		return valueSet;
	}

	public void setValueSet(ValueSetBO valueSet) {
		this.valueSet = valueSet;
	}

	/**
	 * The values shown by this control: those of its value set when it has a filled one, otherwise
	 * those of its parameter (null for a control without parameter).
	 */
	public List<ValueBO> getValues() {
		// All three checks are needed, because a set with a null list and a set with an empty list
		// both fall back to the parameter. For example, a value set holding 3 values yields those
		// 3, while an empty one yields the parameter's list.
		if (valueSet != null && valueSet.getValues() != null && !valueSet.getValues().isEmpty()) {
			return valueSet.getValues();
		}
		// The list returned is the live one of the set or the parameter, not a copy.
		return parameter == null ? null : parameter.getValues();
	}
}
