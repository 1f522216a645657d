/*
 * Holds a sysex string with bank and patch numbers; these are boxed Integers, so they may be null,
 * and the no-argument constructor leaves all three fields null. No value is checked.
 */
package com.renvatra.library.beans;

public class SysExPatchBean {
	
	private String sysEx;
	private Integer bank;
	private Integer patch;
	
	public SysExPatchBean() {
		
	}
	
	public SysExPatchBean(String sysEx, Integer bank, Integer patch) {
		this.sysEx = sysEx;
		this.bank = bank;
		this.patch = patch;
	}
	public String getSysEx() {
		return sysEx;
	}
	public void setSysEx(String sysEx) {
		this.sysEx = sysEx;
	}
	public Integer getBank() {
		return bank;
	}
	public void setBank(Integer bank) {
		this.bank = bank;
	}
	public Integer getPatch() {
		return patch;
	}
	public void setPatch(Integer patch) {
		this.patch = patch;
	}
	
}
