/*
 * Loads images from classpath resources relative to the runtime class of the instance. On an
 * IOException it logs the error and the image is null.
 */
package com.renvatra.ui;

import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.IOException;

import javax.imageio.ImageIO;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AbstractResourceBundle<T extends AbstractResourceBundle> {
	
	private static Logger LOG = LoggerFactory.getLogger(AbstractResourceBundle.class);
	
	public Image getImage(String name) {
		BufferedImage img = null;
		try {
			// A missing resource gives a null stream, which ImageIO.read rejects with an
			// IllegalArgumentException that this catch does not handle.
			img = ImageIO.read(this.getClass().getResourceAsStream(name));
		} catch (IOException e) {
			LOG.error("Error loading image", e);
		}
		return img;
	}
	
	public BufferedImage[] getImages128(String resourceName) {
		BufferedImage img = null;
		try {
			img = ImageIO.read(this.getClass().getResourceAsStream(resourceName));
		} catch (IOException e) {
			LOG.error("Error loading resource", e);
		}
		// A failed read passes null on to splitImage.
		return GraphicUtils.splitImage(img, 1, 128);
	}

}
