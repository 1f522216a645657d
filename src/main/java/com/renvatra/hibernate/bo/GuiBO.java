/*
 * Names a plugin GUI panel by code and owns its ordered list of blocks, which starts empty and is
 * returned and replaced by reference.
 */
package com.renvatra.hibernate.bo;

import java.util.ArrayList;
import java.util.List;

/**
 * Business object for a GUI panel of a plugin and its blocks.
 */
public class GuiBO extends AbstractBO {

	private static final long serialVersionUID = 1L;

	private String code;
	private List<GuiBlockBO> blocks = new ArrayList<GuiBlockBO>();

	public GuiBO() {
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public List<GuiBlockBO> getBlocks() {
		return blocks;
	}

	public void setBlocks(List<GuiBlockBO> blocks) {
		this.blocks = blocks;
	}
}
