/*
 * Requests each program bank of a synth's factory banks over MIDI, one bank at a time, and waits
 * until that bank's patches are counted as processed. Only the public constructor sets isFirst, so
 * run does this work only for threads built with a synth and a FirstSyncBean. For each bank whose
 * name starts with "Prog", the shared FirstSyncBean is reset and given a new BankBO, and the
 * bank's sysex request goes to the context's output device. The loop then holds the thread until
 * the bean's processed count matches the bank size, so banks are handled strictly in order.
 */
package com.renvatra.ui.threads;

import com.renvatra.commonvst.puremvc.model.startup.ApplicationProxy;
import com.renvatra.facade.Plugin;
import com.renvatra.hibernate.bo.BankBO;
import com.renvatra.hibernate.bo.FactoryBankBO;
import com.renvatra.hibernate.bo.PatchBO;
import com.renvatra.hibernate.bo.PluginBO;
import com.renvatra.hibernate.bo.SynthBO;
import com.renvatra.library.beans.FirstSyncBean;
import com.renvatra.midi.CustomMidiMessage;
import com.renvatra.midi.utils.MidiUtils;

import javax.sound.midi.MidiUnavailableException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Synchronization thread
 */
public class SyncThread extends Thread {
    
    /**
     * Logger
     */
    private static Logger LOG = LoggerFactory.getLogger(SyncThread.class);
    
    /**
     * Plugin BO
     */
    private PluginBO pluginBO;
    
    /**
     * Synth model
     */
    private SynthBO synth;
    
    /**
     * First sync bean
     */
    private FirstSyncBean firstSyncBean;

    /**
     * If it's the first synch procedure
     */
    private boolean isFirst;

    /**
     * Default constructor
     */
    private SyncThread(){
        this.pluginBO = Plugin.getInstance().getPlugin();
        // Without isFirst set, run returns at once and the thread does nothing.
        this.isFirst = false;
    }
    
    /**
     * Constructor
     * @param synth the synth model
     * @param firstSyncBean the first sync bean
     */
    public SyncThread(final SynthBO synth, final FirstSyncBean firstSyncBean){
        this.pluginBO = Plugin.getInstance().getPlugin();
        this.synth = synth;
        this.firstSyncBean = firstSyncBean;
        this.isFirst = true;
    }
    
    @Override
    public void run(){
        // Only a thread made by the public constructor reaches the synchronization; any other
        // returns straight away.
        if (isFirst){
            firstSynchronization();
        }
    }
    
    /**
     * First synchronization
     */
    private void firstSynchronization(){
        
        for (FactoryBankBO bank : synth.getModel().getFactoryBanks()){
            
            LOG.debug("process bank: " + bank.getName());
            
            // The prefix match is case-sensitive, so a bank named "prog1" is skipped.
            if (!bank.getName().startsWith("Prog")){
                LOG.debug("continue");
                continue;
            }
            
            Plugin.getInstance();
            ApplicationProxy applicationProxy = (ApplicationProxy) Plugin.getFacade().retrieveProxy(ApplicationProxy.class);

            // The shared bean's bank, part, patch and order are replaced here, so nothing from the
            // previous bank is left in them before the next request goes out.
            firstSyncBean.setBank(bank);
            firstSyncBean.setPartNumber(1);
            firstSyncBean.setPatch(new PatchBO());
            firstSyncBean.setOrder(0l);
            
            // The new bank belongs to the proxy's synthesizer, takes the factory bank's name and
            // keeps a link to it.
            BankBO patchBank = new BankBO(applicationProxy.getSynthesizerBO());
            patchBank.setName(bank.getName());
            patchBank.setFactoryBank(bank);
            firstSyncBean.setPatchBank(patchBank);
            
            LOG.debug("ready");

            // The request bytes come from the factory bank. A MidiUnavailableException is logged
            // and ends the synchronization, since no patches will arrive.
            CustomMidiMessage msg = new CustomMidiMessage(bank.getSysexRequest());
            try {
                MidiUtils.sendMessage(msg, pluginBO.getContext().getOutputDevice());
            } catch (MidiUnavailableException ex) {
                LOG.error("Bank request failed", ex);
                return;
            }
            
            LOG.debug("before loop");
            
            // Busy wait until all the patches of the bank have been received
            while(firstSyncBean.getBankPatchesProcessed() != firstSyncBean.getBank().getSize().intValue() ){
            }
            
            // Reached only when the processed count equals the bank size, e.g. a bank of size 128
            // passes only after 128 patches.
            LOG.debug("after loop");

            System.err.println("bank processed");
        }
    }
    
}
