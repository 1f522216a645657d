/*
 * Standalone panel showing one frame of a knob image strip above a text label, where dragging
 * vertically steps through the frames. mousePressed records the starting height, and each drag
 * adds the pixels moved upward to the frame index, clamped to 0..127. It then swaps that frame
 * into the shared ImageIcon and updates the tooltip. value, min and max are only stored and
 * returned, not tied to the frame shown.
 */
package com.renvatra.ui.controls;

import java.awt.Dimension;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.image.BufferedImage;

import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class CopyOfKnob extends JPanel implements MouseListener, MouseMotionListener {
	private static final long serialVersionUID = 1L;

	/**
	 * Highest frame index a drag can reach, so knobs must hold at least 128 images.
	 */
	private static final int MAX_IMAGES = 127;	

	/**
	 * images
	 */
	private BufferedImage[] knobs;
	/**
	 * image
	 */
	private JLabel image = new JLabel();

	
	private int value;
	
	private int min  = 0;
	
	private int max = MAX_IMAGES;

	protected JLabel getImage() {
		return image;
	}

	protected void setImage(final JLabel image) {
		this.image = image;
	}

	protected JLabel getLabel() {
		return label;
	}

	protected void setLabel(final JLabel label) {
		this.label = label;
	}

	/**
	 * label
	 */
	private JLabel label = new JLabel();
	/**
	 * currentImage
	 */
	private ImageIcon currentImage; 
	
	/**
	 * imageIndex
	 */
	private int imageIndex = 0;
	/**
	 * lastIndex
	 */
	private int lastIndex = 0;
	/**
	 * lastPosition
	 */
	private int lastPosition = 0; 	
	/**
	 * @param knobs
	 * @param labelText
	 */
	public CopyOfKnob(final BufferedImage[] knobs, final String labelText) {
		this.knobs = knobs;
		// knobs must be non-empty; the icon is created once and later frames are swapped into it.
		currentImage = new ImageIcon(knobs[0]);
		image.setIcon(currentImage);
		final BoxLayout boxLayout = new BoxLayout(this, BoxLayout.Y_AXIS);
		setLayout(boxLayout);
		add(image);
		add(label);
		image.setMaximumSize(new Dimension(100, 100));
		image.setHorizontalAlignment(SwingConstants.CENTER);
		label.setText(labelText);
		label.setMaximumSize(new Dimension(100, 100));
		label.setHorizontalAlignment(SwingConstants.CENTER);
		setVisible(true);
		addMouseListener(this);
		addMouseMotionListener(this);
		setToolTipText("Image " + imageIndex);
	}

	/**
	 * @param event
	 */
	private void onPress(final MouseEvent event) {

	}

	/**
	 * @param event
	 */
	private void drag(final MouseEvent event) {
		int inc = 0;
		if (event.getY() > lastPosition) {
			// Both branches yield lastPosition minus the new y; e.g. pressing at y=50 and dragging
			// to 40 adds 10, while dragging to 60 subtracts 10.
			inc -= (event.getY() - lastPosition);
		} else {
			inc += (lastPosition - event.getY());
		}
		// Updating the anchor on each event makes every step relative to the previous event, not
		// to the press.
		lastPosition = event.getY();
		imageIndex += inc;
		if (imageIndex < 0) {
			imageIndex = 0;
		} else if (imageIndex > MAX_IMAGES) {
			imageIndex = MAX_IMAGES ;
		}
		// Skips redrawing when clamping or a zero move leaves the frame unchanged.
		if (imageIndex != lastIndex) {
			// Replacing the shared icon's image and repainting the label shows the new frame
			// without creating a new icon.
			currentImage.setImage(knobs[imageIndex]);
			image.repaint();
			lastIndex = imageIndex;
		}
		setToolTipText("Image " + imageIndex);
	}

	@Override
	public void mouseDragged(final MouseEvent event) {
		drag(event);
	}

	@Override
	public void mouseMoved(final MouseEvent event) {

	}

	@Override
	public void mouseClicked(final MouseEvent event) {

	}

	@Override
	public void mouseEntered(final MouseEvent e) {
	}

	@Override
	public void mouseExited(final MouseEvent e) {
	}

	@Override
	public void mousePressed(final MouseEvent event) {
		// Sets the anchor so the first drag is measured from the press point.
		lastPosition = event.getY();
	}

	@Override
	public void mouseReleased(final MouseEvent e) {
	}

	public int getValue() {
		return value;
	}

	public void setValue(final int value) {
		this.value = value;
	}

	public int getMin() {
		return min;
	}

	public void setMin(final int min) {
		this.min = min;
	}

	public int getMax() {
		return max;
	}

	public void setMax(final int max) {
		this.max = max;
	}

}
