/*
 * Builds the right-click menu for a control in the GUI builder, with items to remove the control
 * alone, remove it with its parameter, edit it in the side panel, or edit its values in a dialog.
 * Every handler takes the stored MouseEvent that opened the menu, casts its source to
 * MoveablePanel, and reads the GuiControlBO from that panel. Removals ask the user to confirm and
 * then go to the GuiBuilderController, which this menu gets from the Plugin singleton. The edit
 * actions select the control on a proxy before they build the UI that shows it.
 */
package com.renvatra.ui.builder;

import com.renvatra.facade.Plugin;
import com.renvatra.hibernate.bo.GuiControlBO;
import com.renvatra.service.GuiService;
import com.renvatra.ui.DefaultMouseListener;
import com.renvatra.ui.builder.dialog.ValuesDialog;
import com.renvatra.ui.builder.dialog.proxy.ValuesDialogProxy;
import com.renvatra.ui.controllers.GuiBuilderController;
import com.renvatra.ui.controls.MoveableControl;
import com.renvatra.ui.controls.MoveablePanel;
import com.renvatra.ui.enums.Mode;
import com.renvatra.ui.panels.ControlPanel;
import com.renvatra.ui.panels.proxy.ControlPanelProxy;
import com.renvatra.utils.ViewUtils;

import java.awt.event.MouseEvent;

import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;

public class ControlBuilderContextMenu extends JPopupMenu {

	private JMenuItem removeControlAndParamItem = new JMenuItem("Remove control and parameter");
	private JMenuItem removeControlItem	  	    = new JMenuItem("Remove control");
	private JMenuItem editControlItem		    = new JMenuItem("Edit control");
	/**
	 * Unlike the other three items, this one is created in the constructor, before the items are
	 * added, so it is never null by the time a listener is attached.
	 */
	private JMenuItem editValuesItem			= null;

	private GuiService guiService;
	private MouseEvent event;
	private GuiControlBO controlBO;
	private MoveableControl guiControl;
	private GuiBuilderController builderController;
	
	/**
	 * The event's source must be a MoveablePanel whose component is a GuiControlBO, or the casts
	 * in the handlers fail when an item is clicked.
	 */
	public ControlBuilderContextMenu(MouseEvent e) {

		super();
        builderController = Plugin.getInstance().getGuiBuilder();
		this.guiService = Plugin.getInstance().getGuiService();
		this.editValuesItem = new JMenuItem("Edit values");
		this.event = e;
		add(removeControlAndParamItem);
		add(removeControlItem);
		add(editControlItem);
		add(editValuesItem);
			
		// Each listener is attached once, here, and each item has exactly one listener.
		addRemoveControlAndParameterListener();
		addRemoveControlListener();
		addEditControlListener();
		addEditValuesListener();
		ViewUtils.register(this);
	}

	private void addRemoveControlListener() {

		removeControlItem.addMouseListener(new DefaultMouseListener() {
			
			public void mouseLeftClick(MouseEvent e) { 

				int response = JOptionPane.showConfirmDialog(	Plugin.getInstance().getPluginUI(),
																"Delete control?");
				// As in the default yes/no/cancel dialog, OK_OPTION equals YES_OPTION, so only Yes
				// goes on to remove the control.
				if(response == JOptionPane.OK_OPTION){

					// Uses the stored event, because e here comes from the menu item and not from
					// the control panel that was clicked.
					MoveablePanel panel = MoveablePanel.class.cast(getEvent().getSource());
					removeControl(GuiControlBO.class.cast(panel.getComponent()));
				}
			}
			@Override
			public void mouseRightClick(MouseEvent e) { }
		});
	}


	private void addRemoveControlAndParameterListener() {

		removeControlAndParamItem.addMouseListener(new DefaultMouseListener() {
			
			public void mouseLeftClick(MouseEvent e) { 
				
				int response = JOptionPane.showConfirmDialog(	Plugin.getInstance().getPluginUI(),
																"Delete control AND parameter?");
				// Same confirmation rule as plain removal, but it calls the controller's
				// removeControlAndParameter instead of removeControl.
				if(response == JOptionPane.OK_OPTION){

					MoveablePanel panel = MoveablePanel.class.cast(getEvent().getSource());
					removeControlAndParameter(GuiControlBO.class.cast(panel.getComponent()));
				}
			}
			@Override
			public void mouseRightClick(MouseEvent e) { }
		});
	}

	private void addEditControlListener() {

		editControlItem.addMouseListener(new DefaultMouseListener() {
			
			public void mouseLeftClick(MouseEvent e) { 
				
				MoveablePanel panelControl = MoveablePanel.class.cast(getEvent().getSource());
				GuiControlBO controlToEdit = (GuiControlBO)panelControl.getComponent();
				Plugin.getInstance().getSidePanel().setVisible(false);
				Plugin.getInstance().getPluginUI();
				Plugin.getInstance().getGuiService();
				GuiControlBO control = controlToEdit;
				ControlPanelProxy proxy = ControlPanelProxy.class.cast(Plugin.getInstance().getProxy(ControlPanelProxy.class));
				// The control is selected on the proxy before the side panel is rebuilt and
				// synced, so the proxy already holds the control when the new ControlPanel is
				// shown.
				proxy.select(controlToEdit);
				Plugin.getInstance().getSidePanel().setupPanel(new ControlPanel());
				Plugin.getInstance().getSidePanel().getPanel().syncView(control);
				// Mode.UPDATE is set after syncView, while the block menu's add action sets
				// Mode.NEW before it; moving this line before syncView changes which mode is in
				// force during the sync.
				proxy.setMode(Mode.UPDATE);
				// The clicked control panel is revalidated and repainted before the side panel is
				// shown again.
				panelControl.revalidate();
				panelControl.repaint();				
				Plugin.getInstance().getSidePanel().setVisible(true);					
			}
			@Override
			public void mouseRightClick(MouseEvent e) { }
		});
	}

	private void addEditValuesListener() {
		
		editValuesItem.addMouseListener(new DefaultMouseListener() {
			
			public void mouseLeftClick(MouseEvent e) { 
				
				MoveablePanel panelControl = MoveablePanel.class.cast(getEvent().getSource());
				GuiControlBO controlToEdit = (GuiControlBO)panelControl.getComponent();
				
				Plugin.getInstance().getSidePanel().setVisible(false);
				Plugin.getInstance().getPluginUI();
				Plugin.getInstance().getGuiService();
				GuiControlBO control = controlToEdit;
				// The control is selected on the values proxy before the dialog is built, and the
				// dialog is owned by the application frame.
				ValuesDialogProxy proxy = ValuesDialogProxy.class.cast(Plugin.getInstance().getProxy(ValuesDialogProxy.class));
				proxy.select(control);
				ValuesDialog valuesWindow = new ValuesDialog(Plugin.getInstance().getApplicationFrame());
				valuesWindow.setVisible(true);			
			}
			@Override
			public void mouseRightClick(MouseEvent e) { }
		});
	}
	
	/**
	 * Removes the control and its parameter in a single controller call; removeControl below
	 * passes only the control.
	 */
	private void removeControlAndParameter(GuiControlBO control) {

		builderController.removeControlAndParameter(control);
	}
	
	private void removeControl(GuiControlBO control) {
		
		builderController.removeControl(control);
	}

	public MouseEvent getEvent() {
		return event;
	}

	public void setEvent(MouseEvent event) {
		this.event = event;
	}
}
