/*
 * Ends a first-time synchronization by running two subcommands in order. The first reconnects the
 * input device's transmitter to the context's regular receiver, taking it back from the full dump
 * receiver. The second clears the plugin's synchronizing flag. An input device that cannot be
 * reached is reported with a MIDI_UNAVAILABLE notification carrying the device, instead of an
 * exception.
 */
package com.renvatra.commonvst.puremvc.controller.dump;

import com.renvatra.commonvst.puremvc.CommonFacadeConstants;
import com.renvatra.commonvst.puremvc.controller.AbstractMacroCommand;
import com.renvatra.commonvst.puremvc.controller.AbstractSimpleCommand;
import com.renvatra.commonvst.puremvc.model.AbstractSynchronizationWizardProxy;
import com.renvatra.commonvst.puremvc.model.startup.ApplicationProxy;
import com.renvatra.hibernate.bo.PluginBO;

import javax.sound.midi.MidiUnavailableException;

import org.puremvc.java.multicore.interfaces.INotification;

public class FinalizeFirstTimeSyncCommand extends AbstractMacroCommand {

    public static class DisableFullDumpReceiverCommand extends AbstractSimpleCommand {
        @Override
        public void executeCommand(final INotification notification) {
            ApplicationProxy applicationProxy = (ApplicationProxy)getFacade().retrieveProxy(ApplicationProxy.class);

            PluginBO plugin = applicationProxy.getPluginBO();

            AbstractSynchronizationWizardProxy proxy = (AbstractSynchronizationWizardProxy) getFacade().retrieveProxy(AbstractSynchronizationWizardProxy.class);

            try {
                // Setting the context receiver replaces whatever receiver the transmitter fed
                // before, which ends the routing of dump messages to the full dump receiver.
                plugin.getContext().getInputDevice().getTransmitter().setReceiver(plugin.getContext().getReceiver());
            } catch (MidiUnavailableException e) {
                // The failure is caught and reported, so this command returns normally and the
                // macro goes on to its next subcommand.
                sendNotification( CommonFacadeConstants.Event.MIDI_UNAVAILABLE, plugin.getContext().getInputDevice() );
            }

        }
    }


    public static class DisableSynchronizationModeCommand extends AbstractSimpleCommand {
        @Override
        public void executeCommand(final INotification notification) {
            ApplicationProxy applicationProxy = (ApplicationProxy)getFacade().retrieveProxy(ApplicationProxy.class);
            applicationProxy.getPlugin().setSynchronizing(false);
        }
    }

	/**
	 * The receiver is restored before synchronization mode is turned off.
	 */
	@Override
	protected void initializeMacroCommand() {
        addSubCommand(CommonFacadeConstants.Command.DISABLE_FULL_DUMP_RECEIVER);
        addSubCommand(CommonFacadeConstants.Command.DISABLE_SYNCHRONIZATION_MODE);
	}
}
