/*
 * Adds patch-category lookups by synth, a category id lookup and an insert for a synth and patch
 * pair, and deletion by category ids or by patch id.
 */
package com.renvatra.hibernate.dao;

import com.renvatra.hibernate.entity.PatchCategoryEntity;

import java.util.List;

public interface IPatchCategoryDao extends IGenericDao<PatchCategoryEntity> {
    List<PatchCategoryEntity> findCategoriesBySynth(Long synthId);

    Long getPatchCategoryId(Long synthId, Long patchId);

    void insertPatchCategoryLong(Long synthId, Long patchId);

    void deletePatchCategory(List<Long> patchCategoryIds);

    void deletePatchCategoriesByPatchId(Long patchId);
}
