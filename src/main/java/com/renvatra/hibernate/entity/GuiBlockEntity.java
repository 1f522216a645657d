/*
 * Holds a block's code, label, position, size and controls, and maps them into a GuiBlockBO whose
 * controls point back to it. Each control is first mapped by GuiControlEntity.getBO and then given
 * this block's BO as its block. The link from a control BO to its block therefore exists only
 * after this method has run.
 */
package com.renvatra.hibernate.entity;

import com.renvatra.hibernate.bo.GuiBlockBO;
import com.renvatra.hibernate.bo.GuiControlBO;

import java.util.ArrayList;
import java.util.List;

/**
 * Persistent block of a GUI panel: its position, size and controls. gui is the owning panel
 * (guiBO on the BO side); newBOFromEntity leaves that back-reference to GuiEntity.
 */
public class GuiBlockEntity extends AbstractEntity<GuiBlockBO> {
	private static final long serialVersionUID = 1L;
	private String code;
	private String label;
	private Integer x;
	private Integer y;
	private Integer width;
	private Integer height;
	private GuiEntity gui;
	/**
	 * Starts empty; if it is set to null, the BO still gets an empty control list because
	 * mapBOCollection skips a null source.
	 */
	private List<GuiControlEntity> controls = new ArrayList<GuiControlEntity>();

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
	public GuiEntity getGui() {
		return gui;
	}
	public void setGui(GuiEntity gui) {
		this.gui = gui;
	}
	public List<GuiControlEntity> getControls() {
		return controls;
	}
	public void setControls(List<GuiControlEntity> controls) {
		this.controls = controls;
	}

	@Override
	public GuiBlockBO newBOFromEntity() {
		GuiBlockBO bo = new GuiBlockBO();
		bo.setId(getId());
		bo.setCode(code);
		bo.setLabel(label);
		bo.setX(x);
		bo.setY(y);
		bo.setWidth(width);
		bo.setHeight(height);
		List<GuiControlBO> controls = new ArrayList<GuiControlBO>();
		mapBOCollection(this.controls, controls);
		// Runs after mapping, so every control BO, however getBO obtained it, ends up pointing at
		// this block's BO.
		for (GuiControlBO control : controls) {
			control.setBlock(bo);
		}
		bo.setControls(controls);
		return bo;
	}
}
