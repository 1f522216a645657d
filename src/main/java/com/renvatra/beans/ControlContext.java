/*
 * Holds the mutable state for one GUI control described by a GuiControlBO: value bounds and count,
 * the control's starting position in component and screen coordinates, and the latest pointer
 * coordinates. It also keeps the current, previous and float values, stepping settings, image
 * selection and the event source of the last change. Almost every setter stores its argument as
 * given; only the initial Y position and the value reject null. The values index map belongs to
 * the instance and is handed out live, so callers fill and read it in place.
 */
package com.renvatra.beans;

import com.google.common.base.Preconditions;
import com.renvatra.enums.EventSource;
import com.renvatra.hibernate.bo.GuiControlBO;
import com.renvatra.hibernate.bo.ValueBO;

import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ControlContext {

	/**
	 * Each bound is stored by its own setter; nothing here ties the bounds to each other or to
	 * value.
	 */
	private Integer minimumValue;
	private Integer maximumValue;
	private Integer valueCount;
	private Integer initialPositionX;
	private Integer initialPositionY;
	private Integer initialPositionXOnScreen;
	private Integer initialPositionYOnScreen;
	/**
	 * Boxed coordinate fields stay null until a setter runs, so readers must handle null before
	 * unboxing.
	 */
	private Integer latestX;

	private Integer latestY;

	private Integer partialIncrement;
	/**
	 * Primitive, so it starts at 0 rather than null; imagesCount likewise starts at 0.
	 */
	private int selectedImageIndex;

	private GuiControlBO controlBO;

	private String labelText;

	private int imagesCount;

	private Integer value;

	private Float vstValue;

	private Integer previousValue;

	private boolean withValues;

	private Integer stepSize;
	
	private boolean fineTweak;
	
	/**
	 * Starts as INIT and changes only through setLastModifier.
	 */
	private EventSource lastModifier = EventSource.INIT;

	private static Logger LOG = LoggerFactory.getLogger(ControlContext.class);

	@Deprecated
	private ValueBO selectedValueBO;

	/**
	 * Created once and never reassigned; there is no setter, so every change goes through the map
	 * returned by getValuesIndex.
	 */
	private final Map<Long, Integer> valuesIndex = new HashMap<Long, Integer>();

	/**
	 * Private, so other classes build a context through the GuiControlBO constructor.
	 */
	private ControlContext() {

	}

	/**
	 * Stores only the control BO; boxed fields start null, primitives at 0 or false.
	 */
	public ControlContext(GuiControlBO controlBO) {
		this.controlBO = controlBO;

	}

	public Integer getMinimumValue() {
		return minimumValue;
	}

	public void setMinimumValue(Integer minimumValue) {
		this.minimumValue = minimumValue;
	}

	public Integer getMaximumValue() {
		return maximumValue;
	}

	public void setMaximumValue(Integer maximumValue) {
		this.maximumValue = maximumValue;
	}

	public Integer getValueCount() {
		return valueCount;
	}

	public void setValueCount(Integer valueCount) {
		this.valueCount = valueCount;
	}

	public GuiControlBO getControlBO() {
		return controlBO;
	}

	public void setControlBO(GuiControlBO controlBO) {
		this.controlBO = controlBO;
	}

	public String getLabelText() {
		return labelText;
	}

	public void setLabelText(String labelText) {
		this.labelText = labelText;
	}

	public Integer getInitialPositionX() {
		return initialPositionX;
	}

	public void setInitialPositionX(Integer initialPositionX) {
		this.initialPositionX = initialPositionX;
	}

	public Integer getInitialPositionY() {
		return initialPositionY;
	}

	public void setInitialPositionY(Integer initialPositionY) {
		// checkNotNull throws NullPointerException on null, so unlike initialPositionX this
		// position can only be set to a real number.
		this.initialPositionY = Preconditions.checkNotNull(initialPositionY);
	}

	public Integer getInitialPositionXOnScreen() {
		return initialPositionXOnScreen;
	}

	public void setInitialPositionXOnScreen(Integer initialPositionXOnScreen) {
		this.initialPositionXOnScreen = initialPositionXOnScreen;
	}

	public Integer getInitialPositionYOnScreen() {
		return initialPositionYOnScreen;
	}

	public void setInitialPositionYOnScreen(Integer initialPositionYOnScreen) {
		this.initialPositionYOnScreen = initialPositionYOnScreen;
	}

	public int getSelectedImageIndex() {
		return selectedImageIndex;
	}

	public void setSelectedImageIndex(int selectedImageIndex) {
		this.selectedImageIndex = selectedImageIndex;
	}

	public int getImagesCount() {
		return imagesCount;
	}

	public void setImagesCount(int imagesCount) {
		this.imagesCount = imagesCount;
	}

	public Integer getValue() {
		return value;
	}

	public void setValue(Integer value) {
		// Rejects null with NullPointerException; previousValue is not touched here, so a caller
		// that needs the old value must save it before calling.
		this.value = Preconditions.checkNotNull(value);
	}

	public Float getVstValue() {
		return vstValue;
	}

	public void setVstValue(Float vstValue) {
		this.vstValue = vstValue;
	}

	public Integer getLatestX() {
		return latestX;
	}

	public void setLatestX(Integer latestX) {
		this.latestX = latestX;
	}

	public Integer getLatestY() {
		return latestY;
	}

	public void setLatestY(Integer latestY) {
		this.latestY = latestY;
	}

	public Integer getPartialIncrement() {
		return partialIncrement;
	}

	public void setPartialIncrement(Integer partialIncrement) {
		this.partialIncrement = partialIncrement;
	}

	public Map<Long, Integer> getValuesIndex() {
		return valuesIndex;
	}

	public Integer getPreviousValue() {
		return previousValue;
	}

	public void setPreviousValue(Integer previousValue) {
		this.previousValue = previousValue;
	}

	public boolean isWithValues() {
		return withValues;
	}

	public void setWithValues(boolean withValues) {
		this.withValues = withValues;
	}

	public boolean isFineTweak() {
		return fineTweak;
	}

	public void setFineTweak(boolean fineTweak) {
		this.fineTweak = fineTweak;
	}

	public Integer getStepSize() {
		return stepSize;
	}

	public void setStepSize(Integer stepSize) {
		this.stepSize = stepSize;
	}

	public EventSource getLastModifier() {
		return lastModifier;
	}

	public void setLastModifier(EventSource lastModifier) {
		this.lastModifier = lastModifier;
	}

	
}
