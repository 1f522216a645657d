/*
 * Implements ITimbreDao by forwarding each call to TimbreMapper, in parallel with SessionDao. It
 * covers per-synth timbres and patch-timbre link rows, which can be looked up, inserted, and
 * deleted by link ids, by timbre or by patch.
 */
package com.renvatra.hibernate.dao;

import com.renvatra.hibernate.bo.TimbreBO;
import com.renvatra.hibernate.entity.PatchEntity;
import com.renvatra.hibernate.entity.TimbreEntity;
import com.renvatra.mybatis.mappers.TimbreMapper;

import java.util.List;

public class TimbreDao extends GenericDaoImpl<TimbreEntity, TimbreMapper> implements ITimbreDao {

	public TimbreDao() {
		super(TimbreEntity.class, TimbreMapper.class);
	}

	@Override
	public List<TimbreEntity> findTimbresBySynth(Long synthId) {
		return getDbMapper().findTimbresBySynth(synthId);
	}

	@Override
	public Long getPatchTimbreId(Long timbreId, Long patchId) {
		return getDbMapper().getPatchTimbreId(timbreId, patchId);
	}

	@Override
	public void insertPatchTimbre(Long timbreId, Long patchId) {
		getDbMapper().insertPatchTimbre(timbreId, patchId);
	}

	@Override
	public void deletePatchTimbre(List<Long> patchTimbreIds) {
		getDbMapper().deletePatchTimbre(patchTimbreIds);
	}

	@Override
	public List<TimbreEntity> findCommonTimbresForPatch(List<PatchEntity> selectedPatchEntities) {
		// The list size is passed along with the list, so the list must be non-null; an empty list
		// gives a size of 0.
		return getDbMapper().findCommonTimbresForPatch(selectedPatchEntities.size(), selectedPatchEntities);
	}

	@Override
	public void deletePatchTimbres(TimbreBO timbreBO) {
		getDbMapper().deletePatchTimbres(timbreBO.getId());
	}

	@Override
	public void deletePatchTimbresByPatchId(Long id) {
		getDbMapper().deletePatchTimbresByPatchId(id);
	}
}
