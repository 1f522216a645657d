/*
 * Runs a first-time synchronization of a synthesizer. The macro resets the output device, switches
 * on synchronization mode, routes the input transmitter to the wizard proxy's full dump receiver,
 * and then sends the synth's all-patches dump inquiry. ProcessFullDumpPatchCommand takes patch
 * dumps as PatchDumpBean bodies, links each patch to the bank its message names, and sends the
 * link to the save command the bean carries. CalculateTotalPatchCountCommand fills the wizard
 * proxy with the model's factory banks and their summed sizes. The steps share state through the
 * facade's proxies, mainly the synchronization wizard proxy.
 */
package com.renvatra.commonvst.puremvc.controller.dump;

import com.google.common.base.Preconditions;
import com.renvatra.commonvst.puremvc.CommonFacadeConstants;
import com.renvatra.commonvst.puremvc.Type;
import com.renvatra.commonvst.puremvc.controller.AbstractMacroCommand;
import com.renvatra.commonvst.puremvc.controller.AbstractSimpleCommand;
import com.renvatra.commonvst.puremvc.model.AbstractSynchronizationWizardProxy;
import com.renvatra.commonvst.puremvc.model.PatchProxy;
import com.renvatra.commonvst.puremvc.model.startup.ApplicationProxy;
import com.renvatra.hibernate.bo.BankBO;
import com.renvatra.hibernate.bo.DeviceBO;
import com.renvatra.hibernate.bo.FactoryBankBO;
import com.renvatra.hibernate.bo.PatchBO;
import com.renvatra.hibernate.bo.PatchBankBO;
import com.renvatra.hibernate.bo.PluginBO;
import com.renvatra.hibernate.bo.SynthBO;
import com.renvatra.library.beans.PatchDumpBean;
import com.renvatra.midi.CustomMidiMessage;
import com.renvatra.midi.utils.MidiUtils;
import com.renvatra.sysex.ISynthSysEx;

import java.util.Set;

import javax.sound.midi.MidiUnavailableException;

import org.puremvc.java.multicore.interfaces.INotification;

public abstract class PerformFirstTimeSyncCommand extends AbstractMacroCommand {

    public static class ProcessFullDumpPatchCommand extends AbstractSimpleCommand {
        @Override
        public void executeCommand(final INotification notification) {

            // The body must be a non-null PatchDumpBean with a save command set. Each check throws
            // before any proxy is touched.
            Preconditions.checkNotNull(notification.getBody());
            Preconditions.checkArgument(notification.getBody() instanceof PatchDumpBean);
            PatchDumpBean patchDump = PatchDumpBean.class.cast(notification.getBody());
            Preconditions.checkNotNull(patchDump.getSavePatchCommand());

            AbstractSynchronizationWizardProxy proxy = (AbstractSynchronizationWizardProxy) getFacade().retrieveProxy(AbstractSynchronizationWizardProxy.class);
            PatchProxy patchProxy = (PatchProxy) getFacade().retrieveProxy(PatchProxy.class);
            ApplicationProxy applicationProxy = (ApplicationProxy) getFacade().retrieveProxy(ApplicationProxy.class);

            // The patch proxy parses the bank number from the raw message, and the wizard proxy
            // maps that number to the factory bank it holds.
            FactoryBankBO factoryBankBO = proxy.getFactoryBank(getBankNumber(patchDump.getMessage()));

            BankBO bankBO = proxy.getBank(factoryBankBO.getNumber());
            // When no bank exists for the factory bank yet, CREATE_BANK is sent, and the lookup is
            // repeated after that notification.
            if( bankBO==null ) {
                sendNotification(CommonFacadeConstants.Command.CREATE_BANK, factoryBankBO );
                bankBO = proxy.getBank(factoryBankBO.getNumber());
            }

            Set<DeviceBO> devices = applicationProxy.getConfiguration().getDefaultSettings().getDevices();

            SynthBO synth = applicationProxy.getPlugin().getPlugin().getSynthesizer();
            DeviceBO deviceBO = null;

            // The loop keeps the last device the set's iterator returns. With an empty set,
            // deviceBO stays null and is passed on as null.
            for(DeviceBO device : devices) {
                deviceBO = device;
            }

            PatchBO patchBO = new PatchBO();
            patchBO.setSynthesizer(synth);
            patchBO.setSysex(patchDump.getMessage());
            // The patch number also comes from the raw message and is boxed to Long for the
            // PatchBankBO constructor.
            PatchBankBO patchBankBO = new PatchBankBO( bankBO, patchBO, deviceBO, Long.valueOf(patchProxy.getPatchNumber(patchDump.getMessage())) );

            // The save step is whatever command name the bean carries, sent asynchronously with
            // the new link as the body.
            sendNotification(patchDump.getSavePatchCommand(), patchBankBO,  Type.ASYNCHRONOUS);

        }

        /**
         * Each call fetches the patch proxy from the facade again.
         */
        private int getBankNumber(String message) {
            PatchProxy patchProxy = (PatchProxy) getFacade().retrieveProxy(PatchProxy.class);
            return patchProxy.getBankNumber(message);
        }
    }


    public static class CalculateTotalPatchCountCommand extends AbstractSimpleCommand {
        @Override
        public void executeCommand(final INotification notification) {
            ApplicationProxy applicationProxy = (ApplicationProxy)getFacade().retrieveProxy(ApplicationProxy.class);
            AbstractSynchronizationWizardProxy wizardProxy = (AbstractSynchronizationWizardProxy) getFacade().retrieveProxy(AbstractSynchronizationWizardProxy.class);
            SynthBO synth = applicationProxy.getPluginBO().getSynthesizer();
            // Without a model, no banks are added and the total patch count is left untouched.
            // Otherwise, factory banks of 128 and 128 patches give a total of 256.
            if( synth.getModel()!=null ) {
                int totalToProcess =0;
                for(FactoryBankBO bank : synth.getModel().getFactoryBanks()) {
                    totalToProcess+=bank.getSize();
                    wizardProxy.addFactoryBank(bank);
                }
                wizardProxy.setTotalPatchCount(totalToProcess);
            }
        }
    }


    public static class RequestFullDumpCommand extends AbstractSimpleCommand {
        @Override
        public void executeCommand(final INotification notification) {
            ApplicationProxy applicationProxy = (ApplicationProxy)getFacade().retrieveProxy(ApplicationProxy.class);

            PluginBO plugin = applicationProxy.getPluginBO();

            ISynthSysEx synthSysEx = applicationProxy.getPlugin().getPluginProperties().getSynthSysExInstance();

            // The inquiry message comes from the plugin's synth-specific SysEx implementation and
            // is sent to the output device held in the plugin context.
            CustomMidiMessage soundRequest = synthSysEx.getAllPatchesDumpInquiry();

            try {
                MidiUtils.sendMessage(soundRequest, plugin.getContext().getOutputDevice());
            } catch (MidiUnavailableException e) {
                // If the output device is unavailable, it is reported with MIDI_UNAVAILABLE and
                // the exception does not propagate.
                sendNotification(CommonFacadeConstants.Event.MIDI_UNAVAILABLE, plugin.getContext().getOutputDevice());
            }
        }

    }


    public static class ActivateFullDumpReceiverCommand extends AbstractSimpleCommand {
        @Override
        public void executeCommand(final INotification notification) {
            ApplicationProxy applicationProxy = (ApplicationProxy) getFacade().retrieveProxy(ApplicationProxy.class);

            PluginBO plugin = applicationProxy.getPluginBO();

            AbstractSynchronizationWizardProxy proxy = (AbstractSynchronizationWizardProxy) getFacade().retrieveProxy(AbstractSynchronizationWizardProxy.class);

            try {
                // From here on, messages from the input device go to the wizard proxy's full dump
                // receiver instead of the context receiver.
                plugin.getContext().getInputDevice().getTransmitter().setReceiver(proxy.getFullDumpReceiver());
            } catch (MidiUnavailableException e) {
                sendNotification(CommonFacadeConstants.Event.MIDI_UNAVAILABLE, plugin.getContext().getInputDevice());
            }

        }
    }


    public static class ActivateSynchronizationModeCommand extends AbstractSimpleCommand {
        @Override
        public void executeCommand(final INotification notification) {
            ApplicationProxy applicationProxy = (ApplicationProxy)getFacade().retrieveProxy(ApplicationProxy.class);
            applicationProxy.getPlugin().setSynchronizing(true);
        }
    }


	/**
	 * The receiver is switched before the dump is requested, so replies that arrive right after
	 * the inquiry already reach the full dump receiver.
	 */
	@Override
	protected void initializeMacroCommand() {
        addSubCommand(CommonFacadeConstants.Command.RESET_OUTPUT_DEVICE);
        addSubCommand(CommonFacadeConstants.Command.ACTIVATE_SYNCHRONIZATION_MODE);
        addSubCommand(CommonFacadeConstants.Command.ACTIVATE_FULL_DUMP_RECEIVER);
        addSubCommand(CommonFacadeConstants.Command.REQUEST_FULL_DUMP);
	}
}
