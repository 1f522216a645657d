/*
 * Holds a control's layout, text, rule, display flag and links to its block, control type,
 * parameter and value set, and maps them into a GuiControlBO. Control type and value set are
 * mapped through their own getBO, which neither overrides, so their BOs come through BOCache. Of
 * the parameter entity only the id is used. The block entity is not read at all during mapping.
 */
package com.renvatra.hibernate.entity;

import com.renvatra.facade.Plugin;
import com.renvatra.hibernate.bo.GuiControlBO;

/**
 * Persistent control of a GUI block, mapped to GuiControlBO via newBOFromEntity. It has no value
 * list of its own: the values come from its parameter or value set.
 */
public class GuiControlEntity extends AbstractEntity<GuiControlBO> {
	private static final long serialVersionUID = 1L;
	private Integer x;
	private Integer y;
	private Integer width;
	private Integer height;
	private String label;
	private String name;
	private String resource;
	private String rule;
	/**
	 * Boxed, so an unset flag reaches the BO as null, unlike the primitive flags of
	 * ParameterEntity.
	 */
	private Boolean showValue;
	private GuiBlockEntity block;
	private ControlTypeEntity controlType;
	/**
	 * Only its id is read by newBOFromEntity; all the other fields of this entity play no part in
	 * the control's BO.
	 */
	private ParameterEntity parameter;
	private ValueSetEntity valueSet;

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
	public String getLabel() {
		return label;
	}
	public void setLabel(String label) {
		this.label = label;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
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
	public GuiBlockEntity getBlock() {
		return block;
	}
	public void setBlock(GuiBlockEntity block) {
		this.block = block;
	}
	public ControlTypeEntity getControlType() {
		return controlType;
	}
	public void setControlType(ControlTypeEntity controlType) {
		this.controlType = controlType;
	}
	public ParameterEntity getParameter() {
		return parameter;
	}
	public void setParameter(ParameterEntity parameter) {
		this.parameter = parameter;
	}
	public ValueSetEntity getValueSet() {
		return valueSet;
	}
	public void setValueSet(ValueSetEntity valueSet) {
		this.valueSet = valueSet;
	}

	@Override
	public GuiControlBO newBOFromEntity() {
		// The block back-reference is set by GuiBlockEntity. The parameter is the plugin's own
		// instance, looked up by id like in ControlSetConfigEntity, so the Plugin singleton must
		// hold its parameters when a control with a parameter is mapped.
		GuiControlBO bo = new GuiControlBO();
		bo.setId(getId());
		bo.setX(x);
		bo.setY(y);
		bo.setWidth(width);
		bo.setHeight(height);
		bo.setLabel(label);
		bo.setName(name);
		bo.setResource(resource);
		bo.setRule(rule);
		bo.setShowValue(showValue);
		// A missing control type or value set gives a null reference on the BO, not an exception.
		bo.setControlType(controlType == null ? null : controlType.getBO());
		// Runs at mapping time, so the BO keeps whatever instance getParameterById returned then;
		// nothing here updates it if the plugin's parameters are loaded again later.
		bo.setParameter(parameter == null ? null : Plugin.getInstance().getParameterById(parameter.getId()));
		bo.setValueSet(valueSet == null ? null : valueSet.getBO());
		return bo;
	}
}
