/*
 * Holds the patches picked in the librarian information panel and works out what they share.
 * Common banks and categories are intersected here. Common sessions and timbres are delegated to
 * SessionProxy and TimbreProxy, which receive the first patch and the whole selection. The timbre
 * and session results are cached in fields and refreshed only when the update methods run, so
 * callers must call those after changing the selection. Setting the matching synth patch fires a
 * notification, and each finder returns a new empty list when nothing is selected.
 */
package com.renvatra.commonvst.puremvc.model.library;

import com.renvatra.commonvst.puremvc.CommonFacadeConstants;
import com.renvatra.commonvst.puremvc.model.AbstractProxy;
import com.renvatra.commonvst.puremvc.model.BankProxy;
import com.renvatra.commonvst.puremvc.model.SessionProxy;
import com.renvatra.commonvst.puremvc.model.TimbreProxy;
import com.renvatra.hibernate.bo.BankBO;
import com.renvatra.hibernate.bo.PatchBO;
import com.renvatra.hibernate.bo.PatchCategoryBO;
import com.renvatra.hibernate.bo.SessionBO;
import com.renvatra.hibernate.bo.TimbreBO;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Functions to manage the librarian information panel.
 * 
 */
public class LibrarianInformationPanelProxy extends AbstractProxy {

	/**
	 * setSelectedPatches stores the caller's list itself, so later changes to that list change
	 * what the finders see. It must not be null, since each finder calls isEmpty on it.
	 */
	private List<PatchBO> selectedPatches = new ArrayList();
	
	private List<TimbreBO> selectedPatchesCommonTimbres = new ArrayList<TimbreBO>();
	
	private List<SessionBO> selectedPatchesCommonSessions = new ArrayList<SessionBO>();
	
	private PatchBO matchingSynthPatch;

	public List<PatchBO> getSelectedPatches() {
		return selectedPatches;
	}

	public void setSelectedPatches(List<PatchBO> selectedPatches) {
		this.selectedPatches = selectedPatches;
	}

	
	
	public PatchBO getMatchingSynthPatch() {
		return matchingSynthPatch;
	}

	public void setMatchingSynthPatch(PatchBO matchingSynthPatch) {
		this.matchingSynthPatch = matchingSynthPatch;
		// Sent after the field is set, so listeners reading getMatchingSynthPatch see the new
		// patch. It fires even when the patch is unchanged.
		sendNotification(CommonFacadeConstants.Event.LIBRARY_MATCHING_SYNTH_PATCH_MODIFIED);
	}

	public List<BankBO> getSelectedPatchesCommonBanks() {
		List<BankBO> banks = new ArrayList<BankBO>();
		BankProxy bankProxy = getFacade().retrieveProxy(BankProxy.class);

		if (selectedPatches.isEmpty()) {
			return banks;
		}

		PatchBO previousPatch = selectedPatches.get(0);
		
		// Seeds the result with the first patch's banks, then drops any bank missing from a later
		// patch. For example, banks {A,B,C}, {B,C} and {C,D} leave {C}.
		banks.addAll(bankProxy.getBanksFor(previousPatch));

		// The first patch is visited again, which removes nothing since it is compared with its
		// own banks.
		for (PatchBO patchBO : selectedPatches) {
			List<BankBO> currentPatchBanks = new ArrayList<BankBO>();

			currentPatchBanks.addAll(bankProxy.getBanksFor(patchBO));

			Iterator<BankBO> bankIterator = banks.iterator();
			while (bankIterator.hasNext()) {
				BankBO bank = bankIterator.next();
				// Membership uses equals through indexOf, so banks returned by separate lookups
				// must compare equal.
				if (currentPatchBanks.indexOf(bank) == -1) {
					bankIterator.remove();
				}
			}
		}

		return banks;
	}

	public List<PatchCategoryBO> getSelectedPatchesCommonCategories() {
		List<PatchCategoryBO> patchCategories = new ArrayList<PatchCategoryBO>();
		if (selectedPatches.isEmpty()) {
			return patchCategories;
		}

		PatchBO previousPatch = selectedPatches.get(0);

		// If the first patch's categories are null the result is empty. A later patch with a null
		// category list counts as having no categories.
		if (previousPatch.getCategories() != null) {
			patchCategories.addAll(previousPatch.getCategories());

			// Same intersection as for banks: categories {X,Y} and {Y} leave {Y}.
			for (PatchBO patchBO : selectedPatches) {
				List<PatchCategoryBO> currentPatchCategories = new ArrayList<PatchCategoryBO>();
				if (patchBO.getCategories() != null) {
					currentPatchCategories.addAll(patchBO.getCategories());
				}
				Iterator<PatchCategoryBO> patchCategoryIterator = patchCategories.iterator();

				while (patchCategoryIterator.hasNext()) {
					PatchCategoryBO patchCategory = patchCategoryIterator
							.next();
					if (currentPatchCategories.indexOf(patchCategory) == -1) {
						patchCategoryIterator.remove();
					}
				}
			}
		}
		return patchCategories;
	}

	public List<SessionBO> findSelectedPatchesCommonSessions() {
		List<SessionBO> patchSessions = new ArrayList<SessionBO>();
		SessionProxy sessionProxy = getFacade().retrieveProxy(SessionProxy.class);
		if (selectedPatches.isEmpty()) {
			return patchSessions;
		}
		PatchBO previousPatch = selectedPatches.get(0);

		// Only a non-empty selection reaches SessionProxy, which gets the first patch separately
		// alongside the full list.
		return sessionProxy.getSessionsFor(previousPatch, selectedPatches);
	}
	

	public List<TimbreBO> findSelectedPatchesCommonTimbres() {
		List<TimbreBO> patchTimbres = new ArrayList<TimbreBO>();
		TimbreProxy timbreProxy = getFacade().retrieveProxy(TimbreProxy.class);
		if (selectedPatches.isEmpty()) {
			return patchTimbres;
		}

		PatchBO previousPatch = selectedPatches.get(0);

		return timbreProxy.getTimbresFor(previousPatch, selectedPatches);
	}

	public List<TimbreBO> getSelectedPatchesCommonTimbres() {
		return selectedPatchesCommonTimbres;
	}

	public void setSelectedPatchesCommonTimbres(
			List<TimbreBO> selectedPatchesCommonTimbres) {
		this.selectedPatchesCommonTimbres = selectedPatchesCommonTimbres;
	}

	public void updateSelectedPatchesCommonTimbres() {
		// Until this runs after a selection change, getSelectedPatchesCommonTimbres returns the
		// previous result.
		setSelectedPatchesCommonTimbres(findSelectedPatchesCommonTimbres());
	}

	public List<SessionBO> getSelectedPatchesCommonSessions() {
		return selectedPatchesCommonSessions;
	}

	public void setSelectedPatchesCommonSessions(
			List<SessionBO> selectedPatchesCommonSessions) {
		this.selectedPatchesCommonSessions = selectedPatchesCommonSessions;
	}

	public void updateSelectedPatchesCommonSessions() {
		// Until this runs after a selection change, getSelectedPatchesCommonSessions returns the
		// previous result.
		setSelectedPatchesCommonSessions(findSelectedPatchesCommonSessions());
	}

}
