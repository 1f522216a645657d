/*
 * Carries one user-property row as plain fields and turns it into a UserPropertyBO in
 * newBOFromEntity, the only logic in the class. Most fields are copied by reference. The synth is
 * replaced by the BO its own getBO returns, and the type string is parsed into the enum on every
 * call, so a bad stored type only fails when the BO is built.
 */
package com.renvatra.hibernate.entity;

import com.renvatra.enums.UserPropertyType;
import com.renvatra.hibernate.bo.UserPropertyBO;

/**
 * Persistent user property, global when synth is null. The type is held as a string and resolved
 * to UserPropertyType when mapped.
 */
public class UserPropertyEntity extends AbstractEntity<UserPropertyBO> {
	private static final long serialVersionUID = 1L;
	private String code;
	private String name;
	private String value;
	private Integer order;
	private String type;
	private SynthEntity synth;

	public String getCode() {
		return code;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getValue() {
		return value;
	}
	public void setValue(String value) {
		this.value = value;
	}
	public Integer getOrder() {
		return order;
	}
	public void setOrder(Integer order) {
		this.order = order;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public SynthEntity getSynth() {
		return synth;
	}
	public void setSynth(SynthEntity synth) {
		this.synth = synth;
	}

	@Override
	public UserPropertyBO newBOFromEntity() {
		// type must exactly match a UserPropertyType constant name: Enum.valueOf throws
		// IllegalArgumentException for any other string and NullPointerException for null.
		UserPropertyBO bo = new UserPropertyBO();
		bo.setId(getId());
		bo.setCode(code);
		bo.setName(name);
		bo.setValue(value);
		bo.setOrder(order);
		bo.setType(UserPropertyType.valueOf(type));
		// Without the null check, a global property, which has no synth, would fail here.
		bo.setSynth(synth == null ? null : synth.getBO());
		return bo;
	}
}
