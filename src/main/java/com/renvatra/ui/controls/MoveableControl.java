/*
 * MoveableControl is the shared base for parameter-bound controls: it holds the parameter, the
 * GuiControlBO, the frame images and the modulation image arrays. It keeps a map from values to
 * labels and an ImageIcon whose image is swapped to show the current state. Its constructors store
 * all of this and then hand the instance to an initialization strategy. It is also registered as a
 * parameter and sysex observer, and notifyObservers reports the bound component to the observers
 * of the moveable panel it extends.
 */
package com.renvatra.ui.controls;

import com.renvatra.enums.Events;
import com.renvatra.hibernate.bo.GuiControlBO;
import com.renvatra.hibernate.bo.ParameterBO;
import com.renvatra.notify.GuiMoveObserver;
import com.renvatra.notify.ParameterObserver;
import com.renvatra.notify.SysexReceiveObserver;
import com.renvatra.ui.controls.strategy.IControlInitializationStrategy;

import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.HashMap;
import java.util.Map;

import javax.swing.ImageIcon;
import javax.swing.JLabel;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class MoveableControl<T extends GuiMoveObserver,B extends GuiControlBO> extends MoveablePanel<T, B>
		implements ParameterObserver, SysexReceiveObserver,
		ISynthControl {

	private static Logger LOG=LoggerFactory.getLogger(MoveableControl.class);
	
	@Deprecated
	private BufferedImage singleImage;

	protected JLabelAA label = new JLabelAA();
	/*
	 * Control image
	 */
	protected JLabelAA image = new JLabelAA();

	/**
	 * Slot for images
	 */
	protected BufferedImage[] images;

	/**
	 * Frame images for the control's states; the single-image constructor wraps its one image into
	 * a one-element array.
	 */
	protected BufferedImage[] defaultImages;

	protected BufferedImage[] modSourceImages;

	protected BufferedImage[] modDestImages;

	protected ParameterBO parameter;

	protected GuiControlBO control;

	protected String labelText;

	protected ImageIcon currentImage = new ImageIcon();

	protected Long value;

	protected int currentImageIndex = 0;

	/**
	 * Display labels keyed by value; getLabelForValue falls back to the number itself when a key
	 * is absent.
	 */
	protected Map<Long, String> valueLabels = new HashMap<Long, String>();

	public static final long serialVersionUID = 1L;

	private IControlInitializationStrategy controlInit;

	private int getImagesCount() {
		return images.length;
	}

	/**
	 * With the map {3 → "Saw"}, passing 3 gives "Saw" and passing 4 gives "4".
	 */
	public String getLabelForValue(int value) {

		String label = valueLabels.get((long) value);

		if (label == null) {
			return String.valueOf(value);
		} else {
			return label;
		}

	}

	private MoveableControl() {
	}

	public ParameterBO getParameter() {
		return parameter;
	}

	/**
	 * The single image becomes a one-element frame array, and both modulation image arrays stay
	 * null.
	 */
	public MoveableControl(BufferedImage singleImage, String labelText, ParameterBO parameter,
			GuiControlBO control, IControlInitializationStrategy initStrategy) {
		init(new BufferedImage[] { singleImage }, labelText, parameter, control, initStrategy, null, null);
	}

	public MoveableControl(BufferedImage[] knobs, String labelText, ParameterBO parameter, GuiControlBO control,
			IControlInitializationStrategy initStrategy, BufferedImage[] modSourceImages, BufferedImage[] modDestImages) {
		init(knobs, labelText, parameter, control, initStrategy, modSourceImages, modDestImages);
	}

	/**
	 * When parameter is null, the control's own parameter is used, so control must then be
	 * non-null. The strategy runs last so that it sees every field set above.
	 */
	private void init(BufferedImage[] knobs, String labelText, ParameterBO parameter, GuiControlBO control,
			IControlInitializationStrategy initStrategy, BufferedImage[] modSourceImages, BufferedImage[] modDestImages) {
		
		if (parameter == null) {
			this.parameter=control.getParameter();
		} else {
			this.parameter = parameter;
		}
		
		this.control = control;
		this.labelText = labelText;
		this.images = knobs;
		this.modSourceImages = modSourceImages;
		this.modDestImages = modDestImages;
		this.controlInit = initStrategy;
		if (initStrategy != null) {
			initStrategy.init(this);
		}

	}
	/**
	 * 
	 * @param control
	 */
	public MoveableControl(B control) {
		this.setComponent(control);
		this.control=control;
	}
	/**
	 * A non-empty value list gives its size; otherwise the result is max minus min, so min 0 and
	 * max 127 give 127. A null parameter gives 0.
	 */
	private int getTotalValues() {

		if (parameter != null) {
			if (parameter.getValues() != null && parameter.getValues().size() > 0) {
				return parameter.getValues().size();
			} else {
				return parameter.getMaxValue().intValue() - parameter.getMinValue().intValue();
			}
		} else {
			return 0;
		}
	}

	@Override
	public void notifyObservers() {
		for (final T observer : this.getObservers()) {
			if (observer != null) {
				// The cast relies on B being a GuiControlBO, which the class bounds guarantee.
				observer.processChange((GuiControlBO) getComponent());
			}
		}
	}

	public void processParameterChange(ParameterBO parameter, int channel, Events event) {

	}

	public void processSysex(final String message) {

	}

	public GuiControlBO getControl() {
		return control;
	}

	@Deprecated
	protected void setImage(JLabel image) {

	}

	@Override
	public JLabel getImage() {
		return image;
	}

	@Override
	public JLabel getLabel() {
		return this.label;
	}

	protected void setLabel(JLabelAA label) {
		this.label = label;
	}

	@Deprecated
	protected void initMultipleImageControl(BufferedImage[] images, String labelText, ParameterBO parameter,
			GuiControlBO control) {
	}

	@Deprecated
	protected String getLabelForValue(Long value) {

		return null;
	}

	@Deprecated
	public String getLabelForValue(Integer value) {

		return null;
	}

	@Deprecated
	protected void refreshDisplayed(ParameterBO parameter) {

	}

	@Deprecated
	protected void updateImage(int inc) {
	}

	/**
	 * The text is set only when it differs from the current one, which avoids resetting a label
	 * that already shows it.
	 */
	public void setLabelText(String labelForValue) {
		if (!label.getText().equals(labelForValue)) {
			this.label.setText(labelForValue);
		}

	}
	@Deprecated
	protected void drag(MouseEvent event) {

	}

	@Override
	public BufferedImage[] getImages() {
		return images;
	}

	@Override
	public void setCurrentImage(BufferedImage image) {

		if (currentImage.getImage() != null && !currentImage.getImage().equals(image)) {
			currentImage.setImage(image);
			this.image.repaint();
		}

	}

	@Override
	public Map<Long, String> getValueLabels() {
		return this.valueLabels;
	}

	@Override
	public String getLabelText() {

		return labelText;
	}

	@Override
	public MoveableControl getMoveableControl() {
		return this;
	}

	@Override
	public ImageIcon getCurrentImageIcon() {
		return this.currentImage;
	}

	@Override
	public void setCurrentImageIcon(ImageIcon imageIcon) {
		this.currentImage = imageIcon;
	}

	public BufferedImage[] getModSourceImages() {
		return modSourceImages;
	}

	public void setModSourceImages(BufferedImage[] modSourceImages) {
		this.modSourceImages = modSourceImages;
	}

	public BufferedImage[] getModDestImages() {
		return modDestImages;
	}

	public void setModDestImages(BufferedImage[] modDestImages) {
		this.modDestImages = modDestImages;
	}
}
