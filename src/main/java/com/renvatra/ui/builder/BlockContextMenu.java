/*
 * Builds the right-click menu for a block in the GUI builder, with items to add a control, edit
 * the block or delete it. Each handler reads the stored MouseEvent that opened the menu, not the
 * click on the menu item, and casts that event's source to JGroupPanel to find the block. Add and
 * edit hide the plugin's side panel, load a new panel into it, sync that panel with the block or a
 * new control, and then show it again. Deletion asks the user to confirm and then hands the block
 * to the GuiBuilderController.
 */
package com.renvatra.ui.builder;

import com.renvatra.facade.Plugin;
import com.renvatra.hibernate.bo.GuiBlockBO;
import com.renvatra.hibernate.bo.GuiControlBO;
import com.renvatra.hibernate.bo.ParameterBO;
import com.renvatra.service.GuiService;
import com.renvatra.ui.DefaultMouseListener;
import com.renvatra.ui.controllers.GuiBuilderController;
import com.renvatra.ui.enums.ControlTypeEnum;
import com.renvatra.ui.enums.Mode;
import com.renvatra.ui.panels.BlockPanel;
import com.renvatra.ui.panels.ControlPanel;
import com.renvatra.ui.panels.JGroupPanel;
import com.renvatra.ui.panels.proxy.ControlPanelProxy;

import java.awt.event.MouseEvent;

import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BlockContextMenu extends JPopupMenu {

	private static Logger LOG = LoggerFactory.getLogger(BlockContextMenu.class);

	public static final long serialVersionUID = 1L;

	private JMenuItem removeBlockItem = null;

	private JMenuItem editBlockItem = null;

	private JMenuItem addControlItem = null;

	/**
	 * Given by the caller and used only for deletion; the add and edit actions go through the
	 * Plugin singleton instead.
	 */
	private GuiBuilderController	builderController = null;

	/**
	 * The event that opened this menu. Its source must be a JGroupPanel, or the casts in the
	 * handlers throw ClassCastException.
	 */
	private MouseEvent event;

	public BlockContextMenu(GuiBuilderController builderController, MouseEvent event) {

		this.builderController = builderController;
		this.event 			   = event;
		this.addControlItem    = new JMenuItem("Add control ...");
		this.editBlockItem	   = new JMenuItem("Edit block ...");
		this.removeBlockItem   = new JMenuItem("Delete block");

		add(addControlItem);
		add(editBlockItem);
		add(removeBlockItem);

		// Clicks are handled through DefaultMouseListener's left-click hook rather than an
		// ActionListener; the right-click hook is left empty.
		addControlItem.addMouseListener(new DefaultMouseListener() {

			@Override
			public void mouseLeftClick(MouseEvent e) {

				Plugin.getInstance().getSidePanel().setVisible(false);
				Plugin.getInstance().getPluginUI();
				GuiService guiService = Plugin.getInstance().getGuiService();
				// Builds a new control that has not been saved yet, with a fresh ParameterBO bound
				// to the current plugin, and starts it as a knob.
				GuiControlBO control = new GuiControlBO();
				control.setParameter(new ParameterBO());
				control.getParameter().setPlugin(Plugin.getInstance().getPlugin());
				control.setControlType(guiService.getControlType(ControlTypeEnum.KNOB));
				ControlPanelProxy controlProxy = ControlPanelProxy.class.cast(Plugin.getInstance().getProxy(ControlPanelProxy.class));
				JGroupPanel panel = JGroupPanel.class.cast(getEvent().getSource());
				GuiBlockBO block = panel.getComponent();
				// The event's x and y are relative to the block panel that was clicked, so the new
				// control is placed where the menu was opened; the same point is also stored on
				// the proxy.
				controlProxy.setAddedBlock(block);
				controlProxy.setAddedXPos(getEvent().getX());
				controlProxy.setAddedYPos(getEvent().getY());
				control.setBlock(block);
				control.setX(getEvent().getX());
				control.setY(getEvent().getY());
				ControlPanelProxy proxy = ControlPanelProxy.class.cast(Plugin.getInstance().getProxy(ControlPanelProxy.class));
				// Mode.NEW is set before the control is selected and the view is synced, so the
				// control panel opens in create mode for this control.
				proxy.setMode(Mode.NEW);
				Plugin.getInstance().getProxy(ControlPanelProxy.class).select(control);
				Plugin.getInstance().getSidePanel().setupPanel(new ControlPanel());
				Plugin.getInstance().getSidePanel().getPanel().syncView(control);
				// The side panel is shown again only after setupPanel and syncView have run, so
				// the user never sees it half-filled.
				Plugin.getInstance().getSidePanel().setVisible(true);
	        }
			@Override
			public void mouseRightClick(MouseEvent e) {
	        }
		});

		editBlockItem.addMouseListener(new DefaultMouseListener() {

			@Override
			public void mouseLeftClick(MouseEvent e) {

				Plugin.getInstance().getSidePanel().setVisible(false);
				LOG.debug("Source: " + e.getSource());
				// Uses getEvent() and not e, because e's source is the menu item while the block
				// lives on the panel that opened the menu.
				JGroupPanel panel = JGroupPanel.class.cast(getEvent().getSource());
				Plugin.getInstance().getSidePanel().setupPanel(new BlockPanel());
				Plugin.getInstance().getSidePanel().getPanel().syncView(panel.getComponent());
				Plugin.getInstance().getSidePanel().setVisible(true);
	        }
			@Override
			public void mouseRightClick(MouseEvent e) {
	        }
		});

		removeBlockItem.addMouseListener(new DefaultMouseListener() {

			@Override
			public void mouseLeftClick(MouseEvent e) {

				LOG.debug("Source: " + e.getSource());
				// The default dialog offers Yes, No and Cancel; OK_OPTION has the same value, 0,
				// as YES_OPTION, so only Yes deletes, and No, Cancel or closing the dialog do
				// nothing.
				int response = JOptionPane.showConfirmDialog(	Plugin.getInstance().getPluginUI(),
																"Delete block?");
				if(response == JOptionPane.OK_OPTION){

					JGroupPanel panel = JGroupPanel.class.cast(getEvent().getSource());
					removeBlock(panel.getComponent());
				}
	        }
			@Override
			public void mouseRightClick(MouseEvent e) {
	        }
		});
	}


	/**
	 * Only logs and delegates; what removal does to the view or to stored data depends on the
	 * GuiBuilderController.
	 */
	private void removeBlock(GuiBlockBO block) {

		LOG.debug("Remove block");
		builderController.removeBlock(block);
	}

	public MouseEvent getEvent() {

		return event;
	}

	/**
	 * Lets the same menu be pointed at another event; the handlers read the event only when
	 * clicked, so the latest one set wins.
	 */
	public void setEvent(MouseEvent event) {

		this.event = event;
	}


	public GuiBuilderController getBuilderController() {

		return builderController;
	}
}
