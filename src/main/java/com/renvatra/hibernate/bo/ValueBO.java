/*
 * Holds one value of a parameter or value set, with its owning parameter, and compares values by
 * content on top of AbstractBO's own check. hashCode and equals both start from the superclass
 * result and then mix in label, order and value. Two ValueBO objects are therefore equal only when
 * AbstractBO's check passes and all three fields match.
 */
package com.renvatra.hibernate.bo;

import java.util.Objects;

/**
 * Business object for one value of a parameter or value set: the synth value, its label and its
 * 1-based order.
 */
public class ValueBO extends AbstractBO {

	private static final long serialVersionUID = 1L;

	private Long value;
	private String label;
	private Integer order;
	/**
	 * Left out of hashCode and equals, so the owning parameter never affects list lookups of a
	 * value.
	 */
	private ParameterBO parameter;

	public ValueBO() {
	}

	/**
	 * The id goes through AbstractBO's setter; parameter stays null until setParameter is called.
	 */
	public ValueBO(Long id, Long value, String label, Integer order) {
		this.setId(id);
		this.value = value;
		this.label = label;
		this.order = order;
	}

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

	public ParameterBO getParameter() {
		return parameter;
	}

	public void setParameter(ParameterBO parameter) {
		this.parameter = parameter;
	}

	/**
	 * Unsaved values (both ids null) are told apart by value, label and order, so a list finds the
	 * right one in indexOf and remove.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = super.hashCode();
		result = prime * result + ((label == null) ? 0 : label.hashCode());
		result = prime * result + ((order == null) ? 0 : order.hashCode());
		result = prime * result + ((value == null) ? 0 : value.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (!super.equals(obj))
			return false;
		// This cast is reached only after super.equals returned true, so that check must reject
		// objects of other classes, or a ClassCastException follows.
		ValueBO other = (ValueBO) obj;
		// Objects.equals treats two nulls as equal, which matches hashCode counting a null field
		// as 0.
		return Objects.equals(label, other.label) && Objects.equals(order, other.order)
				&& Objects.equals(value, other.value);
	}
}
