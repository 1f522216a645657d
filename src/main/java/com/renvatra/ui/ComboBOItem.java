/*
 * Both fields are set only in the constructor; a combo renders toString, which is the label, and
 * getBo gives the selected BO back.
 */
package com.renvatra.ui;

import com.renvatra.hibernate.bo.AbstractBO;

/**
 * Combo box entry pairing a BO with the label the combo shows. The BO may be null, as in the
 * "&lt;None&gt;" entries.
 *
 * @param <B> extends {@link AbstractBO}
 */
public class ComboBOItem<B extends AbstractBO> {

	private B bo;

	private String label;

	public ComboBOItem(B bo, String label) {
		this.bo = bo;
		this.label = label;
	}

	public B getBo() {
		return bo;
	}

	@Override
	public String toString() {
		return label;
	}
}
