/*
 * Contract for session lookups by synth, plus the patch-session link rows: finding a link id,
 * inserting a link, and deleting links by link ids, session or patch.
 */
package com.renvatra.hibernate.dao;

import com.renvatra.hibernate.entity.PatchEntity;
import com.renvatra.hibernate.entity.SessionEntity;

import java.util.List;

public interface ISessionDao extends IGenericDao<SessionEntity> {

	List<SessionEntity> findSessionsBySynth(Long synthId);

	Long getPatchSessionId(Long sessionId, Long patchId);

	void insertPatchSession(Long sessionId, Long patchId);

	void deletePatchSession(List<Long> patchSessionIds);

	/**
	 * SessionDao implements this by passing the mapper both the list and its size.
	 */
	List<SessionEntity> findCommonSessionsForPatch(List<PatchEntity> selectedPatchEntities);

	void deletePatchSessionsBy(Long sessionId);

	void deletePatchSessionByPatchId(Long id);

}
