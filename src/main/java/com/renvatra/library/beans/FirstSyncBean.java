/*
 * Mutable holder carried through the first synchronization. Setters record the factory bank, the
 * library bank, the current patch, its part number and its order, and callers read the bank and
 * the processed count back to tell when the bank is complete.
 */
package com.renvatra.library.beans;

import com.renvatra.hibernate.bo.BankBO;
import com.renvatra.hibernate.bo.FactoryBankBO;
import com.renvatra.hibernate.bo.PatchBO;

/**
 * State of the first synchronization for the factory bank being received: the bank, the patch
 * being built, the library bank it goes to and how many patches of the bank were processed.
 */
public class FirstSyncBean {

	private FactoryBankBO bank;

	private BankBO patchBank;

	private PatchBO patch;

	private int partNumber;

	private long order;

	/**
	 * Starts at 0; the first synchronization waits until it reaches the bank size.
	 */
	private int bankPatchesProcessed;

	public FactoryBankBO getBank() {
		return bank;
	}

	public void setBank(FactoryBankBO bank) {
		this.bank = bank;
	}

	public void setPatchBank(BankBO patchBank) {
		this.patchBank = patchBank;
	}

	public void setPatch(PatchBO patch) {
		this.patch = patch;
	}

	public void setPartNumber(int partNumber) {
		this.partNumber = partNumber;
	}

	public void setOrder(long order) {
		this.order = order;
	}

	public int getBankPatchesProcessed() {
		return bankPatchesProcessed;
	}
}
