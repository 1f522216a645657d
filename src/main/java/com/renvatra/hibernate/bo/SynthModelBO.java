/*
 * Holds a synthesizer model's code, name, bank count and size, model id, three SysEx integers and
 * its factory banks. Each property is a plain nullable field with a getter and setter, and no
 * value is checked. equals and hashCode start from the AbstractBO result and cover every field
 * here, including the factory bank list. toString prints every field but the id.
 */
package com.renvatra.hibernate.bo;

import java.util.List;

public class SynthModelBO extends AbstractBO {

	private static final long		serialVersionUID				= 1L;
	private String					code;
	private String					name;
	/**
	 * Nothing in this class ties bankCount or bankSize to the number or contents of factoryBanks.
	 */
	private Integer					bankCount;
	private Integer					bankSize;
	private Integer					modelId;
	/**
	 * These three SysEx values accept any Integer, null included; no range is enforced here.
	 */
	private Integer					sysexParameterCommand;
	private Integer					sysexParameterValueIndex;
	private Integer					sysexValueIndex;

	/**
	 * Has no default value, so it stays null after the no-argument constructor until it is set.
	 */
	private List<FactoryBankBO>		factoryBanks;

	public SynthModelBO() {
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	/**
	 * Each field is folded in with multiplier 31, a null field adding 0. The factory bank list's
	 * hash covers every bank. Changing a bank after this object is placed in a hash-based
	 * collection therefore changes its hash.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = super.hashCode();
		result = prime * result + ((bankCount == null) ? 0 : bankCount.hashCode());
		result = prime * result + ((bankSize == null) ? 0 : bankSize.hashCode());
		result = prime * result + ((code == null) ? 0 : code.hashCode());
		result = prime * result + ((factoryBanks == null) ? 0 : factoryBanks.hashCode());
		result = prime * result + ((modelId == null) ? 0 : modelId.hashCode());
		result = prime * result + ((name == null) ? 0 : name.hashCode());
		result = prime * result + ((sysexParameterCommand == null) ? 0 : sysexParameterCommand.hashCode());
		result = prime * result + ((sysexParameterValueIndex == null) ? 0 : sysexParameterValueIndex.hashCode());
		result = prime * result + ((sysexValueIndex == null) ? 0 : sysexValueIndex.hashCode());
		return result;
	}

	/**
	 * Compares the superclass result, the exact runtime class and then all nine fields, with null
	 * matching only null. The factory bank lists must hold equal banks in the same order.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (!super.equals(obj))
			return false;
		// An exact class test, so a subclass instance is never equal to a SynthModelBO.
		if (getClass() != obj.getClass())
			return false;
		SynthModelBO other = (SynthModelBO) obj;
		if (bankCount == null) {
			if (other.bankCount != null)
				return false;
		} else if (!bankCount.equals(other.bankCount))
			return false;
		if (bankSize == null) {
			if (other.bankSize != null)
				return false;
		} else if (!bankSize.equals(other.bankSize))
			return false;
		if (code == null) {
			if (other.code != null)
				return false;
		} else if (!code.equals(other.code))
			return false;
		if (factoryBanks == null) {
			if (other.factoryBanks != null)
				return false;
		} else if (!factoryBanks.equals(other.factoryBanks))
			return false;
		if (modelId == null) {
			if (other.modelId != null)
				return false;
		} else if (!modelId.equals(other.modelId))
			return false;
		if (name == null) {
			if (other.name != null)
				return false;
		} else if (!name.equals(other.name))
			return false;
		if (sysexParameterCommand == null) {
			if (other.sysexParameterCommand != null)
				return false;
		} else if (!sysexParameterCommand.equals(other.sysexParameterCommand))
			return false;
		if (sysexParameterValueIndex == null) {
			if (other.sysexParameterValueIndex != null)
				return false;
		} else if (!sysexParameterValueIndex.equals(other.sysexParameterValueIndex))
			return false;
		if (sysexValueIndex == null) {
			if (other.sysexValueIndex != null)
				return false;
		} else if (!sysexValueIndex.equals(other.sysexValueIndex))
			return false;
		return true;
	}

	/**
	 * The argument order differs from the field order: factoryBanks comes before modelId. The list
	 * reference is stored as given, so later changes to the caller's list show up here and in
	 * equals and hashCode.
	 */
	public SynthModelBO(Long id, String code, String name, Integer bankCount, Integer bankSize, List<FactoryBankBO> factoryBanks, Integer modelId, Integer sysexParameterCommand,
			Integer sysexParameterValueIndex, Integer sysexValueIndex) {
		super();
		this.setId(id);
		this.code = code;
		this.name = name;
		this.bankCount = bankCount;
		this.bankSize = bankSize;
		this.factoryBanks = factoryBanks;
		this.modelId = modelId;
		this.sysexParameterCommand = sysexParameterCommand;
		this.sysexParameterValueIndex = sysexParameterValueIndex;
		this.sysexValueIndex = sysexValueIndex;
	}

	public Integer getBankCount() {
		return bankCount;
	}

	public void setBankCount(Integer bankCount) {
		this.bankCount = bankCount;
	}

	public Integer getBankSize() {
		return bankSize;
	}

	public void setBankSize(Integer bankSize) {
		this.bankSize = bankSize;
	}

	/**
	 * Printing the model also prints every factory bank, so the output grows with the list.
	 */
	@Override
	public String toString() {
		return "SynthModelBO [code=" + code + ", name=" + name + ", bankCount=" + bankCount + ", bankSize=" + bankSize + ", modelId=" + modelId + ", sysexParameterCommand=" + sysexParameterCommand
				+ ", sysexParameterValueIndex=" + sysexParameterValueIndex + ", sysexValueIndex=" + sysexValueIndex + ", factoryBanks=" + factoryBanks + "]";
	}

	public List<FactoryBankBO> getFactoryBanks() {
		return factoryBanks;
	}

	/**
	 * Stores the given reference as is, so changes to that list also change this object's equality
	 * and hash.
	 */
	public void setFactoryBanks(List<FactoryBankBO> factoryBanks) {
		this.factoryBanks = factoryBanks;
	}

	public Integer getModelId() {
		return modelId;
	}

	public void setModelId(Integer modelId) {
		this.modelId = modelId;
	}

	public Integer getSysexParameterCommand() {
		return sysexParameterCommand;
	}

	public void setSysexParameterCommand(Integer sysexParameterCommand) {
		this.sysexParameterCommand = sysexParameterCommand;
	}

	public Integer getSysexParameterValueIndex() {
		return sysexParameterValueIndex;
	}

	public void setSysexParameterValueIndex(Integer sysexParameterValueIndex) {
		this.sysexParameterValueIndex = sysexParameterValueIndex;
	}

	public Integer getSysexValueIndex() {
		return sysexValueIndex;
	}

	public void setSysexValueIndex(Integer sysexValueIndex) {
		this.sysexValueIndex = sysexValueIndex;
	}
}
