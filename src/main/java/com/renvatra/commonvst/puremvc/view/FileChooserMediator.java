/*
 * Turns approval in a JFileChooser into a notification named after the event given at
 * construction. The constructor stores that event both as the only notification interest and as
 * the event to send. onRegister attaches an action listener that sends the chooser itself as body
 * when the action command is APPROVE_SELECTION. A cancel action sends nothing.
 */
package com.renvatra.commonvst.puremvc.view;

import com.renvatra.commonvst.puremvc.CommonFacadeConstants;
import com.renvatra.utils.ViewUtils;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JFileChooser;

@SuppressWarnings("serial")
public class FileChooserMediator extends AbstractMediator<JFileChooser>  {

	// ==========================================================================
    // FIELDS
    // ==========================================================================

    private CommonFacadeConstants.Event[] notificationInterests;
    /**
     * Set once in the constructor and read by the listener on each approval.
     */
    private CommonFacadeConstants.Event approveEvent;
    private CommonFacadeConstants.Event cancelEvent;

	// ==========================================================================
    // CONSTRUCTORS
    // ==========================================================================

	public FileChooserMediator(JFileChooser viewComponent, 	CommonFacadeConstants.Event approve) {
		super(ViewUtils.generatedMediatorName("FileChooser"), viewComponent);
		// The only interest is the approve event, so this mediator is also notified of its own
		// approvals.
		notificationInterests = new CommonFacadeConstants.Event[]{approve};

		approveEvent = approve;
	}

	// ==========================================================================
    // BEHAVIOR
    // ==========================================================================

	@Override
	public void onRegister() {
		addListener();
	}

	private void addListener() {
		getViewComponent().addActionListener(new AbstractAction() {

			@Override
			public void actionPerformed(ActionEvent e) {
		 		// The chooser comes from the event source rather than from the view component.
		 		final JFileChooser fileChooser = (JFileChooser) e.getSource();
		 		if (JFileChooser.APPROVE_SELECTION.equals(e.getActionCommand())) {
		 			// Sent by the enum constant's name, with the chooser as body so receivers can
		 			// read the selection.
		 			FileChooserMediator.this.sendNotification(approveEvent.name(), fileChooser);
		 		}
		 		// CANCEL_SELECTION
				// Currently not implemented
				}
		});
	}

	@Override
	protected CommonFacadeConstants.Event[] getNotificationInterests() {
		return this.notificationInterests;
	}

}
