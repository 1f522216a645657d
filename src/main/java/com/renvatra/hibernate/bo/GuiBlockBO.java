/*
 * Describes one block of a GUI panel: code, label, position and size as boxed integers, a back
 * link to its panel and the list of controls placed in it.
 */
package com.renvatra.hibernate.bo;

import java.util.ArrayList;
import java.util.List;

/**
 * Business object for a block of a GUI panel: its position, size, label and controls.
 */
public class GuiBlockBO extends AbstractBO {

	private static final long serialVersionUID = 1L;

	private String code;
	private String label;
	private Integer x;
	private Integer y;
	private Integer width;
	private Integer height;
	/**
	 * Back link to the owning panel; setting it does not add this block to that panel's block
	 * list.
	 */
	private GuiBO guiBO;
	/**
	 * Starts empty and is handed out as the live list, so callers add controls through
	 * getControls.
	 */
	private List<GuiControlBO> controls = new ArrayList<GuiControlBO>();

	public GuiBlockBO() {
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public Integer getX() {
		return x;
	}

	public void setX(Integer x) {
		this.x = x;
	}

	public Integer getY() {
		return y;
	}

	public void setY(Integer y) {
		this.y = y;
	}

	public Integer getWidth() {
		return width;
	}

	public void setWidth(Integer width) {
		this.width = width;
	}

	public Integer getHeight() {
		return height;
	}

	public void setHeight(Integer height) {
		this.height = height;
	}

	public GuiBO getGuiBO() {
		return guiBO;
	}

	public void setGuiBO(GuiBO guiBO) {
		this.guiBO = guiBO;
	}

	public List<GuiControlBO> getControls() {
		return controls;
	}

	public void setControls(List<GuiControlBO> controls) {
		this.controls = controls;
	}
}
