/*
 * Places a patch at a numbered slot of a bank for a given device, joining BankBO, PatchBO and
 * DeviceBO.
 */
package com.renvatra.hibernate.bo;

/**
 * Business object for the place of a patch in a bank of a device; the order is the slot in the
 * bank.
 */
public class PatchBankBO extends AbstractBO {

	private static final long serialVersionUID = 1L;

	private BankBO bankBO;
	private PatchBO patch;
	private DeviceBO device;
	/**
	 * A Long, unlike the Integer order of PatchBO.
	 */
	private Long order;

	public PatchBankBO() {
	}

	/**
	 * Leaves the id null, so the entry counts as unsaved and, by AbstractBO's rule, equals any
	 * other unsaved PatchBankBO.
	 */
	public PatchBankBO(BankBO bankBO, PatchBO patch, DeviceBO device, Long order) {
		this.bankBO = bankBO;
		this.patch = patch;
		this.device = device;
		this.order = order;
	}

	public BankBO getBankBO() {
		return bankBO;
	}

	public void setBankBO(BankBO bankBO) {
		this.bankBO = bankBO;
	}

	public PatchBO getPatch() {
		return patch;
	}

	public void setPatch(PatchBO patch) {
		this.patch = patch;
	}

	public DeviceBO getDevice() {
		return device;
	}

	public void setDevice(DeviceBO device) {
		this.device = device;
	}

	public Long getOrder() {
		return order;
	}

	public void setOrder(Long order) {
		this.order = order;
	}
}
