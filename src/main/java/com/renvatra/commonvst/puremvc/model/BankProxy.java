/*
 * Caches the banks loaded for the current view, together with the user's selected banks and
 * factory banks. Persistence of banks and patch-bank links is forwarded to the common service. A
 * bank counts as a factory bank when getFactoryBank is non-null. The lookup methods scan only the
 * cached list and match patches by id, so they see only what setBanks supplied last.
 */
package com.renvatra.commonvst.puremvc.model;

import com.renvatra.commonvst.puremvc.CommonFacadeConstants;
import com.renvatra.enums.PatchBankTypeSearch;
import com.renvatra.hibernate.bo.BankBO;
import com.renvatra.hibernate.bo.DeviceBO;
import com.renvatra.hibernate.bo.FactoryBankBO;
import com.renvatra.hibernate.bo.PatchBO;
import com.renvatra.hibernate.bo.PatchBankBO;
import com.renvatra.hibernate.bo.SynthBO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BankProxy extends AbstractProxy{

	private List<BankBO> banks = new ArrayList<>(); 
	
	private List<BankBO> selectedBanks;
	
	private List<FactoryBankBO> selectedFactoryBanks = new ArrayList<>();
	
	public BankBO saveBank(BankBO bank){		
		return commonService.saveBank(bank);
	}

	public List<BankBO> findBanksBySynth(SynthBO synthesizerBO, DeviceBO deviceBO, PatchBankTypeSearch patchBankType) {
		return commonService.findBanksBySynth(synthesizerBO, deviceBO, patchBankType);
	}

	public List<BankBO> getBanks() {
		return banks;
	}
	
	public void setBanks(List<BankBO> banks) {
		this.banks = banks;
	}

	public List<BankBO> getSelectedBanks() {
		return selectedBanks;
	}

	public void setSelectedBanks(List<BankBO> selectedBanks) {
		this.selectedBanks = selectedBanks;
	}

	/**
	 * Builds a new list on each call and keeps the order of the cached banks.
	 */
	public List<BankBO> getFactoryBanks(){
		List<BankBO> factoryBanks = new ArrayList<BankBO>();
		for (BankBO bankBO : banks) {
			if(bankBO.getFactoryBank() != null){
				factoryBanks.add(bankBO);
			}
		}
		return factoryBanks;
	}
	
	/**
	 * Scans getFactoryBanks linearly and returns the first bank whose factory bank number equals
	 * bankNumber, or null if none does. The int is boxed to Integer, so equals compares values.
	 */
	public BankBO getFactoryBank(int bankNumber){
		for (BankBO bank : getFactoryBanks()) {
			if(bank.getFactoryBank().getNumber().equals(bankNumber)){
				return bank;
			}
		}
		return null;
	}
	
	/**
	 * A null patch, or one without an id, yields an empty list. A bank is added once for each
	 * matching patch entry, so a bank that holds the same patch twice appears twice.
	 */
	public List<BankBO> findBanksOfPatch(PatchBO patchBO){
		List<BankBO> resultBanks = new ArrayList<>();
		if(patchBO != null && patchBO.getId() != null){
			for (BankBO bankBO : getBanks()) {
				for (PatchBO bankPatch : bankBO.getPatches()) {
					if(bankPatch.getId().equals(patchBO.getId())){
						resultBanks.add(bankBO);
					}
				}
			}
		}
		return resultBanks;
	}
	
	
	/**
	 * Returns the passed-in patch instances, not the bank's copies, in bank order. A patch held by
	 * two factory banks is returned twice. Passed patches with equal ids collapse to the last one
	 * put into the map.
	 */
	public List<PatchBO> getPatchesInSynthesizer(List<PatchBO> patches){
		Map<Long, PatchBO> passedPatchesIds = new HashMap<>();
		List<PatchBO> patchesInSynthesizer = new ArrayList<>();
		for (PatchBO patch : patches) {
			passedPatchesIds.put(patch.getId(), patch);
		}
		for (BankBO bank : banks) {
			if(bank.getFactoryBank() != null){
				for (PatchBO patch : bank.getPatches()) {
					if(passedPatchesIds.containsKey(patch.getId())){
						patchesInSynthesizer.add(passedPatchesIds.get(patch.getId()));
					}
				}
			}
		}
		return patchesInSynthesizer;
	}
	
	/**
	 * Returns on the first factory-bank patch with a matching id. Banks without a factory bank are
	 * ignored.
	 */
	public boolean isPatchInSynthesizer(PatchBO lookUpPatch){
		for (BankBO bank : banks) {
			if(bank.getFactoryBank() != null){
				for (PatchBO patch : bank.getPatches()) {
					if(patch.getId().equals(lookUpPatch.getId())){
						return true;
					}
				}
			}
		}
		return false;
	}
	
	/**
	 * The local list shadows the field. This scans every cached bank, factory or not, and has no
	 * null-id guard.
	 */
	public List<BankBO> getBanksFor(PatchBO lookUpPatch){
		List<BankBO> banks = new ArrayList<>();
		for (BankBO bank : this.banks) {
			for (PatchBO patch : bank.getPatches()) {
				if(patch.getId().equals(lookUpPatch.getId())){
					banks.add(bank);
				}
			}
		}
		return banks;
	}
	
	public PatchBankBO findPatchBankBO(PatchBO patchBO, BankBO bankBO, DeviceBO deviceBO){
		return commonService.findPatchBank(patchBO, bankBO, deviceBO);
	}

	
	public void deletePatchBanks(List<PatchBankBO> patchBanks){
		commonService.deletePatchBanks(patchBanks);
	}
	
	/**
	 * Saves the link, then sends FULL_SYSEX_DUMP_MESSAGE_SAVED. Unlike the synchronization proxy's
	 * version, this method is not synchronized.
	 */
	public void savePatchBank(PatchBankBO patchBankBO){
		commonService.savePatchBankBO(patchBankBO);
		getFacade().sendNotification(CommonFacadeConstants.Event.FULL_SYSEX_DUMP_MESSAGE_SAVED);
	}
	

	public void deleteBank(BankBO bankBO){
		commonService.deleteBank(bankBO);		
	}

	public List<FactoryBankBO> getSelectedFactoryBanks() {
		return selectedFactoryBanks;
	}

	public void setSelectedFactoryBanks(List<FactoryBankBO> selectedFactoryBanks) {
		this.selectedFactoryBanks = selectedFactoryBanks;
	}

	
}
