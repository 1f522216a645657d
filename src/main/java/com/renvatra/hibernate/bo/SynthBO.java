/*
 * Identifies a synthesizer by code and links it to its brand and model; banks, patches, parameters
 * and user properties point to it. Equality ignores the code.
 */
package com.renvatra.hibernate.bo;

/**
 * Business object for a synthesizer: its code, brand and model.
 */
public class SynthBO extends AbstractBO {

	private static final long serialVersionUID = 1L;

	private String code;
	private BrandBO brand;
	private SynthModelBO model;

	public SynthBO() {
	}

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
}
