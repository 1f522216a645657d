/*
 * Implements ISessionDao by passing each call unchanged to the SessionMapper obtained from
 * getDbMapper. Besides the per-synth session lookup, it maintains patch-session link rows. A link
 * id can be found, a link inserted, and links deleted by link ids, by session id or by patch id.
 */
package com.renvatra.hibernate.dao;

import com.renvatra.hibernate.entity.PatchEntity;
import com.renvatra.hibernate.entity.SessionEntity;
import com.renvatra.mybatis.mappers.SessionMapper;

import java.util.List;

public class SessionDao extends GenericDaoImpl<SessionEntity, SessionMapper> implements ISessionDao {

	public SessionDao() {
		super(SessionEntity.class, SessionMapper.class);
	}

	@Override
	public List<SessionEntity> findSessionsBySynth(Long synthId) {
		return getDbMapper().findSessionsBySynth(synthId);
	}

	@Override
	public Long getPatchSessionId(Long sessionId, Long patchId) {
		return getDbMapper().getPatchSessionId(sessionId, patchId);
	}

	@Override
	public void insertPatchSession(Long sessionId, Long patchId) {
		getDbMapper().insertPatchSession(sessionId, patchId);
	}

	@Override
	public void deletePatchSession(List<Long> patchSessionIds) {
		getDbMapper().deletePatchSession(patchSessionIds);
	}

	@Override
	public List<SessionEntity> findCommonSessionsForPatch(List<PatchEntity> selectedPatchEntities) {
		// The size goes to the mapper as a separate argument. A null list throws
		// NullPointerException here, and an empty list passes a size of 0.
		return getDbMapper().findCommonSessionsForPatch(selectedPatchEntities.size(), selectedPatchEntities);
	}

	@Override
	public void deletePatchSessionsBy(Long sessionId) {
		getDbMapper().deletePatchSessionsBy(sessionId);
	}

	@Override
	public void deletePatchSessionByPatchId(Long id) {
		getDbMapper().deletePatchSessionByPatchId(id);
	}

}
