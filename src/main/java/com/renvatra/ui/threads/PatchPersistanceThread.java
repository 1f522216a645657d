package com.renvatra.ui.threads;

import com.renvatra.facade.Plugin;
import com.renvatra.hibernate.bo.PatchBankBO;

/**
 * Thread responsible to the persistance of the patch bank
 */
public class PatchPersistanceThread extends Thread {

    /**
     * Patch bank
     */
    private PatchBankBO patchBankBO;
    
    /**
     * Default constructor
     */
    private PatchPersistanceThread(){
    }
    
    /**
     * Constructor
     * @param patchBankBO the patch bank
     */
    public PatchPersistanceThread(final PatchBankBO patchBankBO){
        // The bank is fixed at construction; run saves exactly this one.
        this.patchBankBO = patchBankBO;
    }
    
    /**
     * Run method
     */
    @Override
    public void run(){
        // The save runs on this thread, so the caller does not wait for it.
        Plugin.getInstance().getCommonService().savePatchBankBO(patchBankBO);
    }
    
}
