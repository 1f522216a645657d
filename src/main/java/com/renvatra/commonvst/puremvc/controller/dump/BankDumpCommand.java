/*
 * Drives a bank dump of the selected factory banks. The macro runs four subcommands in the order
 * they are added: reset the output device, switch on synchronization mode, route the input
 * transmitter to the full dump receiver, and then the command registered for DUMP_BANKS. DumpBanks
 * gives the selected banks to the shared synchronization wizard proxy, resets its per-bank
 * counters and announces the first bank. CalculateBankPatchCountCommand fills the same proxy with
 * the selected banks and their summed sizes. ImportBank reacts to a bank by requesting its next
 * patch when that bank is imported patch by patch.
 */
package com.renvatra.commonvst.puremvc.controller.dump;

import com.google.common.base.Preconditions;
import com.renvatra.commonvst.puremvc.CommonFacadeConstants;
import com.renvatra.commonvst.puremvc.Type;
import com.renvatra.commonvst.puremvc.controller.AbstractMacroCommand;
import com.renvatra.commonvst.puremvc.controller.AbstractSimpleCommand;
import com.renvatra.commonvst.puremvc.model.AbstractSynchronizationWizardProxy;
import com.renvatra.commonvst.puremvc.model.BankProxy;
import com.renvatra.commonvst.puremvc.model.startup.ApplicationProxy;
import com.renvatra.hibernate.bo.FactoryBankBO;

import java.util.Objects;

import org.puremvc.java.multicore.interfaces.INotification;

public class BankDumpCommand extends AbstractMacroCommand {

    public static class DumpBanks extends AbstractSimpleCommand {
        @Override
        public void executeCommand(final INotification notification) {

            BankProxy bankProxy = (BankProxy) getFacade().retrieveProxy(BankProxy.class);
            AbstractSynchronizationWizardProxy proxy = (AbstractSynchronizationWizardProxy) getFacade().retrieveProxy(AbstractSynchronizationWizardProxy.class);
            // The selected banks are handed to the proxy before nextFactoryBank is asked for the
            // first bank to process.
            proxy.setFactoryBankToProcess(bankProxy.getSelectedFactoryBanks());

            FactoryBankBO factoryBankBO = proxy.nextFactoryBank();
            proxy.setCurrentFactoryBank(factoryBankBO);
            // The retry and processed counters start at zero for the bank about to be dumped,
            // before that bank is announced to listeners.
            proxy.setCurrentPatchRetries(0);
            proxy.setCurrentBankProcessed(0);
        	
        	sendNotification( CommonFacadeConstants.Event.FACTORY_BANK_DUMP_REQUESTED, factoryBankBO, Type.SYNCHRONOUS);
        }
    }


    public static class ImportBank extends AbstractSimpleCommand {
        @Override
        public void executeCommand(final INotification notification) {
            ApplicationProxy applicationProxy = (ApplicationProxy)getFacade().retrieveProxy(ApplicationProxy.class);


            // The body must be a non-null FactoryBankBO. requireNonNull and checkArgument throw
            // NullPointerException and IllegalArgumentException otherwise, so the cast below only
            // runs on a valid body.
            Objects.requireNonNull(notification.getBody());
            Preconditions.checkArgument(notification.getBody() instanceof FactoryBankBO);
            FactoryBankBO factoryBankBO = (FactoryBankBO)notification.getBody();
            applicationProxy.getPluginBO();

            applicationProxy.getPlugin().getPluginProperties().getSynthSysExInstance();

            // Only the SINGLE_PATCH import mode leads to an action, a request for the next patch.
            // Any other mode leaves the notification without effect.
            switch(factoryBankBO.getFactoryBankImport()) {
                case SINGLE_PATCH:
                    sendNotification(CommonFacadeConstants.Event.DUMP_REQUEST_NEXT_PATCH);
                    break;
            }
        }
    }


    public static class CalculateBankPatchCountCommand extends AbstractSimpleCommand {
        @Override
        public void executeCommand(final INotification notification) {
            BankProxy bankProxy = (BankProxy) getFacade().retrieveProxy(BankProxy.class);
            AbstractSynchronizationWizardProxy wizardProxy = (AbstractSynchronizationWizardProxy) getFacade().retrieveProxy(AbstractSynchronizationWizardProxy.class);
            // The reset comes before the loop, so the banks added below follow it rather than
            // being cleared by it.
            wizardProxy.resetBanksToProcess();
            // The total is the sum of the bank sizes. For example, selected banks of 128 and 64
            // patches give 192; with nothing selected it stays 0.
            int total = 0;
            for(FactoryBankBO factoryBankBO : bankProxy.getSelectedFactoryBanks()) {
                total += factoryBankBO.getSize();
                wizardProxy.addFactoryBank(factoryBankBO);
            }
            wizardProxy.setTotalPatchCount(total);
        }
    }


    /**
     * Subcommands run in the order they are added, so the output reset and synchronization mode
     * come before the receiver switch and the dump request.
     */
    @Override
    protected void initializeMacroCommand() {
        addSubCommand(CommonFacadeConstants.Command.RESET_OUTPUT_DEVICE);
        addSubCommand(CommonFacadeConstants.Command.ACTIVATE_SYNCHRONIZATION_MODE);
        addSubCommand(CommonFacadeConstants.Command.ACTIVATE_FULL_DUMP_RECEIVER);
        addSubCommand(CommonFacadeConstants.Command.DUMP_BANKS);
    }
}
