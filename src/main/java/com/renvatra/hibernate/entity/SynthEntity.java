/*
 * Holds a synthesizer's code, brand and model and copies them, with the id, into a SynthBO. getBO
 * is not overridden, so BankEntity, ParameterEntity and PatchEntity all reach this BO through
 * BOCache. A null brand or model is passed on as null.
 */
package com.renvatra.hibernate.entity;

import com.renvatra.hibernate.bo.BrandBO;
import com.renvatra.hibernate.bo.SynthBO;
import com.renvatra.hibernate.bo.SynthModelBO;

/**
 * Persistent synthesizer, found by its SynthCode. Brand and model (with its factory banks) are
 * read straight into their BOs, which have no entities of their own.
 */
public class SynthEntity extends AbstractEntity<SynthBO> {
	private static final long serialVersionUID = 1L;
	private String code;
	private BrandBO brand;
	private SynthModelBO model;

	public String getCode() {
		return code;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public BrandBO getBrand() {
		return brand;
	}
	public void setBrand(BrandBO brand) {
		this.brand = brand;
	}
	public SynthModelBO getModel() {
		return model;
	}
	public void setModel(SynthModelBO model) {
		this.model = model;
	}

	@Override
	public SynthBO newBOFromEntity() {
		SynthBO bo = new SynthBO();
		bo.setId(getId());
		bo.setCode(code);
		bo.setBrand(brand);
		bo.setModel(model);
		return bo;
	}
}
