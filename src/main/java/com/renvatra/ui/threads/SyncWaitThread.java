package com.renvatra.ui.threads;

import com.renvatra.ui.library.AbstractSynchronizationWizard;

/**
 * Thread waiting a fixed time before finishing the synchronization wizard
 */
public class SyncWaitThread extends Thread {
    
    /**
     * Sleep time before finishing the wizard
     */
    private static final long SLEEP_TIME = 3000;
    
    /**
     * Wizard
     */
    private AbstractSynchronizationWizard wizard;
    
    /** 
     * Default constructor
     */
    private SyncWaitThread(){
    }
    
    /**
     * Constructor
     * @param wizard the wizard
     */
    public SyncWaitThread(final AbstractSynchronizationWizard wizard){
        this.wizard = wizard;
    }
     
    @Override
    public void run(){
        // If the sleep is interrupted, doOnFinish is never called.
        try {
            // Waits SLEEP_TIME, 3000 ms (3 s), before finishing the wizard.
            Thread.sleep(SLEEP_TIME);
            wizard.doOnFinish();
        } catch (InterruptedException ex) {}
    }
    
}
