/*
 * Lets a long task report its progress to any view, as a value counted against
 * getProgressionTotal().
 */
package com.renvatra.ui;

/**
 * A view that shows progress as a value out of a total.
 */
public interface IProgressBar {

	void setProgression(int value);

	/**
	 * Sets the progression back to 0 out of getProgressionTotal().
	 */
	void resetProgression();

	int getProgressionTotal();
}
