/*
 * Drives the right-click menu of the library bank list and the deletion flow behind it. A
 * right-click event relabels the delete item from the banks selected in BankProxy and shows the
 * menu at the mouse position; choosing delete posts a Swing confirmation dialog, whose OK answer
 * comes back to this mediator as a confirm event that then sends the DELETE_BANKS command with the
 * selection. A banks-modified event reloads the bank list into LibrarySynthesizerProxy. The
 * selection is read from BankProxy again at each step, so the dialog and the command use whatever
 * is selected at that moment.
 */
package com.renvatra.commonvst.puremvc.view.library;

import com.renvatra.commonvst.puremvc.CommonFacadeConstants;
import com.renvatra.commonvst.puremvc.model.BankProxy;
import com.renvatra.commonvst.puremvc.model.library.LibrarySynthesizerProxy;
import com.renvatra.commonvst.puremvc.model.startup.ApplicationProxy;
import com.renvatra.commonvst.puremvc.view.AbstractMediator;
import com.renvatra.facade.Plugin;
import com.renvatra.hibernate.bo.BankBO;
import com.renvatra.hibernate.bo.DeviceBO;
import com.renvatra.ui.library.LibraryBankContextMenu;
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

public class LibraryBankContextMenuMediator extends AbstractMediator<LibraryBankContextMenu>{

	public LibraryBankContextMenuMediator(LibraryBankContextMenu viewComponent) {
		super(ViewUtils.generatedMediatorName("LibraryBankContextMenuMediator"),
				viewComponent);
	}

	@Override
	public void register() {
		// Left clicks on the delete item are tied to UI_LIBRARY_BANK_LIST_DELETE, an event this
		// mediator also listens for, so the click leads to the confirmation dialog.
		registerLeftClick(getViewComponent().getDeleteItem(), CommonFacadeConstants.Event.UI_LIBRARY_BANK_LIST_DELETE);
	}

	@Override
	public void handleNotification(INotification notification) {
		switch(ViewUtils.getEvent(notification)) {
		// The label is updated before the menu is shown so the popup reflects the selection size
		// at the time of the click.
		case LIBRARY_BANK_LIST_RIGHT_CLICKED:
				updatePopupMenuFields();
				showPopupMenu(notification);
				break;
		case UI_LIBRARY_BANK_LIST_DELETE:
			confirmDeletion();
			break;
		// Sent by the OK branch of the confirmation dialog below, after the user has seen the list
		// of bank names.
		case LIBRARY_BANK_CONFIRM_DELETE:
			deleteSelectedBanks();
			break;
		case LIBRARY_BANKS_MODIFIED:
			updateBanks();
			break;
		}		
	}

	private void updateBanks() {
		LibrarySynthesizerProxy librarySynthesizerProxy = (LibrarySynthesizerProxy)
				retrieveProxy(LibrarySynthesizerProxy.class);
		ApplicationProxy applicationProxy = (ApplicationProxy)retrieveProxy(ApplicationProxy.class);
		// Loads the banks of the application's current synthesizer for the first device of the
		// default settings; if that device collection is empty, next() throws
		// NoSuchElementException and the proxy keeps its old banks.
		List<BankBO> banks = librarySynthesizerProxy.findBanksBySynth(applicationProxy.getSynthesizerBO(), (DeviceBO) applicationProxy.getConfiguration().getDefaultSettings().getDevices().iterator().next());
		librarySynthesizerProxy.setBanks(banks);
	}

	private void deleteSelectedBanks() {
		BankProxy bankProxy = (BankProxy)getFacade().retrieveProxy(BankProxy.class);
		// An empty selection sends no command, so nothing is deleted.
		if(!bankProxy.getSelectedBanks().isEmpty()) {
			sendNotification(CommonFacadeConstants.Command.DELETE_BANKS, bankProxy.getSelectedBanks());
		}				
	}
	
	private void confirmDeletion() {
		confirmDeleteDialog();
	}
	
	// The answer is delivered asynchronously as a confirm or cancel notification.
	private boolean confirmDeleteDialog() {
	    // The dialog is queued on the event dispatch thread, so this method returns before the
	    // user answers and its false result carries no answer.
	    SwingUtilities.invokeLater( 
	            new Runnable() { 
	                public void run() { 
	                	BankProxy bankProxy = (BankProxy)retrieveProxy(BankProxy.class);
	                	JPanel panel = new JPanel(new BorderLayout());
	                	panel.add(new JLabel("The banks in the list will be deleted. \nPlease note that the patches of these banks will NOT be deleted."), BorderLayout.NORTH);
	                	// Bank names are listed only when something is selected; otherwise the
	                	// dialog shows just the warning text.
	                	if(bankProxy.getSelectedBanks() != null && bankProxy.getSelectedBanks().size() > 0) {
	                		List<String> bankNames = new ArrayList<String>();
		                	for (Iterator<BankBO> iterator = bankProxy.getSelectedBanks().iterator(); iterator.hasNext();) {
		                		BankBO bankBO = (BankBO) iterator.next();
		                		bankNames.add(bankBO.getName());						
		                	}
		                	JList fileList = new JList(bankNames.toArray());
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
	                	// 0 is JOptionPane.OK_OPTION; Cancel and closing the window
	                	// (CLOSED_OPTION, -1) both take the cancel branch.
	                	if(0 == result) {
	                		sendNotification(CommonFacadeConstants.Event.LIBRARY_BANK_CONFIRM_DELETE);
	                	} else {
	                		sendNotification(CommonFacadeConstants.Event.LIBRARY_BANK_CANCEL_DELETE);	                		
	                	}
	                } 
	            }); 
		return false;
	}
	
	private void updatePopupMenuFields() {
		updateDeleteMenu();
	}

	private void updateDeleteMenu() {			
		BankProxy bankProxy = (BankProxy)retrieveProxy(BankProxy.class);
		// A null selection leaves the item's text and enabled state as the last right-click set
		// them.
		if(bankProxy.getSelectedBanks() != null) {
			if(bankProxy.getSelectedBanks().isEmpty()) {
				
				// With nothing selected the item gets a generic label and is disabled, so no
				// deletion can start from the menu.
				getViewComponent().getDeleteItem().setText("Delete selected");
				getViewComponent().getDeleteItem().setEnabled(false);
			} else if(bankProxy.getSelectedBanks().size() == 1 && ((BankBO)bankProxy.getSelectedBanks().get(0)).getFactoryBank() == null) {
				// The singular label applies only to one bank without a factory bank; a single
				// bank that has one falls to the plural branch and reads "Delete 1 selected
				// banks".
				getViewComponent().getDeleteItem().setText("Delete 1 selected bank");
				getViewComponent().getDeleteItem().setEnabled(true);
			} else {
				// For example, three selected banks give "Delete 3 selected banks", with the item
				// enabled.
				StringBuffer sb = new StringBuffer();
				sb.append("Delete ");
				sb.append(bankProxy.getSelectedBanks().size());
				sb.append(" selected banks");
				getViewComponent().getDeleteItem().setText(sb.toString());
				getViewComponent().getDeleteItem().setEnabled(true);
			}
		}
	}
	
	private void showPopupMenu(INotification notification) {
		// The notification body must be the MouseEvent of the right-click; the menu opens at its
		// coordinates relative to the clicked component.
		MouseEvent e = (MouseEvent)notification.getBody();
		getViewComponent().show(e.getComponent(), e.getX(), e.getY());
	}

	@Override
	protected CommonFacadeConstants.Event[] getNotificationInterests() {
		// The cancel event is not listed, so a cancelled dialog causes no work in this mediator.
		return new CommonFacadeConstants.Event[] {CommonFacadeConstants.Event.LIBRARY_BANK_LIST_RIGHT_CLICKED,
				CommonFacadeConstants.Event.UI_LIBRARY_BANK_LIST_DELETE,
				CommonFacadeConstants.Event.LIBRARY_BANK_CONFIRM_DELETE,
				CommonFacadeConstants.Event.LIBRARY_BANKS_MODIFIED};
	}
	
}
