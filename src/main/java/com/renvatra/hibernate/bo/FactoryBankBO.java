/*
 * Describes one factory bank of a synth model: its bank number, its sort position, its size, the
 * sysex string that requests its dump and its import mode.
 */
package com.renvatra.hibernate.bo;

import com.renvatra.enums.FactoryBankImport;

/**
 * Business object for a factory bank of a synth model: its number (the bank byte), display order,
 * size, dump request and import mode.
 */
public class FactoryBankBO extends AbstractBO {

	private static final long serialVersionUID = 1L;

	private String name;
	/**
	 * Boxed integers, so number, order and size stay null until set.
	 */
	private Integer number;
	private Integer order;
	private Integer size;
	/**
	 * Kept as text exactly as given; no parsing happens here.
	 */
	private String sysexRequest;
	private FactoryBankImport factoryBankImport;

	public FactoryBankBO() {
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Integer getNumber() {
		return number;
	}

	public void setNumber(Integer number) {
		this.number = number;
	}

	public Integer getOrder() {
		return order;
	}

	public void setOrder(Integer order) {
		this.order = order;
	}

	public Integer getSize() {
		return size;
	}

	public void setSize(Integer size) {
		this.size = size;
	}

	public String getSysexRequest() {
		return sysexRequest;
	}

	public void setSysexRequest(String sysexRequest) {
		this.sysexRequest = sysexRequest;
	}

	public FactoryBankImport getFactoryBankImport() {
		return factoryBankImport;
	}

	public void setFactoryBankImport(FactoryBankImport factoryBankImport) {
		this.factoryBankImport = factoryBankImport;
	}
}
