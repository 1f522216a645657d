/*
 * Drives the right-click menu of the library session list and the confirmed deletion of the
 * sessions selected there. On a right-click event it labels the delete item from the size of the
 * selection in SessionProxy and shows the menu under the mouse; choosing delete queues a
 * confirmation dialog on the Swing event thread. Pressing OK sends a confirm event back to this
 * mediator, which then sends the DELETE_SESSIONS command carrying the selected sessions. The
 * selection lives in SessionProxy and is fetched anew at each of these steps.
 */
package com.renvatra.commonvst.puremvc.view.library;

import com.renvatra.commonvst.puremvc.CommonFacadeConstants;
import com.renvatra.commonvst.puremvc.model.SessionProxy;
import com.renvatra.commonvst.puremvc.view.AbstractMediator;
import com.renvatra.facade.Plugin;
import com.renvatra.hibernate.bo.SessionBO;
import com.renvatra.ui.library.LibrarySessionContextMenu;
import com.renvatra.utils.ViewUtils;

import java.awt.BorderLayout;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

import org.puremvc.java.multicore.interfaces.INotification;

public class LibrarySessionContextMenuMediator extends AbstractMediator<LibrarySessionContextMenu>{

	public LibrarySessionContextMenuMediator(LibrarySessionContextMenu viewComponent) {
		super(ViewUtils.generatedMediatorName("LibrarySessionContextMenuMediator"),
				viewComponent);
	}

	@Override
	public void register() {
		// A left click on the delete item becomes UI_LIBRARY_SESSION_LIST_DELETE, which this
		// mediator listens for to open the confirmation dialog.
		registerLeftClick(getViewComponent().getDeleteItem(), CommonFacadeConstants.Event.UI_LIBRARY_SESSION_LIST_DELETE);
	}

	@Override
	public void handleNotification(INotification notification) {
		switch(ViewUtils.getEvent(notification)) {
		// The menu text is refreshed first so the shown popup counts the sessions selected at this
		// click.
		case LIBRARY_SESSION_LIST_RIGHT_CLICKED:
				updatePopupMenuFields();
				showPopupMenu(notification);
				break;
		case UI_LIBRARY_SESSION_LIST_DELETE:
			confirmDeletion();
			break;
		// Comes from the OK branch of the dialog below once the user agrees to the listed
		// sessions.
		case LIBRARY_SESSION_CONFIRM_DELETE:
			deleteSelectedSessions();
			break;
		}		
	}

	private void deleteSelectedSessions() {
		SessionProxy sessionProxy = (SessionProxy)getFacade().retrieveProxy(SessionProxy.class);
		// An empty selection sends nothing, so the command never receives an empty list from here.
		if(!sessionProxy.getSelectedSessions().isEmpty()) {
			sendNotification(CommonFacadeConstants.Command.DELETE_SESSIONS, sessionProxy.getSelectedSessions());
		}				
	}
	
	private void confirmDeletion() {
		confirmDeleteDialog();
	}
	
	// The answer is delivered asynchronously as a confirm or cancel notification.
	private boolean confirmDeleteDialog() {
	    // Because the dialog runs later on the event dispatch thread, the boolean returned here is
	    // not the user's choice.
	    SwingUtilities.invokeLater( 
	            new Runnable() { 
	                public void run() { 
	                	SessionProxy sessionProxy = (SessionProxy)retrieveProxy(SessionProxy.class);
	                	JPanel panel = new JPanel(new BorderLayout());
	                	panel.add(new JLabel("These sessions will be deleted: "), BorderLayout.NORTH);
	                	// Session names are shown only when the selection is non-null and
	                	// non-empty; otherwise only the label appears.
	                	if(sessionProxy.getSelectedSessions() != null && sessionProxy.getSelectedSessions().size() > 0) {
	                		List<String> sessionNames = new ArrayList<String>();
		                	for (Iterator<SessionBO> iterator = sessionProxy.getSelectedSessions().iterator(); iterator.hasNext();) {
		                		SessionBO sessionBO = (SessionBO) iterator.next();
		                		sessionNames.add(sessionBO.getName());						
		                	}
		                	JList fileList = new JList(sessionNames.toArray());
		                	JScrollPane scroll = new JScrollPane();
		                	scroll.setViewportView(fileList);
		                	panel.add(scroll, BorderLayout.CENTER);
	                	}
	                	int result = JOptionPane.showConfirmDialog(
	                			((Plugin)Plugin.getInstance()).getApplicationFrame(), 
	                			panel,
	                			"Confirmation",
	                			JOptionPane.OK_CANCEL_OPTION,
	                			JOptionPane.WARNING_MESSAGE);
	                	// The comparison with 0 tests for JOptionPane.OK_OPTION; every other
	                	// result, including a closed window, counts as cancel.
	                	if(0 == result) {
	                		sendNotification(CommonFacadeConstants.Event.LIBRARY_SESSION_CONFIRM_DELETE);
	                	} else {
	                		sendNotification(CommonFacadeConstants.Event.LIBRARY_SESSION_CANCEL_DELETE);	                		
	                	}
	                } 
	            }); 
		return false;
	}
	
	private void updatePopupMenuFields() {
		updateDeleteMenu();
	}

	private void updateDeleteMenu() {			
		SessionProxy sessionProxy = (SessionProxy)retrieveProxy(SessionProxy.class);
		// A null selection skips all updates, leaving the item's previous text and enabled state.
		if(sessionProxy.getSelectedSessions() != null) {
			if(sessionProxy.getSelectedSessions().isEmpty()) {
				
				// No selected sessions disables the item with a generic label.
				getViewComponent().getDeleteItem().setText("Delete selected");
				getViewComponent().getDeleteItem().setEnabled(false);
			} else if(sessionProxy.getSelectedSessions().size() == 1) {
				// One session uses the singular wording.
				getViewComponent().getDeleteItem().setText("Delete 1 selected session");
				getViewComponent().getDeleteItem().setEnabled(true);
			} else {
				// Larger selections embed the count, for example two sessions give "Delete 2
				// selected sessions".
				StringBuffer sb = new StringBuffer();
				sb.append("Delete ");
				sb.append(sessionProxy.getSelectedSessions().size());
				sb.append(" selected sessions");
				getViewComponent().getDeleteItem().setText(sb.toString());
				getViewComponent().getDeleteItem().setEnabled(true);
			}
		}
	}
	
	private void showPopupMenu(INotification notification) {
		// Expects the right-click MouseEvent as body and opens the popup at its x and y on the
		// component that received the click.
		MouseEvent e = (MouseEvent)notification.getBody();
		getViewComponent().show(e.getComponent(), e.getX(), e.getY());
	}

	@Override
	protected CommonFacadeConstants.Event[] getNotificationInterests() {
		// LIBRARY_SESSION_CANCEL_DELETE is not registered, so a cancelled dialog triggers nothing
		// in this mediator.
		return new CommonFacadeConstants.Event[] {CommonFacadeConstants.Event.LIBRARY_SESSION_LIST_RIGHT_CLICKED,
				CommonFacadeConstants.Event.LIBRARY_SESSION_CONFIRM_DELETE,
				CommonFacadeConstants.Event.UI_LIBRARY_SESSION_LIST_DELETE};
	}
	
}
