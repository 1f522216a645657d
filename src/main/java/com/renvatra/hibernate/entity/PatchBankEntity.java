/*
 * Ties a patch, a bank and a device together with a slot number, and maps all of them into a
 * PatchBankBO. The patch and bank BOs are rebuilt on each call, because PatchEntity and BankEntity
 * override getBO. The device is mapped through DeviceEntity's getBO.
 */
package com.renvatra.hibernate.entity;

import com.renvatra.hibernate.bo.PatchBankBO;

/**
 * Persistent link of a patch to a bank slot, per device. The bank is bankEntity here and bankBO
 * on the BO side; order is the 1-based slot, null in user banks.
 */
public class PatchBankEntity extends AbstractEntity<PatchBankBO> {
	private static final long serialVersionUID = 1L;
	private PatchEntity patch;
	private BankEntity bankEntity;
	private DeviceEntity device;
	private Long order;

	public PatchEntity getPatch() {
		return patch;
	}
	public void setPatch(PatchEntity patch) {
		this.patch = patch;
	}
	public BankEntity getBankEntity() {
		return bankEntity;
	}
	public void setBankEntity(BankEntity bankEntity) {
		this.bankEntity = bankEntity;
	}
	public DeviceEntity getDevice() {
		return device;
	}
	public void setDevice(DeviceEntity device) {
		this.device = device;
	}
	public Long getOrder() {
		return order;
	}
	public void setOrder(Long order) {
		this.order = order;
	}

	/**
	 * Built anew on each call rather than taken from BOCache: each link row is read to be changed, so
	 * a cached BO would be stale.
	 */
	@Override
	public PatchBankBO getBO() {
		return newBOFromEntity();
	}

	@Override
	public PatchBankBO newBOFromEntity() {
		PatchBankBO bo = new PatchBankBO();
		bo.setId(getId());
		bo.setPatch(patch == null ? null : patch.getBO());
		// Mapping the bank maps all of its patches too, so each link row costs a full BankBO build
		// that includes every patch in that bank.
		bo.setBankBO(bankEntity == null ? null : bankEntity.getBO());
		bo.setDevice(device == null ? null : device.getBO());
		bo.setOrder(order);
		return bo;
	}
}
