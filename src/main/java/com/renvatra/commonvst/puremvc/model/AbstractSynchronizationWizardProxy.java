/*
 * Holds the state of a synchronization run that receives a full dump. This state is the dump
 * receiver, the list of factory banks still to fetch, the current bank, retry and per-bank
 * counters, and maps from factory bank number to banks. Received patch-bank links are saved
 * through the common service, and each save is followed by a notification. incrementProcessed
 * sends SYNC_COMPLETED with body true once the processed count equals the total patch count, so
 * setTotalPatchCount must be set before counting starts. Nothing is reset automatically:
 * resetProcessedCount and resetBanksToProcess clear the state between runs.
 */
package com.renvatra.commonvst.puremvc.model;

import com.renvatra.commonvst.puremvc.CommonFacadeConstants;
import com.renvatra.hibernate.bo.BankBO;
import com.renvatra.hibernate.bo.FactoryBankBO;
import com.renvatra.hibernate.bo.PatchBankBO;
import com.renvatra.midi.FullDumpReceiver;
import com.renvatra.notify.SyncDumpReceiveObserver;
import com.renvatra.ui.library.controllers.SynchronizationController;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AbstractSynchronizationWizardProxy extends AbstractProxy{
	
	/**
	 * Must be set through setFullDumpReceiver before addFullDumpObserver is called, because that
	 * method dereferences it.
	 */
	private FullDumpReceiver fullDumpReceiver;
	
	private int totalPatchCount;
	
	/**
	 * Keyed by factory bank number, so a second bank added for the same number replaces the first.
	 */
	private final Map<Integer, BankBO> banks = new HashMap<>();
	
	private final Map<Integer, FactoryBankBO> factoryBanks = new HashMap<>();

	private int processedCount;
	
	private List<FactoryBankBO> factoryBankToProcess;
	
	private FactoryBankBO currentFactoryBank;
	
	private int currentPatchRetries = 0;
	
	/**
	 * Rises together with processedCount but is never reset by incrementProcessed. Only
	 * setCurrentBankProcessed sets it back.
	 */
	private int currentBankProcessed = 0;
	
	private SynchronizationController controller;
	
	public AbstractSynchronizationWizardProxy(){
		// Overrides the class-name default set by the AbstractProxy constructor, so this class and
		// every subclass register under one fixed name.
		init("SYNCHRONIZATION_PROXY");
	}
	
	public FullDumpReceiver getFullDumpReceiver() {
		return fullDumpReceiver;
	}
	
	public void addFullDumpObserver(SyncDumpReceiveObserver observer){
		this.fullDumpReceiver.addSyncDumpReceive(observer);
	}
	
	public SynchronizationController getController() {
		return controller;
	}

	public void setController(SynchronizationController controller) {
		this.controller = controller;
	}

	public void setFullDumpReceiver(FullDumpReceiver fullDumpReceiver) {
		this.fullDumpReceiver = fullDumpReceiver;
	}
	
	public BankBO saveBank(BankBO bank){
		return commonService.saveBank(bank);
	}

	public int getTotalPatchCount() {
		return totalPatchCount;
	}

	public void setTotalPatchCount(int totalPatchCount) {
		this.totalPatchCount = totalPatchCount;
	}

	public void addBank(Integer factoryBankNumber, BankBO bank){
		banks.put(factoryBankNumber, bank);
	}
	
	/**
	 * Returns null when no bank is stored under the number.
	 */
	public BankBO getBank(Integer factoryBankNumber){
		if(banks.containsKey(factoryBankNumber)){
			return banks.get(factoryBankNumber);
		}
		return null;
	}
	
	public void addFactoryBank(FactoryBankBO factoryBank){
		factoryBanks.put(factoryBank.getNumber(), factoryBank);
	}
	
	public FactoryBankBO getFactoryBank(Integer bankNumber){
		if(factoryBanks.containsKey(bankNumber)){
			return factoryBanks.get(bankNumber);
		}
		return null;
	}
	
	public void savePatchBank(PatchBankBO patchBankBO){
		savePatchBank(patchBankBO, CommonFacadeConstants.Event.FULL_SYSEX_DUMP_MESSAGE_SAVED);
	}
	
	/**
	 * Synchronized: the dumps of a full dump are saved on threads of their own, and Derby gives up
	 * on inserts racing for the same identity.
	 */
	public synchronized void savePatchBank(PatchBankBO patchBankBO, CommonFacadeConstants.Event eventCallback){
		commonService.savePatchBankBO(patchBankBO);
		getFacade().sendNotification(eventCallback);
	}

	
	/**
	 * Synchronized like savePatchBank, so increments from concurrent saving threads are not lost.
	 * Completion fires only on exact equality. With a total of 128, the 128th call sends
	 * SYNC_COMPLETED and a 129th sends nothing. With a total of 0 it never fires, because the
	 * first call already makes the count 1.
	 */
	public synchronized void incrementProcessed(){
		this.processedCount = this.processedCount +1;
		this.currentBankProcessed = this.currentBankProcessed +1;
		if(processedCount == totalPatchCount){
			sendNotification(CommonFacadeConstants.Event.SYNC_COMPLETED, true);
		}
	}
	
	public int getProcessedCount(){
		return this.processedCount;
	}

	public void resetProcessedCount(){
		this.processedCount = 0;
	}

	public void resetBanksToProcess(){
		this.banks.clear();
		this.factoryBanks.clear();
	}

	public FactoryBankBO getCurrentFactoryBank() {
		return currentFactoryBank;
	}

	public void setCurrentFactoryBank(FactoryBankBO currentFactoryBank) {
		this.currentFactoryBank = currentFactoryBank;
	}

	public int getCurrentPatchRetries() {
		return currentPatchRetries;
	}

	public void setCurrentPatchRetries(int currentPatchRetries) {
		this.currentPatchRetries = currentPatchRetries;
	}

	public int getCurrentBankProcessed() {
		return currentBankProcessed;
	}

	public void setCurrentBankProcessed(int currentBankProcessed) {
		this.currentBankProcessed = currentBankProcessed;
	}

	public List<FactoryBankBO> getFactoryBankToProcess() {
		return factoryBankToProcess;
	}

	public void setFactoryBankToProcess(List<FactoryBankBO> factoryBankToProcess) {
		this.factoryBankToProcess = factoryBankToProcess;
	}
	
	
	/**
	 * Takes the first element of the list and removes it by equals, so repeated calls drain the
	 * list in iteration order and then return null. The list must have been set and must be
	 * mutable, because it is changed in place.
	 */
	public FactoryBankBO nextFactoryBank(){
		if(getFactoryBankToProcess().iterator().hasNext()){
			FactoryBankBO factoryBankBO = getFactoryBankToProcess().iterator().next();
			getFactoryBankToProcess().remove(factoryBankBO);
			return factoryBankBO;
		} else {
			return null;
		}
	}
}
