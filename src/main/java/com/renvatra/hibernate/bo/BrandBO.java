/*
 * Holds only the manufacturer id of a brand on top of the inherited id, so equality falls back to
 * AbstractBO.
 */
package com.renvatra.hibernate.bo;

/**
 * Business object for a synthesizer brand; the manufacturer id is the maker byte of its sysex
 * messages.
 */
public class BrandBO extends AbstractBO {

	private static final long serialVersionUID = 1L;

	private Integer manufacturerId;

	public BrandBO() {
	}

	public Integer getManufacturerId() {
		return manufacturerId;
	}

	public void setManufacturerId(Integer manufacturerId) {
		this.manufacturerId = manufacturerId;
	}
}
