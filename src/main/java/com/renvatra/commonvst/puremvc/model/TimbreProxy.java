/*
 * Holds the synth's timbre list and the user's current timbre selection, and passes finding,
 * saving and deleting of timbres to the inherited commonService. Lookups use the synthesizer from
 * ApplicationProxy.
 */
package com.renvatra.commonvst.puremvc.model;

import com.renvatra.commonvst.puremvc.model.startup.ApplicationProxy;
import com.renvatra.hibernate.bo.PatchBO;
import com.renvatra.hibernate.bo.TimbreBO;

import java.util.ArrayList;
import java.util.List;

public class TimbreProxy extends AbstractProxy {

	private List<TimbreBO> timbres;

	/**
	 * Starts as an empty list, so the selection can be read before any caller sets it.
	 */
	private List<TimbreBO> selectedTimbres = new ArrayList<>();

	public List<TimbreBO> getTimbres() {
		return timbres;
	}

	public void setTimbres(List<TimbreBO> timbres) {
		this.timbres = timbres;
	}

	/**
	 * Asks the service for the current synthesizer's timbres; the cached timbres field is not
	 * updated.
	 */
	public List<TimbreBO> findTimbres() {
		ApplicationProxy applicationProxy = getFacade().retrieveProxy(ApplicationProxy.class);
		return commonService.findTimbresBySynth(applicationProxy.getSynthesizerBO());
	}

	public void saveTimbre(TimbreBO timbre) {
		commonService.saveTimbre(timbre);
	}

	public List<TimbreBO> getSelectedTimbres() {
		return selectedTimbres;
	}

	public void setSelectedTimbres(List<TimbreBO> selectedTimbres) {
		this.selectedTimbres = selectedTimbres;
	}

	/**
	 * The result comes from the service's common-timbre query over selectedPatches alone.
	 */
	public List<TimbreBO> getTimbresFor(PatchBO previousPatch, List<PatchBO> selectedPatches) {
		List<TimbreBO> commonTimbres = commonService.findCommonTimbresForPatch(selectedPatches);

		return commonTimbres;
	}

	public void deleteTimbre(TimbreBO timbreBO) {
		commonService.deleteTimbre(timbreBO);
	}

}
