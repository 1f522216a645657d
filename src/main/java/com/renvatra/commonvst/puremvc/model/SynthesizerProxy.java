/*
 * Answers questions about the factory banks of the synthesizer model behind the plugin held by
 * ApplicationProxy, and keeps a list of category values set by callers. Each bank lookup reaches
 * ApplicationProxy through the facade at call time. When the synth has no model, the bank lookups
 * return 0 or an empty list. Importability also checks BankProxy's banks, so a factory bank that a
 * user bank already references is not offered again.
 */
package com.renvatra.commonvst.puremvc.model;

import com.renvatra.commonvst.puremvc.model.startup.ApplicationProxy;
import com.renvatra.enums.FactoryBankImport;
import com.renvatra.hibernate.bo.BankBO;
import com.renvatra.hibernate.bo.FactoryBankBO;
import com.renvatra.hibernate.bo.SynthBO;
import com.renvatra.hibernate.bo.ValueBO;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class SynthesizerProxy extends AbstractProxy {

	private List<ValueBO> categories;

	public List<ValueBO> getCategories() {
		return categories;
	}

	public void setCategories(List<ValueBO> categories) {
		this.categories = categories;
	}

	/**
	 * Finds the model's bank whose id equals the argument's id and returns its size. It returns 0
	 * for a null argument, a synth without a model, or no matching id.
	 */
	public int getBankPatchCount(FactoryBankBO bankBO) {
		ApplicationProxy applicationProxy = getFacade().retrieveProxy(ApplicationProxy.class);
		SynthBO synth = applicationProxy.getPluginBO().getSynthesizer();
		if (synth.getModel() != null) {
			for (FactoryBankBO bank : synth.getModel().getFactoryBanks()) {
				if (bankBO != null && bank.getId().equals(bankBO.getId()))
					return bank.getSize();
			}
		}
		return 0;
	}

	public List<FactoryBankBO> getFactoryBanks() {
		ApplicationProxy applicationProxy = getFacade().retrieveProxy(ApplicationProxy.class);
		SynthBO synth = applicationProxy.getPluginBO().getSynthesizer();
		// A new list is filled, so callers can change the result without touching the model's
		// collection.
		List<FactoryBankBO> factoryBanks = new ArrayList<FactoryBankBO>();
		if (synth.getModel() != null) {
			for (FactoryBankBO bank : synth.getModel().getFactoryBanks()) {
				factoryBanks.add(bank);
			}
		}
		return factoryBanks;
	}

	/**
	 * Throws NullPointerException on null. Returns true when any bank in BankProxy references a
	 * factory bank with the same id.
	 */
	private boolean alreadyImported(FactoryBankBO factoryBankBO) {
		Objects.requireNonNull(factoryBankBO);
		BankProxy bankProxy = getFacade().retrieveProxy(BankProxy.class);
		for (BankBO bankBO : bankProxy.getBanks()) {
			if (bankBO.getFactoryBank() != null && bankBO.getFactoryBank().getId().equals(factoryBankBO.getId()))
				return true;
		}
		return false;
	}

	/**
	 * A bank is offered when it has not been imported and either has a non-empty sysex request or
	 * uses SINGLE_PATCH import. For example, a bank with an empty request and SINGLE_PATCH mode
	 * qualifies; one with an empty request and another mode does not.
	 */
	public List<FactoryBankBO> getImportableFactoryBanks() {
		ApplicationProxy applicationProxy = getFacade().retrieveProxy(ApplicationProxy.class);
		SynthBO synth = applicationProxy.getPluginBO().getSynthesizer();
		List<FactoryBankBO> factoryBanks = new ArrayList<FactoryBankBO>();
		if (synth.getModel() != null) {
			for (FactoryBankBO bank : synth.getModel().getFactoryBanks()) {
				if ((bank.getSysexRequest() != null && !bank.getSysexRequest().isEmpty())&&!alreadyImported(bank))
					factoryBanks.add(bank);
				
				else if(FactoryBankImport.SINGLE_PATCH.equals(bank.getFactoryBankImport())) {
					if(!alreadyImported(bank))					
						factoryBanks.add(bank);
				}
			}
		}
		return factoryBanks;
	}

}
