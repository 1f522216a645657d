/*
 * Lazily created shared holder for UI images. Each image is read from a classpath path and kept in
 * its own field. getInstance builds the single instance through the private constructor and stores
 * it in the static bundle field. Every cached getter follows one pattern: return the field if it
 * is set, otherwise read the resource, log any IOException, store the result and return it.
 */
package com.renvatra.ui;

import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.IOException;

import javax.imageio.ImageIO;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ResourceBundle extends AbstractResourceBundle {

	private static Logger LOG = LoggerFactory.getLogger(ResourceBundle.class);

	/**
	 * Declared with the base type, so getInstance casts it back to ResourceBundle.
	 */
	protected static AbstractResourceBundle bundle;

	/**
	 * A relative path, so getResourceAsStream resolves it under com/renvatra/ui/. All the other
	 * paths are absolute.
	 */
	public static String NOVA2_KNOB = "images/down.png";

	/**
	 * This class has no cached getter for this path, so it is read through getImage, which loads
	 * it again on each call. These paths are public, static and non-final; a getter uses whatever
	 * value the path holds on its first successful load.
	 */
	public static String ALL_SOUND_OFF = "/com/renvatra/ui/images/allSoundOff.png";

	public static String SEARCH_IMAGE = "/com/renvatra/ui/images/searchField.png";

	public static String BKG_SEARCH_IMAGE = "/com/renvatra/ui/images/txtBkgSearch.png";
	public static String BKG_SEARCH_BANK_IMAGE = "/com/renvatra/ui/images/txtBkgSearchBank.png";
	public static String BKG_SEARCH_SESSION_IMAGE = "/com/renvatra/ui/images/txtBkgSearchSession.png";
	public static String BKG_SEARCH_CATEGORY_IMAGE = "/com/renvatra/ui/images/txtBkgSearchCategory.png";
	public static String BKG_SEARCH_TIMBRE_IMAGE = "/com/renvatra/ui/images/txtBkgSearchTimbre.png";
	public static String BKG_SEARCH_PATCH_IMAGE = "/com/renvatra/ui/images/txtBkgSearchPatch.png";

	public static String SYNTH_ONLY_GRAY_ICON_IMAGE = "/com/renvatra/ui/images/synthOnlyGrayIcon.png";

	public static String REFRESH_IMAGE = "/com/renvatra/ui/images/refresh_14x16.png";

	/**
	 * Cache fields: null means the image has not been loaded yet or the last read failed.
	 */
	private BufferedImage searchImage;
	private BufferedImage bkgSearchImage;
	private BufferedImage bkgSearchBankImage;
	private BufferedImage bkgSearchSessionImage;
	private BufferedImage bkgSearchCategoryImage;
	private BufferedImage bkgSearchTimbreImage;
	private BufferedImage bkgSearchPatchImage;
	private BufferedImage synthOnlyGrayIconImage;
	private BufferedImage refreshImage;

	private ResourceBundle() {

	}

	/**
	 * The first call creates the instance; later calls return the same object.
	 */
	public static ResourceBundle getInstance() {
		if (bundle == null) {
			bundle = new ResourceBundle();
		}
		return (ResourceBundle) bundle;
	}

	/**
	 * Same reading as the base method, logged under this class's logger; nothing is cached, so
	 * each call reads the resource again.
	 */
	@Override
	public Image getImage(String name) {
		BufferedImage img = null;
		try {
			img = ImageIO.read(this.getClass().getResourceAsStream(name));
		} catch (IOException e) {
			LOG.error("Error getting image", e);
		}
		return img;
	}

	/**
	 * A failed read stores null, so the next call tries again instead of caching the failure.
	 */
	public BufferedImage getBackgroundSearchImage() {
		if (bkgSearchImage != null) {
			return bkgSearchImage;
		}
		BufferedImage img = null;
		try {
			img = ImageIO.read(this.getClass().getResourceAsStream(
					BKG_SEARCH_IMAGE));
		} catch (IOException e) {
			LOG.error("Error loading image", e);
		}
		bkgSearchImage = img;
		return bkgSearchImage;
	}

	public BufferedImage getBackgroundSearchBankImage() {
		if (bkgSearchBankImage != null) {
			return bkgSearchBankImage;
		}
		BufferedImage img = null;
		try {
			img = ImageIO.read(this.getClass().getResourceAsStream(
					BKG_SEARCH_BANK_IMAGE));
		} catch (IOException e) {
			LOG.error("Error loading image", e);
		}
		bkgSearchBankImage = img;
		return bkgSearchBankImage;
	}

	public BufferedImage getBackgroundSearchSessionImage() {
		if (bkgSearchSessionImage != null) {
			return bkgSearchSessionImage;
		}
		BufferedImage img = null;
		try {
			img = ImageIO.read(this.getClass().getResourceAsStream(
					BKG_SEARCH_SESSION_IMAGE));
		} catch (IOException e) {
			LOG.error("Error loading image", e);
		}
		bkgSearchSessionImage = img;
		return bkgSearchSessionImage;
	}

	public BufferedImage getBackgroundSearchCategoryImage() {
		if (bkgSearchCategoryImage != null) {
			return bkgSearchCategoryImage;
		}
		BufferedImage img = null;
		try {
			img = ImageIO.read(this.getClass().getResourceAsStream(
					BKG_SEARCH_CATEGORY_IMAGE));
		} catch (IOException e) {
			LOG.error("Error loading image", e);
		}
		bkgSearchCategoryImage = img;
		return bkgSearchCategoryImage;
	}

	public BufferedImage getBackgroundSearchTimbreImage() {
		if (bkgSearchTimbreImage != null) {
			return bkgSearchTimbreImage;
		}
		BufferedImage img = null;
		try {
			img = ImageIO.read(this.getClass().getResourceAsStream(
					BKG_SEARCH_TIMBRE_IMAGE));
		} catch (IOException e) {
			LOG.error("Error loading image", e);
		}
		bkgSearchTimbreImage = img;
		return bkgSearchTimbreImage;
	}

	public BufferedImage getBackgroundSearchPatchImage() {
		if (bkgSearchPatchImage != null) {
			return bkgSearchPatchImage;
		}
		BufferedImage img = null;
		try {
			img = ImageIO.read(this.getClass().getResourceAsStream(
					BKG_SEARCH_PATCH_IMAGE));
		} catch (IOException e) {
			LOG.error("Error loading image", e);
		}
		bkgSearchPatchImage = img;
		return bkgSearchPatchImage;
	}

	/**
	 * Icon drawn by SearchTextField; it is cached the same way as the background images.
	 */
	public BufferedImage getSearchImage() {
		if (searchImage != null) {
			return searchImage;
		}
		BufferedImage img = null;
		try {
			img = ImageIO.read(this.getClass().getResourceAsStream(SEARCH_IMAGE));
		} catch (IOException e) {
			LOG.error("Error loading image", e);
		}
		searchImage = img;
		return searchImage;
	}

	public BufferedImage getSynthOnlyGrayIconImage() {
		if (synthOnlyGrayIconImage != null) {
			return synthOnlyGrayIconImage;
		}
		BufferedImage img = null;
		try {
			img = ImageIO.read(this.getClass().getResourceAsStream(
					SYNTH_ONLY_GRAY_ICON_IMAGE));
		} catch (IOException e) {
			LOG.error("Error loading image", e);
		}
		synthOnlyGrayIconImage = img;
		return synthOnlyGrayIconImage;
	}

	/**
	 * Like the other getters, this throws an IllegalArgumentException rather than returning null
	 * if the resource is missing, because ImageIO.read receives a null stream.
	 */
	public BufferedImage getRefreshImage() {
		if (refreshImage != null) {
			return refreshImage;
		}
		BufferedImage img = null;
		try {
			img = ImageIO.read(this.getClass().getResourceAsStream(
					REFRESH_IMAGE));
		} catch (IOException e) {
			LOG.error("Error loading image", e);
		}
		refreshImage = img;
		return refreshImage;
	}
}
