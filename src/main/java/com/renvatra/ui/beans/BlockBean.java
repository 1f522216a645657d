/*
 * Property holder with a getter and setter per field, which is what Dozer's copy by property name
 * works through.
 */
package com.renvatra.ui.beans;

/**
 * Flat copy of a GuiBlockBO for JSON, filled by Dozer through the matching property names. It
 * leaves out the parent panel and the controls, whose back references would make Gson loop.
 */
public class BlockBean {

	/**
	 * Boxed types let each property stay null when the source has no value, which a primitive
	 * could not.
	 */
	private Long id;
	private String code;
	private String label;
	/**
	 * Position and size in pixels, matching the GuiBlockBO properties that BuilderPopUpListener
	 * fills from a click point and the default block size.
	 */
	private Integer x;
	private Integer y;
	private Integer width;
	private Integer height;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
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
}
