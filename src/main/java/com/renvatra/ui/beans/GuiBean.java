/*
 * Top-level JSON shape of a panel: its id, code and flat list of block beans.
 */
package com.renvatra.ui.beans;

import java.util.ArrayList;
import java.util.List;

/**
 * Copy of a GUI panel (GuiBO) for JSON, filled by Dozer through the matching property names; its
 * blocks become BlockBeans.
 */
public class GuiBean {

	private Long id;
	private String code;
	/**
	 * Starts as an empty list rather than null, so a panel with no blocks still gives an empty
	 * list; setBlocks replaces the list object instead of copying into it.
	 */
	private List<BlockBean> blocks = new ArrayList<BlockBean>();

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

	public List<BlockBean> getBlocks() {
		return blocks;
	}

	public void setBlocks(List<BlockBean> blocks) {
		this.blocks = blocks;
	}
}
