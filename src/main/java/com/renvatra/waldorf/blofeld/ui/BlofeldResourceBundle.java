/*
 * Holds the image paths and decoded images for the Blofeld UI as a single lazily created instance.
 * Each getInstance call stores the given theme and overwrites the knob, button, logo and icon
 * paths with the theme's non-null values. Each image getter loads its file from the classpath on
 * first use and cuts it into frames with GraphicUtils.splitImage. It caches the result in a static
 * array, so after that first load later theme changes no longer affect that image. The tab font is
 * loaded anew on each call.
 */
package com.renvatra.waldorf.blofeld.ui;

import com.renvatra.ui.AbstractResourceBundle;
import com.renvatra.ui.GraphicUtils;
import com.renvatra.ui.beans.ThemeBean;
import com.renvatra.ui.controls.PatchName;

import java.awt.Font;
import java.awt.FontFormatException;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;

import javax.imageio.ImageIO;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Conteneur des ressources pour l'UI Blofeld
 */
public class BlofeldResourceBundle extends AbstractResourceBundle<BlofeldResourceBundle>{
	
	private static Logger LOG = LoggerFactory.getLogger(BlofeldResourceBundle.class);
	
	/**
	 * Bundle
	 */
	protected static BlofeldResourceBundle bundle = null;
	/**
	 * Replaced on every getInstance call and read only by mapResources; the last caller's theme
	 * decides the path fields.
	 */
	protected static ThemeBean themeBean;
	
	/**
	 * Knob 32*32 128 images rotation
	 */
	private String blofeldKnob = "images/chromeKnob32.png";
	/**
	 * These knob paths, the button path, the logo and the icon can be overridden by the theme in
	 * mapResources; the slider and combo paths are fixed.
	 */
	private String blofeldKnobRed = "images/chromeRedKnob32.png";
	private String blofeldKnobBlue = "images/chromeBlueKnob32.png";
	
	/**
	 * Button
	 */
	private String blofeldButton = "images/whiteButton16x16.png";
	
	/**
	 * Slider
	 */
	private String BLOFELD_SLIDER = "images/whiteSlider.png";
	
	/**
	 * Combo
	 */
	private String BLOFELD_COMBO_TINY = "images/whiteCombo20x16.png";
	/**
	 * The combo paths also serve as the keys that getBlofeldCombo compares its argument against.
	 */
	private String BLOFELD_COMBO_SMALL = "images/whiteCombo40x16.png";
	private String BLOFELD_COMBO_SMALL_NO_ARROW = "images/whiteCombo40x16-no-arrow.png";
	private String BLOFELD_COMBO_MEDIUM = "images/whiteCombo74x16.png";
	
	// logo
	private String renvatraIcon = "/com/renvatra/waldorf/blofeld/ui/images/BlofeldK.png";
	/**
	 * The logo path is handed out as a string by getRenvatraLogoURI and never loaded here; the
	 * icon path is loaded through the inherited getImage.
	 */
	private String renvatraLogo = "/com/renvatra/ui/images/renvatraLogoAloneForVstWhiteBkg.png";
	
	// to get icons 16*16 from renvatra library
		public static String SETTINGS_ICON = "/com/renvatra/ui/images/settingBlue16.png";
		/**
		 * Absolute classpath paths, starting with "/", so they resolve the same from any class.
		 */
		public static String LIBRARIAN_ICON = "/com/renvatra/ui/images/categoryBlue16.png";
		public static String FRONT_ICON = "/com/renvatra/ui/images/speakerBlue16.png";
		public static String MOD_ICON = "/com/renvatra/ui/images/speakerGreen16.png";
		public static String FX_ICON = "/com/renvatra/ui/images/speakerRed16.png";
		public static String ARP_ICON = "/com/renvatra/ui/images/speakerYellow16.png";
	
	/**
	 * Les composants
	 */
	private static BufferedImage[] knob32 = null;
	/**
	 * Static caches; null means the image has not been loaded yet, and once set they are shared by
	 * every caller whatever the theme.
	 */
	private static BufferedImage[] knob32red = null;
	private static BufferedImage[] knob32blue = null;
	private static BufferedImage[] slider = null;
	private static BufferedImage[] button = null;
	private static BufferedImage[] comboTiny = null;
	private static BufferedImage[] comboSmall = null;
	private static BufferedImage[] comboSmallNoArrow = null;
	private static BufferedImage[] comboMedium = null;
	
	
	/**
	 * Private, so getInstance is the only way to obtain the bundle.
	 */
	private BlofeldResourceBundle() {
	}
	
	/**
	 * Singleton
	 * @return la seule et unique instance du bundle
	 */
	public static BlofeldResourceBundle getInstance(ThemeBean selectedTheme) {
		// The instance is created on the first call and reused after that.
		if(bundle == null) {
			bundle = new BlofeldResourceBundle();
		}
		// A theme whose getKnob() returns null keeps the previous knob path, either the default or
		// one set by an earlier theme.
		BlofeldResourceBundle.themeBean = selectedTheme;
		bundle.mapResources();
		return bundle;
	}
	
	public Image getRenvatraIcon() {
		return getImage(this.renvatraIcon);
	}
	
	public String getRenvatraLogoURI() {
		return this.renvatraLogo;
	}
	
	/**
	 * Only non-null theme values replace a path, so a value set by an earlier theme stays until
	 * another theme provides a new one.
	 */
	private void mapResources() {
		
		// mapping des images
		// selon le theme
		if(themeBean.getKnob() != null) {
			this.blofeldKnob = themeBean.getKnob();
		}
		if(themeBean.getKnobRed() != null) {
			this.blofeldKnobRed = themeBean.getKnobRed();
		}
		if(themeBean.getKnobBlue() != null) {
			this.blofeldKnobBlue = themeBean.getKnobBlue();
		}
		if(themeBean.getButton() != null) {
			this.blofeldButton = themeBean.getButton();
		}
		if(themeBean.getLogo() != null) {
			this.renvatraLogo = themeBean.getLogo();
		}
		if(themeBean.getIcon() != null) {
			this.renvatraIcon = themeBean.getIcon();
		}
	}
	
	/**
	 * @return Knob petit 32*32 128 rotations
	 */
	public BufferedImage[] getKnob32() {
		// A cached array is returned as is, even if mapResources has since changed blofeldKnob.
		if(knob32 != null)
			return knob32;
		BufferedImage img = null;
		try {
			// A relative path such as the default "images/chromeKnob32.png" is resolved by
			// Class.getResourceAsStream against this class's package, i.e.
			// com/renvatra/waldorf/blofeld/ui/images/chromeKnob32.png.
			img = ImageIO.read(getClass().getResourceAsStream(this.blofeldKnob));
		} catch (IOException e) { // larg 32 alt 128x32
			LOG.error("Error loading knob", e);
		}
		// The split uses 1 by 128, matching the strip described above. A strip 32 pixels wide and
		// 128×32 = 4096 pixels high gives 128 frames of 32×32.
		BlofeldResourceBundle.knob32 = GraphicUtils.splitImage(img, 1, 128); 
		return BlofeldResourceBundle.knob32;
	}
	
	/**
	 * @return Knob petit 32*32 128 rotations
	 */
	public BufferedImage[] getKnob32red() {
		if(knob32red != null)
			return knob32red;
		BufferedImage img = null;
		try {
			// Same steps as getKnob32, using the red knob path and its own cache.
			img = ImageIO.read(getClass().getResourceAsStream(this.blofeldKnobRed));
		} catch (IOException e) { // larg 32 alt 128x32
			LOG.error("Error loading knob", e);
		}
		BlofeldResourceBundle.knob32red = GraphicUtils.splitImage(img, 1, 128); 
		return BlofeldResourceBundle.knob32red;
	}
	
	/**
	 * @return Knob petit 32*32 128 rotations
	 */
	public BufferedImage[] getKnob32blue() {
		if(knob32blue != null)
			return knob32blue;
		BufferedImage img = null;
		try {
			// Same steps as getKnob32, using the blue knob path and its own cache.
			img = ImageIO.read(getClass().getResourceAsStream(this.blofeldKnobBlue));
		} catch (IOException e) { // larg 32 alt 128x32
			LOG.error("Error loading knob", e);
		}
		BlofeldResourceBundle.knob32blue = GraphicUtils.splitImage(img, 1, 128); 
		return BlofeldResourceBundle.knob32blue;
	}
	
	/**
	 * @return Slider 128 positions
	 */
	public BufferedImage[] getSlider() {
		if(slider != null)
			return slider;
		BufferedImage img = null;
		try {
			// The slider path is never changed by the theme, and the strip is cut into 128
			// positions like the knobs.
			img = ImageIO.read(getClass().getResourceAsStream(BLOFELD_SLIDER));
		} catch (IOException e) {
			LOG.error("Error loading knob", e);
		}
		BlofeldResourceBundle.slider = GraphicUtils.splitImage(img, 1, 128); 
		return BlofeldResourceBundle.slider;
	}
	
	public BufferedImage getBlofeldComboSmall() {
		if(comboSmall != null)
			return comboSmall[0];
		BufferedImage img = null;
		try {
			// Split 1 by 1, so the array holds a single element, the whole image, which is what
			// index 0 returns.
			img = ImageIO.read(getClass().getResourceAsStream(BLOFELD_COMBO_SMALL));
		} catch (IOException e) {
			LOG.error("Error loading combo", e);
		}
		BlofeldResourceBundle.comboSmall = GraphicUtils.splitImage(img, 1, 1); 
		return BlofeldResourceBundle.comboSmall[0];
	}
	
	public BufferedImage getBlofeldComboSmallNoArrow() {
		if(comboSmallNoArrow != null)
			return comboSmallNoArrow[0];
		BufferedImage img = null;
		try {
			img = ImageIO.read(getClass().getResourceAsStream(BLOFELD_COMBO_SMALL_NO_ARROW));
		} catch (IOException e) {
			LOG.error("Error loading combo", e);
		}
		BlofeldResourceBundle.comboSmallNoArrow = GraphicUtils.splitImage(img, 1, 1); 
		return BlofeldResourceBundle.comboSmallNoArrow[0];
	}
	
	public BufferedImage getBlofeldComboTiny() {
		if(comboTiny != null)
			return comboTiny[0];
		BufferedImage img = null;
		try {
			img = ImageIO.read(getClass().getResourceAsStream(BLOFELD_COMBO_TINY));
		} catch (IOException e) {
			LOG.error("Error loading combo", e);
		}
		BlofeldResourceBundle.comboTiny = GraphicUtils.splitImage(img, 1, 1); 
		return BlofeldResourceBundle.comboTiny[0];
	}
	
	public BufferedImage getBlofeldComboMedium() {
		if(comboMedium != null)
			return comboMedium[0];
		BufferedImage img = null;
		try {
			img = ImageIO.read(getClass().getResourceAsStream(BLOFELD_COMBO_MEDIUM));
		} catch (IOException e) {
			LOG.error("Error loading combo", e);
		}
		BlofeldResourceBundle.comboMedium = GraphicUtils.splitImage(img, 1, 1); 
		return BlofeldResourceBundle.comboMedium[0];
	}
	
	public BufferedImage getBlofeldCombo(String blofeldCombo) {
		// The path constant is the receiver of equals, so a null argument matches nothing and
		// falls through to the medium combo. For example, "images/whiteCombo40x16.png" returns the
		// small combo and any unknown string returns the medium one.
		if (BLOFELD_COMBO_SMALL.equals(blofeldCombo)) {
			return getBlofeldComboSmall();
		} else if (BLOFELD_COMBO_MEDIUM.equals(blofeldCombo)) {
			return getBlofeldComboMedium();
		} else if (BLOFELD_COMBO_TINY.equals(blofeldCombo)) {
			return getBlofeldComboTiny();
		} else if (BLOFELD_COMBO_SMALL_NO_ARROW.equals(blofeldCombo)) {
			return getBlofeldComboSmallNoArrow();
		}
		return getBlofeldComboMedium();
		
	}
	
	/**
	 * @return Bouton 2 états
	 */
	public BufferedImage[] getBlofeldButton() {
		if(button != null)
			return button;
		BufferedImage img = null;
		try {
			// The button image is split into 2 parts, one for each button state.
			img = ImageIO.read(getClass().getResourceAsStream(blofeldButton));
		} catch (IOException e) {
			LOG.error("Error loading button", e);
		}
		BlofeldResourceBundle.button = GraphicUtils.splitImage(img, 1, 2); 
		return BlofeldResourceBundle.button;
	}
	
	public Font getBlofeldTabButtonFont() {
		Font font = null;
		try {
			// The font file is read from an absolute classpath path through PatchName's class
			// loader; a new stream and Font are created on every call, with no caching.
			InputStream is = PatchName.class.getResourceAsStream("/com/renvatra/ui/fonts/TinDog.ttf");
			font = Font.createFont(Font.TRUETYPE_FONT, is);
		} catch (FontFormatException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Font.createFont returns a font of point size 1, so deriveFont(13f) sets the size used
		// for tab buttons.
		font = font.deriveFont(13f);
		return font;
	}
	
}
