/*
 * MyBatis mapper for patch categories and their links to patches. It finds the categories of a
 * synth, looks up, inserts and deletes single links, and deletes links in bulk by category or by
 * patch.
 */
package com.renvatra.mybatis.mappers;

import com.renvatra.hibernate.entity.PatchCategoryEntity;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface PatchCategoryMapper extends IGenericMapper<PatchCategoryEntity> {

	public List<PatchCategoryEntity> findCategoriesBySynth(@Param("syn_id") Long synId);

	/**
	 * Returns the id of the link row for this category and patch; MyBatis yields null when no row
	 * matches.
	 */
	public Long getPatchCategoryId(@Param("pct_id") Long categoryId, @Param("pat_id") Long patchId);

	public void insertPatchCategory(@Param("pct_id") Long categoryId, @Param("pat_id") Long patchId);

	public void deletePatchCategory(List<Long> categoryIds);

	public void deletePatchCategory(@Param("pct_id") Long categoryId);

	public void deletePatchCategories(@Param("pct_id") Long categoryId);

	public void deletePatchCategoriesByPatchId(@Param("pat_id") Long patchId);

}
