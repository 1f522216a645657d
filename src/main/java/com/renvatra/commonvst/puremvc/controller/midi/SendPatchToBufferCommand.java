/*
 * Converts the selected patch into its buffer form using the PatchProxy's sysex definition, then
 * dispatches it. SEND_PATCH and PATCH_SENT_TO_BUFFER carry the buffer patch, while SET_PATCH
 * carries the original selection. Finally the buffer sysex is pushed to the context receiver's
 * sysex observers.
 */
package com.renvatra.commonvst.puremvc.controller.midi;

import com.google.common.base.Preconditions;
import com.renvatra.commonvst.puremvc.CommonFacadeConstants;
import com.renvatra.commonvst.puremvc.controller.AbstractSimpleCommand;
import com.renvatra.commonvst.puremvc.model.PatchProxy;
import com.renvatra.facade.Plugin;
import com.renvatra.hibernate.bo.PatchBO;

import org.puremvc.java.multicore.interfaces.INotification;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Sends a patch to the BUFFER wrapped in a {@link INotification}.
 * 
 */
public class SendPatchToBufferCommand extends AbstractSimpleCommand {
	private static Logger LOG = LoggerFactory.getLogger(SendPatchToBufferCommand.class);

	@Override
	public void executeCommand(final INotification notification) {
		Preconditions.checkNotNull(notification.getBody());

		// The body is cast without a type check, so a body that is not a PatchBO throws
		// ClassCastException.
		PatchBO selectedPatch = (PatchBO) notification.getBody();

		PatchProxy patchProxy = getFacade().retrieveProxy(PatchProxy.class);
		if (selectedPatch != null) {
			LOG.debug(selectedPatch.getSysex());
			PatchBO patchForBuffer = patchProxy.getSysexDefinition().getPatchForBuffer(selectedPatch);
			sendNotification(CommonFacadeConstants.Command.SEND_PATCH, patchForBuffer);
			sendNotification(CommonFacadeConstants.Event.PATCH_SENT_TO_BUFFER, patchForBuffer);
			sendNotification(CommonFacadeConstants.Event.SET_PATCH, selectedPatch);

			Plugin.getInstance().getPlugin().getContext().getReceiver().notifySysExReceiverObservers(patchForBuffer.getSysex());
		}
	}
}
