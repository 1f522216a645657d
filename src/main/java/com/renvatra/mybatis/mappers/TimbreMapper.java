/*
 * MyBatis mapper for timbres and their links to patches. It finds the timbres of a synth, reads,
 * inserts and deletes link rows, and finds the timbres shared by a set of selected patches.
 */
package com.renvatra.mybatis.mappers;

import com.renvatra.hibernate.entity.PatchEntity;
import com.renvatra.hibernate.entity.TimbreEntity;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface TimbreMapper extends IGenericMapper<TimbreEntity> {

	public List<TimbreEntity> findTimbresBySynth(@Param("syn_id") Long synId);

	public Long getPatchTimbreId(@Param("tim_id") Long timbreId, @Param("pat_id") Long patchId);

	public void insertPatchTimbre(@Param("tim_id") Long timbreId, @Param("pat_id") Long patchId);

	public void deletePatchTimbre(List<Long> valuesToDelete);

	/**
	 * The SQL receives the list as selected_patches and its size as a separate patches_count,
	 * which the caller must supply.
	 */
	public List<TimbreEntity> findCommonTimbresForPatch(@Param("patches_count") Integer patchesCount, @Param("selected_patches") List<PatchEntity> selectedPatches);

	public void deletePatchTimbres(@Param("tim_id") Long timbreId);

	public void deletePatchTimbresByPatchId(@Param("pat_id") Long patchId);
}
