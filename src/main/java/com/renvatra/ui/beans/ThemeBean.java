/*
 * Holds the values of one UI theme in thirty fields, plus a Gson JsonObject for synth-specific
 * data, each with a getter and a setter. Every string is stored and returned exactly as given,
 * with no parsing, no defaults and no check between related fields. Several values come in
 * start/end pairs for the main, bottom and top panels and for blocks, and each half of a pair is
 * set on its own.
 */
package com.renvatra.ui.beans;

import com.google.gson.JsonObject;

public class ThemeBean {

	/**
	 * The three knob variants are separate strings with no fallback between them; if one is never
	 * set, it stays null even when the others are present.
	 */
	private String knob;
	private String knobRed;
	private String knobBlue;
	private String button;
	private String logo;
	private String icon;
	/**
	 * The fields whose names start with nimbus are held as plain strings like all the others; this
	 * bean does not apply them anywhere.
	 */
	private String nimbusOrange;
	private String nimbusFocus;
	private String text;
	/**
	 * textClass is kept apart from text, and setting one leaves the other untouched.
	 */
	private String textClass;
	/**
	 * The only field that is not a String; it holds a Gson JsonObject, a mutable tree that stays
	 * null until a setter runs.
	 */
	private JsonObject synthSpecificJson;
	private String nimbusSelectionBackground;
	private String knobText;
	/**
	 * Start/end pairs: each half has its own setter, so a caller that sets only the start leaves
	 * the end null.
	 */
	private String mainPanelStart;
	private String mainPanelEnd;
	private String bottomPanelStart;
	private String bottomPanelEnd;
	private String blockStart;
	private String blockEnd;
	private String topPanelStart;
	private String topPanelEnd;
	/**
	 * alternateRowColor and oddTableLine are independent fields, and neither is derived from the
	 * other.
	 */
	private String alternateRowColor;
	private String nimbusBase;
	private String oddTableLine;
	/**
	 * skin is a separate string from the colour fields, and nothing here links its value to them.
	 */
	private String skin;
	private String blockBorder;
	private String blockTitle;
	private String blockTitleText;
	/**
	 * The two switch lever values are set one by one, with no pairing rule between them.
	 */
	private String switchLeverOn;
	private String switchLeverBackground;
	private String primaryColor;

	public String getKnob() {
		return knob;
	}

	public void setKnob(String knob) {
		this.knob = knob;
	}

	public String getLogo() {
		return logo;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public String getNimbusOrange() {
		return nimbusOrange;
	}

	public void setNimbusOrange(String nimbusOrange) {
		this.nimbusOrange = nimbusOrange;
	}

	public String getNimbusFocus() {
		return nimbusFocus;
	}

	public void setNimbusFocus(String nimbusFocus) {
		this.nimbusFocus = nimbusFocus;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	/**
	 * Returns the stored JsonObject reference itself, so any change a caller makes to it also
	 * shows up in this bean.
	 */
	public JsonObject getSynthSpecificJson() {
		return synthSpecificJson;
	}

	/**
	 * Stores the reference it is given, without making a copy, so the caller and the bean share
	 * the same JSON tree from then on.
	 */
	public void setSynthSpecificJson(JsonObject synthSpecificJson) {
		this.synthSpecificJson = synthSpecificJson;
	}

	public String getNimbusSelectionBackground() {
		return nimbusSelectionBackground;
	}

	public void setNimbusSelectionBackground(String nimbusSelectionBackground) {
		this.nimbusSelectionBackground = nimbusSelectionBackground;
	}

	public String getKnobText() {
		return knobText;
	}

	public void setKnobText(String knobText) {
		this.knobText = knobText;
	}

	/**
	 * The top panel pair sits here, while its fields are declared further down, after the block
	 * pair; the declaration order does not match the accessor order.
	 */
	public String getTopPanelStart() {
		return topPanelStart;
	}

	public void setTopPanelStart(String topPanelStart) {
		this.topPanelStart = topPanelStart;
	}

	public String getTopPanelEnd() {
		return topPanelEnd;
	}

	public void setTopPanelEnd(String topPanelEnd) {
		this.topPanelEnd = topPanelEnd;
	}

	public String getAlternateRowColor() {
		return alternateRowColor;
	}

	public void setAlternateRowColor(String alternateRowColor) {
		this.alternateRowColor = alternateRowColor;
	}

	public String getNimbusBase() {
		return nimbusBase;
	}

	public void setNimbusBase(String nimbusBase) {
		this.nimbusBase = nimbusBase;
	}

	public String getOddTableLine() {
		return oddTableLine;
	}

	public void setOddTableLine(String oddTableLine) {
		this.oddTableLine = oddTableLine;
	}

	public String getSkin() {
		return skin;
	}

	public void setSkin(String skin) {
		this.skin = skin;
	}

	public String getMainPanelStart() {
		return mainPanelStart;
	}

	public void setMainPanelStart(String mainPanelStart) {
		this.mainPanelStart = mainPanelStart;
	}

	public String getMainPanelEnd() {
		return mainPanelEnd;
	}

	public void setMainPanelEnd(String mainPanelEnd) {
		this.mainPanelEnd = mainPanelEnd;
	}

	public String getBottomPanelStart() {
		return bottomPanelStart;
	}

	public void setBottomPanelStart(String bottomPanelStart) {
		this.bottomPanelStart = bottomPanelStart;
	}

	public String getBottomPanelEnd() {
		return bottomPanelEnd;
	}

	public void setBottomPanelEnd(String bottomPanelEnd) {
		this.bottomPanelEnd = bottomPanelEnd;
	}

	public String getBlockStart() {
		return blockStart;
	}

	public void setBlockStart(String blockStart) {
		this.blockStart = blockStart;
	}

	public String getBlockEnd() {
		return blockEnd;
	}

	public void setBlockEnd(String blockEnd) {
		this.blockEnd = blockEnd;
	}

	public String getBlockBorder() {
		return blockBorder;
	}

	public void setBlockBorder(String blockBorder) {
		this.blockBorder = blockBorder;
	}

	public String getBlockTitle() {
		return blockTitle;
	}

	public void setBlockTitle(String blockTitle) {
		this.blockTitle = blockTitle;
	}

	public String getBlockTitleText() {
		return blockTitleText;
	}

	public void setBlockTitleText(String blockTitleText) {
		this.blockTitleText = blockTitleText;
	}

	/**
	 * The knobRed and knobBlue accessors come after the block ones, away from getKnob, but they
	 * read and write separate fields.
	 */
	public String getKnobRed() {
		return knobRed;
	}

	public void setKnobRed(String knobRed) {
		this.knobRed = knobRed;
	}

	public String getKnobBlue() {
		return knobBlue;
	}

	public void setKnobBlue(String knobBlue) {
		this.knobBlue = knobBlue;
	}

	public String getButton() {
		return button;
	}

	public void setButton(String button) {
		this.button = button;
	}

	public String getTextClass() {
		return textClass;
	}

	public void setTextClass(String textClass) {
		this.textClass = textClass;
	}

	public String getSwitchLeverOn() {
		return switchLeverOn;
	}

	public void setSwitchLeverOn(String switchLeverOn) {
		this.switchLeverOn = switchLeverOn;
	}

	public String getSwitchLeverBackground() {
		return switchLeverBackground;
	}

	public void setSwitchLeverBackground(String switchLeverBackground) {
		this.switchLeverBackground = switchLeverBackground;
	}

	/**
	 * primaryColor is returned exactly as stored, with no parsing or format check.
	 */
	public String getPrimaryColor() {
		return primaryColor;
	}

	public void setPrimaryColor(String primaryColor) {
		this.primaryColor = primaryColor;
	}

}
