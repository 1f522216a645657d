/*
 * Maps a GUI panel's code and blocks into a GuiBO. Blocks are mapped through GuiBlockEntity.getBO,
 * which in turn maps their controls. One getBO call on this entity therefore builds the whole tree
 * of panel, blocks and controls, with both back-references filled in.
 */
package com.renvatra.hibernate.entity;

import com.renvatra.hibernate.bo.GuiBO;
import com.renvatra.hibernate.bo.GuiBlockBO;

import java.util.ArrayList;
import java.util.List;

/**
 * Persistent GUI panel of a plugin with its blocks, mapped to GuiBO via newBOFromEntity.
 */
public class GuiEntity extends AbstractEntity<GuiBO> {
	private static final long serialVersionUID = 1L;
	private String code;
	/**
	 * Starts empty; a null list still gives the BO an empty block list.
	 */
	private List<GuiBlockEntity> blocks = new ArrayList<GuiBlockEntity>();

	public String getCode() {
		return code;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public List<GuiBlockEntity> getBlocks() {
		return blocks;
	}
	public void setBlocks(List<GuiBlockEntity> blocks) {
		this.blocks = blocks;
	}

	@Override
	public GuiBO newBOFromEntity() {
		GuiBO bo = new GuiBO();
		bo.setId(getId());
		bo.setCode(code);
		List<GuiBlockBO> blocks = new ArrayList<GuiBlockBO>();
		mapBOCollection(this.blocks, blocks);
		// The blocks get their back-reference here; GuiBlockEntity leaves it to its GUI.
		for (GuiBlockBO block : blocks) {
			block.setGuiBO(bo);
		}
		bo.setBlocks(blocks);
		return bo;
	}
}
