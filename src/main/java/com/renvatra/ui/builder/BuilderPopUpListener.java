/*
 * Adds blocks to a GUI page in build mode. A popup trigger on the page opens a one-item menu at
 * the click point. A left click on that item runs addBlock with the trigger's point; addBlock asks
 * for a name, fills a GuiBlockBO with the default size and hands it with the page to the
 * GuiBuilderController. The controller and page come from the constructor, and nothing else is
 * kept between popups.
 */
package com.renvatra.ui.builder;

import com.renvatra.facade.Plugin;
import com.renvatra.hibernate.bo.GuiBO;
import com.renvatra.hibernate.bo.GuiBlockBO;
import com.renvatra.ui.DefaultMouseListener;
import com.renvatra.ui.controllers.GuiBuilderController;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;

/**
 * Build-mode listener of a GUI page: the popup trigger opens a menu that adds a new block to the
 * page at the clicked point.
 */
public class BuilderPopUpListener extends MouseAdapter {

	/**
	 * Size of a new block; it can be resized afterwards.
	 */
	private static final int BLOCK_WIDTH = 200;
	/**
	 * New blocks are 200 x 150 pixels whatever their name or position.
	 */
	private static final int BLOCK_HEIGHT = 150;

	private final GuiBuilderController builderController;

	private final GuiBO panel;

	public BuilderPopUpListener(GuiBuilderController builderController, GuiBO panel) {

		this.builderController = builderController;
		this.panel = panel;
	}

	/**
	 * Depending on the platform, the popup trigger arrives on press or on release, so both
	 * handlers check it.
	 */
	@Override
	public void mousePressed(MouseEvent e) {

		if (e.isPopupTrigger()) {
			doPop(e);
		}
	}

	@Override
	public void mouseReleased(MouseEvent e) {

		if (e.isPopupTrigger()) {
			doPop(e);
		}
	}

	/**
	 * Each popup gets a fresh menu that keeps this event, whose point places the new block.
	 */
	private void doPop(final MouseEvent event) {

		JPopupMenu menu = new JPopupMenu();
		JMenuItem addBlockItem = new JMenuItem("Add block ...");
		menu.add(addBlockItem);

		// The item reacts through DefaultMouseListener callbacks rather than an ActionListener;
		// the right-click callback is left empty, so only a left click on the item adds a block.
		addBlockItem.addMouseListener(new DefaultMouseListener() {

			@Override
			public void mouseLeftClick(MouseEvent e) {

				// These are the coordinates of the trigger that opened the menu, relative to the
				// page component, not those of the click on the menu item.
				addBlock(event.getX(), event.getY());
			}

			@Override
			public void mouseRightClick(MouseEvent e) {
			}
		});

		menu.show(event.getComponent(), event.getX(), event.getY());
	}

	/**
	 * Asks for the block name; cancel or a blank name adds nothing. The code is the page code
	 * plus the name in upper case with other characters as '_', e.g. "Osc 1" on FRONT_PANEL
	 * gives FRONT_PANEL_OSC_1. addNewBlock saves the block; the page is then repainted to show it.
	 */
	private void addBlock(int x, int y) {

		String label = JOptionPane.showInputDialog(Plugin.getInstance().getPluginUI(), "Block name:");
		if (label == null || label.trim().isEmpty()) {
			return;
		}

		GuiBlockBO block = new GuiBlockBO();
		block.setLabel(label.trim());
		// Each run of characters outside A-Z and 0-9 becomes one '_': "Env / Filter" on page MAIN
		// gives MAIN_ENV_FILTER. A trimmed name that starts or ends with such characters keeps
		// that '_', e.g. "(Mod)" gives MAIN__MOD_.
		block.setCode(panel.getCode() + "_" + label.trim().toUpperCase().replaceAll("[^A-Z0-9]+", "_"));
		block.setX(x);
		block.setY(y);
		block.setWidth(BLOCK_WIDTH);
		block.setHeight(BLOCK_HEIGHT);

		builderController.addNewBlock(panel, block);
		builderController.getPanel(panel).repaint();
	}
}
