/*
 * Carries a bank number and a patch number, optionally with the BankBO and PatchBO objects they go
 * with; the numbers are primitive ints that default to 0, while the object references stay null
 * unless a constructor or setter supplies them.
 */
package com.renvatra.library.beans;

import com.renvatra.hibernate.bo.BankBO;
import com.renvatra.hibernate.bo.PatchBO;

public class BankAndPatchNumberBean {
	
	private int patchNumber;
	private int bankNumber;
	
	private BankBO bankBO;
	private PatchBO patchBO;
	
	/**
	 * Arguments come bank first, then patch, the reverse of the field order above.
	 */
	public BankAndPatchNumberBean(	int bankNumber, int patchNumber) {
		this.bankNumber = bankNumber;
		this.patchNumber = patchNumber;
	}
	
	public BankAndPatchNumberBean(	int bankNumber,
									int patchNumber, 
									BankBO bankBO, 
									PatchBO patchBO) {
		this.bankNumber = bankNumber;
		this.patchNumber = patchNumber;
		this.bankBO = bankBO;
		this.patchBO = patchBO;
	}
	
	/**
	 * Sets the bank object but leaves patchBO null.
	 */
	public BankAndPatchNumberBean(	int bankNumber,
									int patchNumber, 
									BankBO bankBO) {
		this.bankNumber = bankNumber;
		this.patchNumber = patchNumber;
		this.bankBO = bankBO;
	}
	
	public int getPatchNumber() {
		return patchNumber;
	}
	public void setPatchNumber(int patchNumber) {
		this.patchNumber = patchNumber;
	}
	public int getBankNumber() {
		return bankNumber;
	}
	public void setBankNumber(int bankNumber) {
		this.bankNumber = bankNumber;
	}

	public BankBO getBankBO() {
		return bankBO;
	}

	public void setBankBO(BankBO bankBO) {
		this.bankBO = bankBO;
	}

	public PatchBO getPatchBO() {
		return patchBO;
	}

	public void setPatchBO(PatchBO patchBO) {
		this.patchBO = patchBO;
	}

	

}
