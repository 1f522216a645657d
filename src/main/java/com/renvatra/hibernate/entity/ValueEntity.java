/*
 * Holds one list entry as plain fields and copies them into a ValueBO in newBOFromEntity. The
 * owning parameter is converted into the BO its own getBO returns rather than copied as an entity.
 */
package com.renvatra.hibernate.entity;

import com.renvatra.hibernate.bo.ValueBO;

/**
 * Persistent value of a parameter or of a value set: the value sent, its label and its 1-based
 * position in the list.
 */
public class ValueEntity extends AbstractEntity<ValueBO> {
	private static final long serialVersionUID = 1L;
	private Long value;
	private String label;
	private Integer order;
	private ParameterEntity parameter;

	public Long getValue() {
		return value;
	}
	public void setValue(Long value) {
		this.value = value;
	}
	public String getLabel() {
		return label;
	}
	public void setLabel(String label) {
		this.label = label;
	}
	public Integer getOrder() {
		return order;
	}
	public void setOrder(Integer order) {
		this.order = order;
	}
	public ParameterEntity getParameter() {
		return parameter;
	}
	public void setParameter(ParameterEntity parameter) {
		this.parameter = parameter;
	}

	@Override
	public ValueBO newBOFromEntity() {
		ValueBO bo = new ValueBO();
		bo.setId(getId());
		bo.setValue(value);
		bo.setLabel(label);
		bo.setOrder(order);
		// A value with no parameter maps with a null parameter instead of throwing.
		bo.setParameter(parameter == null ? null : parameter.getBO());
		return bo;
	}
}
