/*
 * Popup menu of patch actions: sending the edit patch, loading an init patch and, when the plugin
 * properties allow it, sending all sound off. Every action delegates to the
 * SynchronizationController held in a field, so setSynchronizationController must be called before
 * any item is clicked. Items react only through DefaultMouseListener's left-click callback; their
 * right-click handlers are empty.
 */
package com.renvatra.ui.menu;

import com.renvatra.commonvst.puremvc.CommonFacadeConstants;
import com.renvatra.commonvst.puremvc.model.PatchProxy;
import com.renvatra.facade.Plugin;
import com.renvatra.hibernate.bo.PatchBO;
import com.renvatra.ui.DefaultMouseListener;
import com.renvatra.ui.enums.NotificationType;
import com.renvatra.ui.library.controllers.SynchronizationController;
import com.renvatra.ui.utils.UIUtils;

import java.awt.event.MouseEvent;

import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JSeparator;

public class PatchPopUpMenu extends JPopupMenu {
	
	public static final long serialVersionUID = 1L;
	/**
	 * Shared by all three item handlers; it stays null until the setter is called.
	 */
	private SynchronizationController synchronizationController;
	
	
	public PatchPopUpMenu() {
		addSendPatch();
		add(new JSeparator());
		addInitPatch();
		add(new JSeparator());
		addAllSoundOff();
	}


	private void addSendPatch() {
		JMenuItem sendPatch = new JMenuItem("Send Patch");
		sendPatch.addMouseListener(new DefaultMouseListener() {
			@Override
			public void mouseRightClick(MouseEvent e) {}
			@Override
			public void mouseLeftClick(MouseEvent e) {
				PatchBO editPatch = Plugin.getInstance().getPlugin().getContext().getEditPatch();
				// With no edit patch in the plugin context, a warning notification is shown and
				// nothing is sent to the controller.
				if (editPatch == null) {
					Plugin.getInstance().getFacade().sendNotification(
						CommonFacadeConstants.Event.SHOW_NOTIFICATION,
						UIUtils.buildNotification("Nothing to send", "No patch selected", NotificationType.WARNING)
					);
					return;
				}
				synchronizationController.sendPatchToEditBuffer();
			}
		});
		add(sendPatch);
	}


	private void addAllSoundOff() {
		// Checked once at construction, so the item is not added later if the property changes.
		if (Plugin.getInstance().getPluginProperties().isAllSoundOffAvailable()) {
			JMenuItem allSoundOff = new JMenuItem("All sound off");
			allSoundOff.addMouseListener(new DefaultMouseListener() {
				@Override
				public void mouseRightClick(MouseEvent e) {}
				
				@Override
				public void mouseLeftClick(MouseEvent e) {
					synchronizationController.sendAllSoundOff();
				}
			});
			add(allSoundOff);
		}
	}

	
	private void addInitPatch() {
		JMenuItem initPatch = new JMenuItem("Init Patch");
		initPatch.addMouseListener(new DefaultMouseListener() {
			@Override
			public void mouseRightClick(MouseEvent e) {}
			
			@Override
			public void mouseLeftClick(MouseEvent e) {
				int response = JOptionPane.showConfirmDialog(
					Plugin.getInstance().getPluginUI(),
					"Send init patch? Current patch will be lost"
				);
				// The two-argument dialog offers Yes, No and Cancel; Yes returns 0, which equals
				// OK_OPTION, so only that answer applies the init patch and any other answer or
				// closing the dialog changes nothing.
				if (JOptionPane.OK_OPTION == response) {
					synchronizationController.applyInitPatch();
					// The same PatchBO built from the init sysex becomes the edit patch and both
					// the proxy's current and modified patch, and listeners then receive its sysex
					// through the same event used for a patch received from the synth.
					PatchBO initPatch = new PatchBO(synchronizationController.getSysex().getInitPatch());
					synchronizationController.updateEditPatch(initPatch);
					PatchProxy patchProxy = Plugin.getInstance().getFacade().retrieveProxy(PatchProxy.class);
					patchProxy.setCurrentPatch(initPatch);
					patchProxy.setCurrentModifiedPatch(initPatch);
					patchProxy.setPatchType("BUFFER");
					Plugin.getInstance().getFacade().sendNotification(CommonFacadeConstants.Event.SYNTH_PATCH_RECEIVED, initPatch.getSysex());
				}
			}
		});
		add(initPatch);
	}

	public SynchronizationController getSynchronizationController() {
		return synchronizationController;
	}

	public void setSynchronizationController(
			SynchronizationController synchronizationController) {
		this.synchronizationController = synchronizationController;
	}

}
