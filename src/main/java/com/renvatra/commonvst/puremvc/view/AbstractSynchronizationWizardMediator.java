/*
 * Runs a synth synchronization wizard: its buttons start either a full first-time sync or a bank
 * import. Each run checks MIDI, resets and registers the dump receiver, then hands the work to
 * facade commands. Each received dump re-arms a 5000 ms timeout and is sent for processing. Each
 * saved dump raises the processed count, updates the progress bar and asks for the next patch,
 * while a retry timer re-sends requests that get no answer. Progress and retry state live in the
 * wizard proxy, and the plugin's synchronizing flag gates the dump, timeout and completion events.
 */
package com.renvatra.commonvst.puremvc.view;

import com.renvatra.commonvst.puremvc.CommonFacadeConstants;
import com.renvatra.commonvst.puremvc.Type;
import com.renvatra.commonvst.puremvc.model.AbstractSynchronizationWizardProxy;
import com.renvatra.commonvst.puremvc.model.BankProxy;
import com.renvatra.commonvst.puremvc.model.startup.ApplicationProxy;
import com.renvatra.hibernate.bo.FactoryBankBO;
import com.renvatra.hibernate.bo.PluginBO;
import com.renvatra.midi.CustomMidiMessage;
import com.renvatra.midi.utils.MidiUtils;
import com.renvatra.sysex.ISynthSysEx;
import com.renvatra.ui.enums.NotificationType;
import com.renvatra.ui.library.AbstractSynchronizationWizard;
import com.renvatra.ui.library.model.FactoryBankTableModel;
import com.renvatra.ui.utils.UIUtils;
import com.renvatra.utils.ViewUtils;

import io.vertx.core.json.JsonObject;

import javax.sound.midi.MidiDevice;
import javax.sound.midi.MidiUnavailableException;
import javax.swing.SwingUtilities;

import org.puremvc.java.multicore.interfaces.INotification;

/**
 * W lets subclasses pass their own wizard type, but the superclass is typed to the base wizard, so
 * getViewComponent only exposes the buttons, table and progress methods of
 * AbstractSynchronizationWizard.
 */
public class AbstractSynchronizationWizardMediator<W extends AbstractSynchronizationWizard> extends AbstractMediator<AbstractSynchronizationWizard> {

    /**
     * Uses a name generated from a fixed base string; a subclass that needs its own name uses the
     * other constructor.
     */
    public AbstractSynchronizationWizardMediator(AbstractSynchronizationWizard viewComponent) {
        super(ViewUtils.generatedMediatorName("AbstractSynchronizationWizard"), viewComponent);
    }

    public AbstractSynchronizationWizardMediator(String mediatorName, W viewComponent) {
        super(mediatorName, viewComponent);
    }

    @Override
    public void onRegister() {
        super.onRegister();
        // The show-library button fires EVT_LIBRARY_IMPORT_CANCEL, which is not among this
        // mediator's interests below.
        registerLeftClick(getViewComponent().getBtnFirstTimeSync(), CommonFacadeConstants.Event.EVT_LMB_FIRST_TIME_SYNC);
        registerLeftClick(getViewComponent().getBtnImportBanks(), CommonFacadeConstants.Event.EVT_LMB_IMPORT_BANKS);
        registerLeftClick(getViewComponent().getBtnShowLibrary(), CommonFacadeConstants.Event.EVT_LIBRARY_IMPORT_CANCEL);
    }

    @Override
    public void handleNotification(INotification notification) {
        // Both proxies are fetched again on every notification rather than cached in fields.
        AbstractSynchronizationWizardProxy proxy = retrieveProxy(AbstractSynchronizationWizardProxy.class);
        ApplicationProxy applicationProxy = retrieveProxy(ApplicationProxy.class);
        switch (ViewUtils.getEvent(notification)) {
            case EVT_LMB_FIRST_TIME_SYNC:
                // midiAvailable also sends a universal inquiry to the synth as a side effect.
                if (midiAvailable()) {
                    // Clears receivers left from an earlier run, as the bank import does.
                    proxy.getFullDumpReceiver().resetSyncDumpReceivers();
                    // Pairs the receiver with the full-dump event and save command; the bank
                    // import below pairs it with the bank-dump ones instead.
                    registerSyncDump(proxy.getFullDumpReceiver(),
                            CommonFacadeConstants.Event.FULL_SYSEX_DUMP_MESSAGE_RECEIVED,
                            CommonFacadeConstants.Command.SAVE_FULL_DUMP_PATCH_BANK);
                    // Kept disabled until SYNC_COMPLETED turns it back on, so a second run cannot
                    // start meanwhile.
                    setFirstTimeSyncButtonEnabled(false);
                    firstTimeSync();
                } else {
                    // The body may be null here, because midiAvailable also returns false when the
                    // output device is missing.
                    sendNotification(CommonFacadeConstants.Event.MIDI_UNAVAILABLE, applicationProxy.getPluginBO().getContext().getOutputDevice());
                }
                break;
            case EVT_LMB_IMPORT_BANKS:
                if (midiAvailable()) {
                    // Locks the import and library buttons until SYNC_COMPLETED releases them.
                    activateButtonsForImport(false);
                    proxy.getFullDumpReceiver().resetSyncDumpReceivers();
                    registerSyncDump(proxy.getFullDumpReceiver(),
                            CommonFacadeConstants.Event.BANK_DUMP_MESSAGE_RECEIVED,
                            CommonFacadeConstants.Command.SAVE_BANK_DUMP_PATCH_BANK);
                    bankSync();
                } else {
                    sendNotification(CommonFacadeConstants.Event.MIDI_UNAVAILABLE, applicationProxy.getPluginBO().getContext().getOutputDevice());
                }
                break;
            case BANK_DUMP_MESSAGE_RECEIVED:
                // Any reply means the patch request worked, so the retry count restarts at 0 even
                // when the dump is then ignored.
                proxy.setCurrentPatchRetries(0);
                System.out.println("BANK_DUMP_MESSAGE_RECEIVED");
                // Dumps that arrive after synchronization stopped are dropped without processing.
                if (!applicationProxy.getPlugin().isSynchronizing()) return;
                // Re-arms the 5000 ms timeout with no event named, then passes the raw dump body
                // on.
                sendNotification(CommonFacadeConstants.Command.SYNCHRONIZATION_TIMEOUT, new Object[]{5000L, null});
                sendNotification(CommonFacadeConstants.Command.PROCESS_FULL_DUMP_PATCH, notification.getBody());
                break;
            case FULL_SYSEX_DUMP_MESSAGE_RECEIVED:
                // Same path as a bank dump: both kinds end in PROCESS_FULL_DUMP_PATCH.
                proxy.setCurrentPatchRetries(0);
                System.out.println("FULL_SYSEX_DUMP_MESSAGE_RECEIVED");
                if (!applicationProxy.getPlugin().isSynchronizing()) return;
                System.out.println("SYNCHRONIZATION_TIMEOUT CALL 5000L");
                sendNotification(CommonFacadeConstants.Command.SYNCHRONIZATION_TIMEOUT, new Object[]{5000L, null});
                sendNotification(CommonFacadeConstants.Command.PROCESS_FULL_DUMP_PATCH, notification.getBody());
                break;
            case BANK_DUMP_MESSAGE_SAVED:
                if (!applicationProxy.getPlugin().isSynchronizing()) return;
                System.out.println("BANK_DUMP_MESSAGE_SAVED");
                // The count goes up before the progress update, which reads it later on the Swing
                // thread.
                proxy.incrementProcessed();
                sendNotification(CommonFacadeConstants.Event.DUMP_REQUEST_NEXT_PATCH);
                updateProgression();
                break;
            case FULL_SYSEX_DUMP_MESSAGE_SAVED:
                // Mirrors the bank-dump save path: count, request the next patch, refresh
                // progress.
                if (!applicationProxy.getPlugin().isSynchronizing()) return;
                System.out.println("FULL_SYSEX_DUMP_MESSAGE_SAVED");
                proxy.incrementProcessed();
                sendNotification(CommonFacadeConstants.Event.DUMP_REQUEST_NEXT_PATCH);
                updateProgression();
                break;
            case SYNC_TIMEOUT:
                System.out.println("SYNC_TIMEOUT");
                if (!applicationProxy.getPlugin().isSynchronizing()) return;
                // Fills the bar and then sends SYNC_COMPLETED with false, so a timeout ends with
                // the warning notification.
                setProgressMax(false);
                break;
            case SYNC_COMPLETED:
                System.out.println("SYNC_COMPLETED");
                if (!applicationProxy.getPlugin().isSynchronizing()) return;
                // Both button groups are re-enabled whichever run was active, since only one run
                // can be started at a time.
                sendNotification(CommonFacadeConstants.Command.FINALIZE_FIRST_TIME_SYNC);
                setFirstTimeSyncButtonEnabled(true);
                activateButtonsForImport(true);
                // Expects a non-null Boolean body: true from requestNextPatch when no banks
                // remain, false from setProgressMax after a timeout.
                if (notification.getBody().equals(true)) {
                    sendNotification(CommonFacadeConstants.Event.SHOW_NOTIFICATION, UIUtils.buildNotification("Bank import", "Bank(s) imported successfully", NotificationType.OK));
                } else {
                    sendNotification(CommonFacadeConstants.Event.SHOW_NOTIFICATION, UIUtils.buildNotification("Bank import", "Import incomplete or bank not full", NotificationType.WARNING));
                }
                // Resets the processed count and the bar against the proxy's current total.
                resetProgress();
                break;
            case SHOW_LIBRARIAN_WIZARD:
                // Refreshes the bank table from the banks currently selected in BankProxy.
                updateBanks();
                break;
            case FACTORY_BANK_DUMP_REQUESTED:
                FactoryBankBO factoryBankBO = (FactoryBankBO) notification.getBody();
                // Runs the import synchronously, so it finishes inside this handler; the event
                // itself was sent asynchronously by requestNextPatch.
                sendNotification(CommonFacadeConstants.Command.IMPORT_BANK, factoryBankBO, Type.SYNCHRONOUS);
                break;
            case DUMP_REQUEST_NEXT_PATCH:
                System.out.println("DUMP_REQUEST_NEXT_PATCH");
                if (!applicationProxy.getPlugin().isSynchronizing()) return;
                // Sends the request first, then arms a 100 ms timer that names
                // REQUEST_NEXT_PATCH_TIMEOUT as its event, which feeds the retry ladder below.
                requestNextPatch();
                JsonObject json = new JsonObject();
                sendNotification(CommonFacadeConstants.Command.SYNCHRONIZATION_TIMEOUT,
                        new Object[]{100L, CommonFacadeConstants.Event.REQUEST_NEXT_PATCH_TIMEOUT});
                break;
            case REQUEST_NEXT_PATCH_TIMEOUT:
                System.out.println("REQUEST_NEXT_PATCH_TIMEOUT");
                if (!applicationProxy.getPlugin().isSynchronizing()) return;
                // The delay uses the already-incremented count, so retries 1 to 5 wait 150, 300,
                // 450, 600 and 750 ms.
                if (proxy.getCurrentPatchRetries() < 5) {
                    proxy.setCurrentPatchRetries(proxy.getCurrentPatchRetries() + 1);
                    requestNextPatch();
                    // retry with a growing delay
                    sendNotification(CommonFacadeConstants.Command.SYNCHRONIZATION_TIMEOUT,
                            new Object[]{(long) (150 * proxy.getCurrentPatchRetries()),
                            CommonFacadeConstants.Event.REQUEST_NEXT_PATCH_TIMEOUT});
                } else if (proxy.getCurrentPatchRetries() == 5) {
                    // A sixth and last re-request waits 5000 ms.
                    proxy.setCurrentPatchRetries(proxy.getCurrentPatchRetries() + 1);
                    requestNextPatch();
                    sendNotification(CommonFacadeConstants.Command.SYNCHRONIZATION_TIMEOUT,
                            new Object[]{5000L, CommonFacadeConstants.Event.REQUEST_NEXT_PATCH_TIMEOUT});
                } else {
                    // After six unanswered re-requests the run ends through SYNC_TIMEOUT.
                    sendNotification(CommonFacadeConstants.Event.SYNC_TIMEOUT);
                    break;
                }
                break;
            default:
                break;
        }
    }

    /**
     * Takes the patch index from the proxy's current-bank counter; this method never advances it
     * and only resets it to 0 when it switches banks.
     */
    private void requestNextPatch() {
        AbstractSynchronizationWizardProxy proxy = retrieveProxy(AbstractSynchronizationWizardProxy.class);
        ApplicationProxy applicationProxy = retrieveProxy(ApplicationProxy.class);
        int nextIndex = proxy.getCurrentBankProcessed();

        PluginBO plugin = applicationProxy.getPluginBO();
        ISynthSysEx synthSysEx = applicationProxy.getPlugin().getPluginProperties().getSynthSysExInstance();
        // With no current factory bank, nothing is sent and no completion is raised.
        if (proxy.getCurrentFactoryBank() != null) {
            System.out.println("requestNextPatch: " + nextIndex);
            System.out.println("proxy.getCurrentFactoryBank().getSize(): " + proxy.getCurrentFactoryBank().getSize());

            // For a bank of size 128, indexes 0 to 127 request patches and index 128 moves on to
            // the next bank.
            if (nextIndex < proxy.getCurrentFactoryBank().getSize()) {
                System.out.println("after nextIndex < proxy.getCurrentFactoryBank().getSize()");

                CustomMidiMessage soundRequest = synthSysEx.getPatchDumpInquiry(proxy.getCurrentFactoryBank().getNumber(), nextIndex);
                try {
                    MidiUtils.sendMessage(soundRequest, plugin.getContext().getOutputDevice());
                } catch (MidiUnavailableException e) {
                    System.out.println("request MIDI UNAVAILABLE");
                    sendNotification(CommonFacadeConstants.Event.MIDI_UNAVAILABLE, plugin.getContext().getOutputDevice());
                }
            } else {
                System.out.println("TODO: migrate SYNC_COMPLETED here");
                // A null from nextFactoryBank means no banks remain; retries and index are cleared
                // before any new bank starts.
                FactoryBankBO factoryBankBO = proxy.nextFactoryBank();
                proxy.setCurrentFactoryBank(factoryBankBO);
                proxy.setCurrentPatchRetries(0);
                proxy.setCurrentBankProcessed(0);
                if (null != factoryBankBO) {
                    // Sent asynchronously so this handler returns before the
                    // FACTORY_BANK_DUMP_REQUESTED case imports the bank.
                    sendNotification(CommonFacadeConstants.Event.FACTORY_BANK_DUMP_REQUESTED, factoryBankBO, Type.ASYNCHRONOUS);
                } else {
                    // True marks the run as successful for the SYNC_COMPLETED case.
                    sendNotification(CommonFacadeConstants.Event.SYNC_COMPLETED, true);
                }
            }
        }
    }

    /**
     * Returns false only when a device is missing or sending the inquiry throws; it does not wait
     * for the synth to answer.
     */
    private boolean midiAvailable() {
        ApplicationProxy applicationProxy = retrieveProxy(ApplicationProxy.class);
        PluginBO plugin = applicationProxy.getPluginBO();
        if(plugin.getContext().getOutputDevice() == null || plugin.getContext().getInputDevice() == null){
            return false;
        }
        MidiDevice inputDevice = plugin.getContext().getInputDevice();
        MidiDevice outputDevice = plugin.getContext().getOutputDevice();
        ISynthSysEx synthSysEx = applicationProxy.getPlugin().getPluginProperties().getSynthSysExInstance();
        try {
            if (outputDevice != null) {
                CustomMidiMessage universalInquiry = synthSysEx.getUniversalInquiry(0);
                MidiUtils.sendMessage(universalInquiry, outputDevice);
            } else {
                return false;
            }
        } catch (MidiUnavailableException e) {
            return false;
        }
        return true;
    }

    /**
     * Import and library buttons are always switched together.
     */
    private void activateButtonsForImport(boolean activate) {
        getViewComponent().getBtnImportBanks().setEnabled(activate);
        getViewComponent().getBtnShowLibrary().setEnabled(activate);
    }

    private void bankSync() {
        // The count is calculated before resetProgress reads the total into the view.
        sendNotification(CommonFacadeConstants.Command.CALCULATE_BANK_PATCH_COUNT);
        resetProgress();
        // Sent asynchronously, so the button handler returns before the bank sync runs.
        sendNotification(CommonFacadeConstants.Command.PERFORM_BANK_SYNC, null, Type.ASYNCHRONOUS);
    }

    /**
     * The total must already be calculated, because setTotalCount takes whatever value the proxy
     * holds now.
     */
    private void resetProgress() {
        AbstractSynchronizationWizardProxy proxy = getFacade().retrieveProxy(AbstractSynchronizationWizardProxy.class);
        getViewComponent().setTotalCount(proxy.getTotalPatchCount());
        getViewComponent().resetProgression();
        proxy.resetProcessedCount();
        updateProgression();
    }

    private void updateBanks() {
        BankProxy bankProxy = retrieveProxy(BankProxy.class);
        FactoryBankTableModel btm = (FactoryBankTableModel) getViewComponent().getBankTable().getModel();
        // Replaces the table model's rows with the selected factory banks.
        btm.update(bankProxy.getSelectedFactoryBanks());
    }

    private void setFirstTimeSyncButtonEnabled(boolean b) {
        getViewComponent().getBtnFirstTimeSync().setEnabled(b);
    }

    private void setProgressMax(boolean successful) {
        // SYNC_COMPLETED is sent from the Swing thread, so the bar is full before completion is
        // handled.
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                AbstractSynchronizationWizardProxy proxy = retrieveProxy(AbstractSynchronizationWizardProxy.class);
                getViewComponent().setProgression(proxy.getTotalPatchCount());
                sendNotification(CommonFacadeConstants.Event.SYNC_COMPLETED, successful);
            }
        });
    }

    private void updateProgression() {
        // The count is read when the task runs, so a queued update may show a later value than
        // when it was queued.
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                AbstractSynchronizationWizardProxy proxy = retrieveProxy(AbstractSynchronizationWizardProxy.class);
                getViewComponent().setProgression(proxy.getProcessedCount());
            }
        });
    }

    private void firstTimeSync() {
        // The total is calculated first so the view's total count is set before the timeout is
        // armed and the sync starts.
        sendNotification(CommonFacadeConstants.Command.CALCULATE_TOTAL_PATCH_COUNT);
        AbstractSynchronizationWizardProxy proxy = getFacade().retrieveProxy(AbstractSynchronizationWizardProxy.class);
        getViewComponent().setTotalCount(proxy.getTotalPatchCount());
        getViewComponent().resetProgression();
        // The 5000 ms timeout each dump re-arms also covers a synth that never starts sending.
        sendNotification(CommonFacadeConstants.Command.SYNCHRONIZATION_TIMEOUT, new Object[]{5000L, null});
        sendNotification(CommonFacadeConstants.Command.PERFORM_FIRST_TIME_SYNC);
    }

    @Override
    protected CommonFacadeConstants.Event[] getNotificationInterests() {
        // EVT_LIBRARY_IMPORT_CANCEL is not listed, so the show-library click never reaches
        // handleNotification here.
        return new CommonFacadeConstants.Event[]{
                CommonFacadeConstants.Event.EVT_LMB_FIRST_TIME_SYNC,
                CommonFacadeConstants.Event.FULL_SYSEX_DUMP_MESSAGE_RECEIVED,
                CommonFacadeConstants.Event.FULL_SYSEX_DUMP_MESSAGE_SAVED,
                CommonFacadeConstants.Event.SYNC_TIMEOUT,
                CommonFacadeConstants.Event.SYNC_COMPLETED,
                CommonFacadeConstants.Event.SHOW_LIBRARIAN_WIZARD,
                CommonFacadeConstants.Event.EVT_LMB_IMPORT_BANKS,
                CommonFacadeConstants.Event.FACTORY_BANK_DUMP_REQUESTED,
                CommonFacadeConstants.Event.BANK_DUMP_MESSAGE_RECEIVED,
                CommonFacadeConstants.Event.BANK_DUMP_MESSAGE_SAVED,
                CommonFacadeConstants.Event.DUMP_REQUEST_NEXT_PATCH,
                CommonFacadeConstants.Event.REQUEST_NEXT_PATCH_TIMEOUT
        };
    }
}
