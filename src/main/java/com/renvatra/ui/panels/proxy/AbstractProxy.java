/*
 * A single mutable slot: select and clean write it, and getSelection reads it.
 */
package com.renvatra.ui.panels.proxy;

import com.renvatra.hibernate.bo.AbstractBO;

/**
 * Holds the business object currently selected in a builder panel or dialog. One instance per
 * subclass lives in Plugin, so the selection outlives the dialog that made it.
 */
public abstract class AbstractProxy<B extends AbstractBO> {

	private B selection;

	public B getSelection() {
		return selection;
	}

	/**
	 * Replaces the selection; null clears it.
	 */
	public void select(B bo) {
		this.selection = bo;
	}

	/**
	 * Same effect as select(null).
	 */
	public void clean() {
		this.selection = null;
	}
}
