/*
 * Contract for choosing a control's displayed image, with an optional modulation-check flag.
 */
package com.renvatra.commonvst.puremvc.view.controls.strategy;

public interface IControlImageUpdateStrategy {
	public void updateImage();

	public void updateImage(boolean checkModulation);

}
