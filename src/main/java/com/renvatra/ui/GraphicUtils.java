/*
 * Static image helpers; the private constructor keeps the class from being instantiated.
 */
package com.renvatra.ui;

import java.awt.image.BufferedImage;

/**
 * Image helpers.
 */
public class GraphicUtils {

	private GraphicUtils() {
	}

	/**
	 * Cuts a film strip into cols x rows frames of equal size, returned row by row. For example a
	 * 32 x 4096 knob strip split into 1 column and 128 rows gives 128 frames of 32 x 32, top frame
	 * first. The frames share the pixels of the source image.
	 */
	public static BufferedImage[] splitImage(BufferedImage img, int cols, int rows) {
		// Integer division drops leftover pixels: a strip 100 pixels wide cut into 3 columns gives
		// frames 33 wide, and the last pixel column is never used. A cols or rows of 0 throws
		// ArithmeticException here.
		int width = img.getWidth() / cols;
		int height = img.getHeight() / rows;
		BufferedImage[] frames = new BufferedImage[cols * rows];
		for (int row = 0; row < rows; row++) {
			for (int col = 0; col < cols; col++) {
				// Row-major index: with 2 columns, row 1 col 0 is frame 2.
				frames[row * cols + col] = img.getSubimage(col * width, row * height, width, height);
			}
		}
		return frames;
	}
}
