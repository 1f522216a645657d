/*
 * MyBatis mapper for sessions and their links to patches. It finds the sessions of a synth, reads,
 * inserts and deletes link rows by id, session or patch, and finds the sessions shared by a set of
 * patches.
 */
package com.renvatra.mybatis.mappers;

import com.renvatra.hibernate.entity.PatchEntity;
import com.renvatra.hibernate.entity.SessionEntity;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface SessionMapper extends IGenericMapper<SessionEntity> {

	public List<SessionEntity> findSessionsBySynth(@Param("syn_id") Long synId);

	public Long getPatchSessionId(@Param("ses_id") Long sessionId, @Param("pat_id") Long patchId);

	public void insertPatchSession(@Param("ses_id") Long sessionId, @Param("pat_id") Long patchId);

	public void deletePatchSession(List<Long> sessionIds);

	/**
	 * The SQL receives the list as selected_patches and its count as a separate patches_count;
	 * nothing here derives one from the other.
	 */
	public List<SessionEntity> findCommonSessionsForPatch(@Param("patches_count") Integer patchesCount, @Param("selected_patches") List<PatchEntity> selectedPatches);

	public void deletePatchSessionsBy(@Param("ses_id") Long sessionId);

	public void deletePatchSessionByPatchId(@Param("pat_id") Long patchId);
}
