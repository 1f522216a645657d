/*
 * Caches the sessions shown in the current view and the user's selected sessions. Saving, lookup
 * and deletion of sessions are forwarded to the common service.
 */
package com.renvatra.commonvst.puremvc.model;

import com.renvatra.hibernate.bo.PatchBO;
import com.renvatra.hibernate.bo.SessionBO;
import com.renvatra.hibernate.bo.SynthBO;

import java.util.ArrayList;
import java.util.List;

public class SessionProxy extends AbstractProxy{

	/**
	 * Null until setSessions is called, whereas selectedSessions starts as an empty list.
	 */
	private List<SessionBO> sessions;
	
	private List<SessionBO> selectedSessions = new ArrayList<>();

	public SessionBO saveSession(SessionBO session){		
		return commonService.saveSession(session);
	}

	public List<SessionBO> findSessionsBySynth(SynthBO synthesizerBO) {
		return commonService.findSessionsBySynth(synthesizerBO);
	}

	public List<SessionBO> getSessions() {
		return sessions;
	}
	
	public void setSessions(List<SessionBO> sessions) {
		this.sessions = sessions;
	}

	public List<SessionBO> getSelectedSessions() {
		return selectedSessions;
	}

	public void setSelectedSessions(List<SessionBO> selectedSessions) {
		this.selectedSessions = selectedSessions;
	}

	/**
	 * Delegates the whole query to the common service's lookup of sessions shared by the patch and
	 * the selected patches.
	 */
	public List<SessionBO> getSessionsFor(PatchBO patchBO, List<PatchBO> selectedPatches) {
		return commonService.findCommonSessionsForPatch(patchBO, selectedPatches);
	}
	
	public void deleteSession(SessionBO sessionBO){
		commonService.deleteSession(sessionBO);
	}
}
