/*
 * Keeps a first-in first-out queue of factory banks to import, plus the bank last taken from it.
 * initQueue empties both.
 */
package com.renvatra.commonvst.puremvc.model;

import com.renvatra.hibernate.bo.FactoryBankBO;

import java.util.ArrayList;
import java.util.List;

public class BankDumpProxy extends AbstractProxy{
	
	private final List<FactoryBankBO> factoryBanksQueue = new ArrayList<>();
	
	private FactoryBankBO currentImportedBank;
	
	private FactoryBankBO nextFactoryBank;

	public void addToQueue(List<FactoryBankBO> banks){
		factoryBanksQueue.addAll(banks);
	}

	/**
	 * Takes index 0, so banks come out in the order addToQueue added them. An empty queue returns
	 * null and also clears the current bank.
	 */
	public FactoryBankBO nextBankInQueue(){
		FactoryBankBO nextBank = null;
		if(!factoryBanksQueue.isEmpty()){
			nextBank = factoryBanksQueue.get(0);
			factoryBanksQueue.remove(0);
			currentImportedBank =nextBank;
		} else {
			currentImportedBank = null;
		}
		return nextBank;
	}

	public void initQueue(){
		factoryBanksQueue.clear();
		currentImportedBank = null;
	}

}
