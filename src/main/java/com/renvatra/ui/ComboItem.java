/*
 * Both fields are set only in the constructor; toString returns the label, which Swing lists
 * render by default.
 */
package com.renvatra.ui;

/**
 * Value and label of one list entry of an ImageCombo. The list shows and filters the label.
 */
public class ComboItem {

	private String value;

	private String label;

	public ComboItem(String value, String label) {
		this.value = value;
		this.label = label;
	}

	public String getValue() {
		return value;
	}

	public String getLabel() {
		return label;
	}

	@Override
	public String toString() {
		return label;
	}
}
