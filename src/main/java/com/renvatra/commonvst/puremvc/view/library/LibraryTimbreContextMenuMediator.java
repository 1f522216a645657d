/*
 * Drives the right-click menu of the timbre library list from the selection held in TimbreProxy. A
 * right-click notification sets the delete item's text and enabled state, then shows the menu at
 * the mouse position. Clicking delete sends UI_LIBRARY_TIMBRE_LIST_DELETE, which opens a
 * confirmation dialog listing the selected names. Choosing OK sends LIBRARY_TIMBRE_CONFIRM_DELETE,
 * which this mediator handles by sending the DELETE_TIMBRES command with the selection, so
 * deletion takes two notification round-trips.
 */
package com.renvatra.commonvst.puremvc.view.library;

import com.renvatra.commonvst.puremvc.CommonFacadeConstants;
import com.renvatra.commonvst.puremvc.model.TimbreProxy;
import com.renvatra.commonvst.puremvc.view.AbstractMediator;
import com.renvatra.facade.Plugin;
import com.renvatra.hibernate.bo.TimbreBO;
import com.renvatra.ui.library.LibraryTimbreContextMenu;
import com.renvatra.utils.ViewUtils;

import java.awt.BorderLayout;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

import org.puremvc.java.multicore.interfaces.INotification;

/**
 * <p>
 * Mediator for {@link LibraryTimbreContextMenu}
 * <p>
 */
public class LibraryTimbreContextMenuMediator extends AbstractMediator<LibraryTimbreContextMenu> {

	public LibraryTimbreContextMenuMediator(LibraryTimbreContextMenu viewComponent) {
		super(ViewUtils.generatedMediatorName("LibraryTimbreContextMenuMediator"), viewComponent);
	}

	@Override
	public void register() {
		// A left click on the delete item becomes a notification that this mediator receives
		// itself in handleNotification.
		registerLeftClick(getViewComponent().getDeleteItem(), CommonFacadeConstants.Event.UI_LIBRARY_TIMBRE_LIST_DELETE);
	}

	@Override
	public void handleNotification(INotification notification) {
		switch (ViewUtils.getEvent(notification)) {
		case LIBRARY_TIMBRE_LIST_RIGHT_CLICKED:
			updatePopupMenuFields();
			showPopupMenu(notification);
			break;
		case UI_LIBRARY_TIMBRE_LIST_DELETE:
			confirmDeletion();
			break;
		case LIBRARY_TIMBRE_CONFIRM_DELETE:
			deleteSelectedTimbres();
			break;
		}
	}

	@Override
	protected CommonFacadeConstants.Event[] getNotificationInterests() {
		return new CommonFacadeConstants.Event[] { 
				CommonFacadeConstants.Event.LIBRARY_TIMBRE_LIST_RIGHT_CLICKED,
				CommonFacadeConstants.Event.LIBRARY_TIMBRE_CONFIRM_DELETE,
				CommonFacadeConstants.Event.UI_LIBRARY_TIMBRE_LIST_DELETE
				
		};
	}

	/**
	 * When the selection is empty, no command is sent.
	 */
	private void deleteSelectedTimbres() {
		TimbreProxy timbreProxy = getFacade().retrieveProxy(TimbreProxy.class);
		if (!timbreProxy.getSelectedTimbres().isEmpty()){
			sendNotification(CommonFacadeConstants.Command.DELETE_TIMBRES, timbreProxy.getSelectedTimbres());
		}
	}

	private void confirmDeletion() {
		confirmDeleteDialog();
	}

	/**
	 * The dialog is queued with invokeLater, so this method returns false before the user answers.
	 * The real answer travels only through the notifications sent from run().
	 */
	private boolean confirmDeleteDialog() {
		SwingUtilities.invokeLater(
			new Runnable(){
			public void run() {
				TimbreProxy timbreProxy = (TimbreProxy) retrieveProxy(TimbreProxy.class);
				JPanel panel = new JPanel(new BorderLayout());
				panel.add(new JLabel("These timbres will be deleted: "), BorderLayout.NORTH);
				// The scrolling list of names is added only for a non-empty selection. Otherwise
				// the dialog shows just the header label.
				if (timbreProxy.getSelectedTimbres()!=null && timbreProxy.getSelectedTimbres().size()>0){
					List<String> timbreNames = new ArrayList<String>();
					for (TimbreBO timbreBO : timbreProxy.getSelectedTimbres()){
						timbreNames.add(timbreBO.getName());
					}
					JList fileList  = new JList(timbreNames.toArray());
					JScrollPane scroll = new JScrollPane();
					scroll.setViewportView(fileList);
					panel.add(scroll, BorderLayout.CENTER);
				}
				
				int result = JOptionPane.showConfirmDialog(Plugin.getInstance().getApplicationFrame(), panel,
						"Confirmation", JOptionPane.OK_CANCEL_OPTION, JOptionPane.WARNING_MESSAGE);
				// Cancel or closing the dialog sends LIBRARY_TIMBRE_CANCEL_DELETE.
				if (JOptionPane.OK_OPTION == result){
					// The outer-class qualifier calls the mediator's sendNotification from inside
					// the anonymous Runnable.
					LibraryTimbreContextMenuMediator.this.sendNotification(CommonFacadeConstants.Event.LIBRARY_TIMBRE_CONFIRM_DELETE);
				}else{
					LibraryTimbreContextMenuMediator.this.sendNotification(CommonFacadeConstants.Event.LIBRARY_TIMBRE_CANCEL_DELETE);
				}
			}
			});
		
		
		return false;
	}

	private void updatePopupMenuFields() {
		updateDeleteMenu();
	}

	/**
	 * No selection gives "Delete selected", disabled. One gives "Delete 1 selected timbre". Three
	 * gives "Delete 3 selected timbres", enabled. A null selection leaves the item unchanged.
	 */
	private void updateDeleteMenu() {
		TimbreProxy timbreProxy = (TimbreProxy) retrieveProxy(TimbreProxy.class);

		if (timbreProxy.getSelectedTimbres() != null){
			if (timbreProxy.getSelectedTimbres().isEmpty()){
				getViewComponent().getDeleteItem().setText("Delete selected");
				getViewComponent().getDeleteItem().setEnabled(false);
			}else if (timbreProxy.getSelectedTimbres().size()==1){
				getViewComponent().getDeleteItem().setText("Delete 1 selected timbre");
				getViewComponent().getDeleteItem().setEnabled(true);
			}else{
				StringBuffer sb = new StringBuffer();
				sb.append("Delete ");
				sb.append(timbreProxy.getSelectedTimbres().size());
				sb.append(" selected timbres");
				getViewComponent().getDeleteItem().setText(sb.toString());
				getViewComponent().getDeleteItem().setEnabled(true);
			}
			
		}
		
	}

	private void showPopupMenu(INotification notification) {
		// The notification body must be a MouseEvent. The menu opens at its coordinates relative
		// to the clicked component.
		MouseEvent event = (MouseEvent)notification.getBody();
		getViewComponent().show(event.getComponent(), event.getX(), event.getY());
		
	}

}
