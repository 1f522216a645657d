/*
 * Drives the right-click menu of the library category list and the confirmation step before
 * categories are deleted. A right-click event relabels the delete item from the categories
 * selected in PatchProxy and opens the menu at the mouse position; a click on that item opens a
 * confirmation dialog on the Swing event thread. An OK answer is sent back as a confirm event,
 * which this mediator handles by sending the DELETE_CATEGORIES command with the current selection.
 * Each step reads the selection again from PatchProxy; the mediator keeps no copy of its own.
 */
package com.renvatra.commonvst.puremvc.view.library;

import com.renvatra.commonvst.puremvc.CommonFacadeConstants;
import com.renvatra.commonvst.puremvc.model.PatchProxy;
import com.renvatra.commonvst.puremvc.view.AbstractMediator;
import com.renvatra.facade.Plugin;
import com.renvatra.hibernate.bo.PatchCategoryBO;
import com.renvatra.ui.library.LibraryCategoryContextMenu;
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

public class LibraryCategoryContextMenuMediator extends AbstractMediator<LibraryCategoryContextMenu>{

	public LibraryCategoryContextMenuMediator(LibraryCategoryContextMenu viewComponent) {
		super(ViewUtils.generatedMediatorName("LibraryCategoryContextMenuMediator"),
				viewComponent);
	}

	@Override
	public void register() {
		// The delete item's left click is mapped to UI_LIBRARY_CATEGORY_LIST_DELETE, which this
		// mediator handles itself to start the confirmation.
		registerLeftClick(getViewComponent().getDeleteItem(), CommonFacadeConstants.Event.UI_LIBRARY_CATEGORY_LIST_DELETE);
	}

	@Override
	public void handleNotification(INotification notification) {
		switch(ViewUtils.getEvent(notification)) {
		// Relabelling happens before showing so the popup text matches the categories selected
		// when the click arrives.
		case LIBRARY_CATEGORY_LIST_RIGHT_CLICKED:
				updatePopupMenuFields();
				showPopupMenu(notification);
				break;
		case UI_LIBRARY_CATEGORY_LIST_DELETE:
			confirmDeletion();
			break;
		// Raised by the dialog's OK branch below, after the user has seen which categories are
		// affected.
		case LIBRARY_CATEGORY_CONFIRM_DELETE:
			deleteSelectedCategorys();
			break;
		}		
	}

	private void deleteSelectedCategorys() {
		PatchProxy categoryProxy = (PatchProxy)retrieveProxy(PatchProxy.class);
		// With no selected categories no command is sent.
		if(!categoryProxy.getSelectedCategories().isEmpty()) {
			sendNotification(CommonFacadeConstants.Command.DELETE_CATEGORIES, categoryProxy.getSelectedCategories());
		}				
	}
	
	private void confirmDeletion() {
		confirmDeleteDialog();
	}
	
	// The answer is delivered asynchronously as a confirm or cancel notification.
	private boolean confirmDeleteDialog() {
	    // invokeLater posts the dialog to the event dispatch thread and returns at once; the
	    // answer travels only through the notifications sent inside run().
	    SwingUtilities.invokeLater( 
	            new Runnable() { 
	                public void run() { 
	                	PatchProxy patchProxy = (PatchProxy)retrieveProxy(PatchProxy.class);
	                	JPanel panel = new JPanel(new BorderLayout());
	                	panel.add(new JLabel("These categories will be deleted: "), BorderLayout.NORTH);
	                	// The scrolling name list is added only for a non-empty selection;
	                	// otherwise the dialog holds just the heading label.
	                	if(patchProxy.getSelectedCategories() != null && patchProxy.getSelectedCategories().size() > 0) {
	                		List<String> categoryNames = new ArrayList<String>();
		                	for (Iterator<PatchCategoryBO> iterator = patchProxy.getSelectedCategories().iterator(); iterator.hasNext();) {
		                		PatchCategoryBO categoryBO = (PatchCategoryBO) iterator.next();
		                		categoryNames.add(categoryBO.getName());						
		                	}
		                	JList fileList = new JList(categoryNames.toArray());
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
	                	// Only OK (value 0) confirms; Cancel or closing the dialog sends the
	                	// cancel event instead.
	                	if(0 == result) {
	                		sendNotification(CommonFacadeConstants.Event.LIBRARY_CATEGORY_CONFIRM_DELETE);
	                	} else {
	                		sendNotification(CommonFacadeConstants.Event.LIBRARY_CATEGORY_CANCEL_DELETE);	                		
	                	}
	                } 
	            }); 
		return false;
	}
	
	private void updatePopupMenuFields() {
		updateDeleteMenu();
	}

	private void updateDeleteMenu() {			
		PatchProxy patchProxy = (PatchProxy)retrieveProxy(PatchProxy.class);
		// If the proxy returns a null selection the item is left exactly as the previous
		// right-click configured it.
		if(patchProxy.getSelectedCategories() != null) {
			if(patchProxy.getSelectedCategories().isEmpty()) {
				
				// Nothing selected disables the item under a generic label.
				getViewComponent().getDeleteItem().setText("Delete selected");
				getViewComponent().getDeleteItem().setEnabled(false);
			} else if(patchProxy.getSelectedCategories().size() == 1) {
				// Exactly one category gets the singular wording.
				getViewComponent().getDeleteItem().setText("Delete 1 selected category");
				getViewComponent().getDeleteItem().setEnabled(true);
			} else {
				// Two or more use the count, for example five categories give "Delete 5 selected
				// categories".
				StringBuffer sb = new StringBuffer();
				sb.append("Delete ");
				sb.append(patchProxy.getSelectedCategories().size());
				sb.append(" selected categories");
				getViewComponent().getDeleteItem().setText(sb.toString());
				getViewComponent().getDeleteItem().setEnabled(true);
			}
		}
	}
	
	private void showPopupMenu(INotification notification) {
		// The body is cast to the MouseEvent of the right-click, so any other body type throws
		// ClassCastException; the menu appears at that event's position on its source component.
		MouseEvent e = (MouseEvent)notification.getBody();
		getViewComponent().show(e.getComponent(), e.getX(), e.getY());
	}

	@Override
	protected CommonFacadeConstants.Event[] getNotificationInterests() {
		// The category cancel event is not registered, so cancelling needs no handling here.
		return new CommonFacadeConstants.Event[] {CommonFacadeConstants.Event.LIBRARY_CATEGORY_LIST_RIGHT_CLICKED,
				CommonFacadeConstants.Event.LIBRARY_CATEGORY_CONFIRM_DELETE,
				CommonFacadeConstants.Event.UI_LIBRARY_CATEGORY_LIST_DELETE};
	}
	
}
