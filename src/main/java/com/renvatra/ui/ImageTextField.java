/*
 * Text field that draws an icon at its left edge and, while the field is empty and unfocused, a
 * hint image just after the icon.
 */
package com.renvatra.ui;

import java.awt.Graphics;
import java.awt.Insets;
import java.awt.image.BufferedImage;

import javax.swing.JTextField;

public class ImageTextField extends JTextField {
	protected BufferedImage image;
	protected BufferedImage backgroundImage;
	
	public ImageTextField() {
		
	}
	
	public ImageTextField(BufferedImage image) {
		this.image = image;
	}
	
	public ImageTextField(BufferedImage image, BufferedImage backgroundImage) {
		this.image = image;
		this.backgroundImage = backgroundImage;
	}

	@Override
	protected void paintComponent(Graphics g) {
        super.paintComponent(g);

        // A null icon throws here, and the catch swallows it, so the field still paints as a plain
        // text field.
        try {
        	int x = 5;
        	// Reset on every paint so that text starts past the icon: a 16 px icon gives a 21 px
        	// left inset.
        	setMargin(new Insets(0, image.getWidth() + x, 0, 0));

        	int y = (getHeight() - image.getHeight()) / 2;
        	
        	// icon vertically centered, background hint drawn to its right when empty and unfocused
        	g.drawImage(image, 5, y, this);
        	if (backgroundImage != null) {
        		if ("".equals(this.getText()) && !this.isFocusOwner()) {
        			// The icon ends at 5 + width, so the hint at 10 + width leaves a 5 px gap.
        			g.drawImage(backgroundImage, 2 * x + image.getWidth(), y, this);
        		}
        	}
        }
        catch (Exception e) {
            // ignore painting exceptions
        }
	}
}
