/*
 * Holds the filters for a patch search: lists of selected banks, categories, sessions and timbres,
 * plus one synthesizer. Each list setter keeps the caller's list itself and strips its null
 * entries in place. A list set to null stays null, so readers of these getters may see either an
 * empty list or null.
 */
package com.renvatra.search.criteria;

import com.renvatra.hibernate.bo.BankBO;
import com.renvatra.hibernate.bo.PatchCategoryBO;
import com.renvatra.hibernate.bo.SessionBO;
import com.renvatra.hibernate.bo.SynthBO;
import com.renvatra.hibernate.bo.TimbreBO;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PatchCriteria {

	/**
	 * The lists start empty, and the getters return the live list, so a caller's edits change this
	 * criteria.
	 */
	private List<BankBO> bankSelection = new ArrayList<BankBO>();
	
	private List<PatchCategoryBO> categorySelection = new ArrayList<PatchCategoryBO>();
	
	private List<SessionBO> sessionSelection = new ArrayList<SessionBO>();
	
	private List<TimbreBO> timbreSelection = new ArrayList<TimbreBO>();
	
	private SynthBO synthesizer;

	
	public List<BankBO> getBankSelection() {
		return bankSelection;
	}

	public void setBankSelection(List<BankBO> bankSelection) {
		// The reference is kept without copying, so the null removal below also changes the
		// caller's list, which must allow removal.
		this.bankSelection = bankSelection;
		if (this.bankSelection != null) {
			// Removing a singleton null drops every null entry, e.g. [b1, null, b2, null] becomes
			// [b1, b2].
			this.bankSelection.removeAll(Collections.singleton(null));
		}
		
	}

	public List<PatchCategoryBO> getCategorySelection() {
		return categorySelection;
	}

	public void setCategorySelection(List<PatchCategoryBO> categorySelection) {
		this.categorySelection = categorySelection;
		if (this.categorySelection != null) {
			this.categorySelection.removeAll(Collections.singleton(null));
		}		
	}

	public List<SessionBO> getSessionSelection() {
		return sessionSelection;
	}

	public void setSessionSelection(List<SessionBO> sessionSelection) {
		this.sessionSelection = sessionSelection;
		if (this.sessionSelection != null) {
			this.sessionSelection.removeAll(Collections.singleton(null));
		}

	}

	public List<TimbreBO> getTimbreSelection() {
		return timbreSelection;
	}

	public void setTimbreSelection(List<TimbreBO> timbreSelection) {
		this.timbreSelection = timbreSelection;
		if (this.timbreSelection != null) {
			this.timbreSelection.removeAll(Collections.singleton(null));
		}	}

	public SynthBO getSynthesizer() {
		return synthesizer;
	}

	public void setSynthesizer(SynthBO synthesizer) {
		// Unlike the list setters, null is stored with no check.
		this.synthesizer = synthesizer;
	}

}
