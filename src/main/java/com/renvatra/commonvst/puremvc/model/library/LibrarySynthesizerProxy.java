/*
 * Tracks the patch library's state for one synth: its banks, the selected bank, and each bank's
 * selected patches and table. selectBankBO must be called first, because selectPatches,
 * getSelectedPatches and getSelectedBankTable key their maps by the selected bank. With no bank
 * selected, they use the null key. Selecting patches copies them into a list owned by the map and
 * sends a notification. Factory banks are loaded from commonService with the FACTORY search type.
 */
package com.renvatra.commonvst.puremvc.model.library;

import com.renvatra.commonvst.puremvc.CommonFacadeConstants;
import com.renvatra.commonvst.puremvc.model.AbstractProxy;
import com.renvatra.enums.PatchBankTypeSearch;
import com.renvatra.hibernate.bo.BankBO;
import com.renvatra.hibernate.bo.DeviceBO;
import com.renvatra.hibernate.bo.PatchBO;
import com.renvatra.hibernate.bo.SynthBO;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JTabbedPane;

import org.jdesktop.swingx.JXTable;

/**
 * Functions to manage the patch library.
 */
public class LibrarySynthesizerProxy extends AbstractProxy {

	/**
	 * Displayed tabs, by name.
	 */
	private Map<String, JTabbedPane> tabsMap = new HashMap<String, JTabbedPane>();
	/**
	 * All the banks for this synth.
	 */
	private List<BankBO> banks;

	/**
	 * Selected bank.
	 */
	private BankBO selectedBankBO;
	
	/**
	 * Selected patches, by bank.
	 */
	private final Map<BankBO, List<PatchBO>> selectedPatchesMap = new HashMap<BankBO, List<PatchBO>>();

	/**
	 * Table of each bank.
	 */
	private final Map<BankBO, JXTable> selectedBankTableMap = new HashMap<BankBO, JXTable>();

	public Map<String, JTabbedPane> getTabsMap() {
		return tabsMap;
	}

	public void setTabsMap(Map<String, JTabbedPane> tabsMap) {
		this.tabsMap = tabsMap;
	}

	public List<BankBO> getBanks() {
		return banks;
	}

	public void setBanks(List<BankBO> banks) {
		this.banks = banks;
	}

	public List<BankBO> findBanksBySynth(SynthBO synthesizerBO, DeviceBO deviceBO) {
		return commonService.findBanksBySynth(synthesizerBO, deviceBO, PatchBankTypeSearch.FACTORY);
	}

	public void selectPatches(List<PatchBO> patches) {
		// An existing list is cleared and refilled in place, so lists already returned by
		// getSelectedPatches show the new selection.
		if(selectedPatchesMap.containsKey(selectedBankBO)) {
			List<PatchBO> selectedPatches = selectedPatchesMap.get(selectedBankBO);
			selectedPatches.clear();
			selectedPatches.addAll(patches);
		} else {
			List<PatchBO> selectedPatches = new ArrayList<PatchBO>();
			selectedPatches.addAll(patches);
			selectedPatchesMap.put(selectedBankBO, selectedPatches);
		}

		sendNotification(CommonFacadeConstants.Event.LIBRARY_SYNTH_PATCH_SELECTED);
	}

	public List<PatchBO> getSelectedPatches() {
		if(selectedPatchesMap.containsKey(selectedBankBO)) {
			List<PatchBO> selectedPatches = selectedPatchesMap.get(selectedBankBO);
			return selectedPatches;
		}
		// A bank with no selection gets a fresh empty list, and changes to it are not stored.
		return new ArrayList<PatchBO>();
	}

	public void addBankTable(BankBO bankBO, JXTable table) {
		selectedBankTableMap.put(bankBO, table);
	}

	public JXTable getSelectedBankTable() {
		if(selectedBankTableMap.containsKey(selectedBankBO)) {
			return selectedBankTableMap.get(selectedBankBO);
		}
		return null;
	}
	
	
	public Collection<JXTable> getBankTables() {
		// Returns a view of the map's values, so tables added later appear in it.
		return selectedBankTableMap.values();
	}

	public BankBO getSelectedBankBO() {
		return selectedBankBO;
	}

	public void selectBankBO(BankBO selectedBankBO) {
		this.selectedBankBO = selectedBankBO;
	}
	
	public boolean hasFactoryBanks()  {
		// Needs setBanks called first. A bank counts as a factory bank when getFactoryBank is
		// non-null.
		for(BankBO bank : banks) {
			if(bank.getFactoryBank() != null) {
				return true;
			}
		}
		return false;
	}
	
}
