package com.renvatra.ui.controls;

import com.renvatra.hibernate.bo.GuiControlBO;
import com.renvatra.hibernate.bo.ParameterBO;

import java.awt.image.BufferedImage;
import java.util.Map;

import javax.swing.ImageIcon;
import javax.swing.JLabel;

/**
 * Read access to a synth control's parameter, GUI control record, images, labels and
 * value-to-label map. Lookups by value id return null when no label is mapped.
 */
public interface ISynthControl {

	/**
	 * @return parameter
	 */
	ParameterBO getParameter();

	/**
	 * @return currentImage
	 */
	ImageIcon getCurrentImageIcon();

	/**
	 * @param currentImageIcon
	 */
	void setCurrentImageIcon(ImageIcon currentImageIcon);

	/**
	 * @param currentImage
	 */
	void setCurrentImage(BufferedImage currentImage);

	/**
	 * @return control
	 */
	GuiControlBO getControl();

	/**
	 * @return valueLabels
	 */
	Map<Long, String> getValueLabels();

	/**
	 * @return image
	 */
	JLabel getImage();

	/**
	 * @return label
	 */
	JLabel getLabel();

	/**
	 * @return images
	 */
	BufferedImage[] getImages();

	/**
	 * @return labelText
	 */
	String getLabelText();


	MoveableControl getMoveableControl();


}
