/*
 * Holds what is shown for the current patch: its name, category, reference and type, plus a limit
 * on the length of the name.
 */
package com.renvatra.ui.beans;

public class TopScreenBean {

	private String patchName;
	private String patchCategory;
	private String patchReference;
	/**
	 * Plain int that defaults to 0; setPatchName does not check the name against it, so any limit
	 * has to be enforced by the code that uses this value.
	 */
	private int maxPatchNameSize;
	private String patchType;

	public String getPatchName() {
		return patchName;
	}

	public void setPatchName(String patchName) {
		this.patchName = patchName;
	}

	public String getPatchCategory() {
		return patchCategory;
	}

	public void setPatchCategory(String patchCategory) {
		this.patchCategory = patchCategory;
	}

	public String getPatchReference() {
		return patchReference;
	}

	public void setPatchReference(String patchReference) {
		this.patchReference = patchReference;
	}

	public int getMaxPatchNameSize() {
		return maxPatchNameSize;
	}

	public void setMaxPatchNameSize(int maxPatchNameSize) {
		this.maxPatchNameSize = maxPatchNameSize;
	}

	public String getPatchType() {
		return patchType;
	}

	public void setPatchType(String patchType) {
		this.patchType = patchType;
	}

}
