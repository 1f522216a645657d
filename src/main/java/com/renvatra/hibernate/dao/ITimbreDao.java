/*
 * Contract mirroring ISessionDao for timbres: a lookup of timbres by synth, plus patch-timbre link
 * rows. A link id can be found, a link inserted, and links deleted by link ids, timbre or patch.
 */
package com.renvatra.hibernate.dao;

import com.renvatra.hibernate.bo.TimbreBO;
import com.renvatra.hibernate.entity.PatchEntity;
import com.renvatra.hibernate.entity.TimbreEntity;

import java.util.List;

public interface ITimbreDao extends IGenericDao<TimbreEntity> {

	List<TimbreEntity> findTimbresBySynth(Long synthId);

	public Long getPatchTimbreId(Long sessionId, Long patchId);

	void insertPatchTimbre(Long sessionId, Long patchId);

	void deletePatchTimbre(List<Long> patchTimbreIds);

	List<TimbreEntity> findCommonTimbresForPatch(List<PatchEntity> selectedPatchEntities);

	void deletePatchTimbres(TimbreBO timbreBO);

	void deletePatchTimbresByPatchId(Long id);

}
