/*
 * Patch category DAO covering a per-synth category lookup and the patch-category link rows. Each
 * method fetches the mapper from getDbMapper and forwards its arguments unchanged. No validation
 * or existence checks happen at this level.
 */
package com.renvatra.hibernate.dao;

import com.renvatra.hibernate.bo.PatchCategoryBO;
import com.renvatra.hibernate.entity.PatchCategoryEntity;
import com.renvatra.mybatis.mappers.PatchCategoryMapper;

import java.util.List;

public class PatchCategoryDao extends GenericDaoImpl<PatchCategoryEntity, PatchCategoryMapper> implements IPatchCategoryDao {

	public PatchCategoryDao() {
		super(PatchCategoryEntity.class, PatchCategoryMapper.class);
	}

	@Override
	public List<PatchCategoryEntity> findCategoriesBySynth(Long synthId) {
		PatchCategoryMapper mapper = getDbMapper();
		return mapper.findCategoriesBySynth(synthId);
	}

	@Override
	public Long getPatchCategoryId(Long categoryId, Long patchId) {
		PatchCategoryMapper mapper = getDbMapper();
		return mapper.getPatchCategoryId(categoryId, patchId);		
	}

	@Override
	public void insertPatchCategoryLong(Long categoryId, Long patchId) {
		PatchCategoryMapper mapper = getDbMapper();
		mapper.insertPatchCategory(categoryId, patchId);
	}
	
	@Override
	public void deletePatchCategory(List<Long> patchCategoryIds) {
		PatchCategoryMapper mapper = getDbMapper();
		mapper.deletePatchCategory(patchCategoryIds);		
	}

	/**
	 * Deletes links by category using only the id of the business object, so categoryBO must be
	 * non-null or a NullPointerException is thrown.
	 */
	public void deletePatchCategories(PatchCategoryBO categoryBO) {
		PatchCategoryMapper mapper = getDbMapper();
		mapper.deletePatchCategories(categoryBO.getId());		
	}
	
	@Override
	public void deletePatchCategoriesByPatchId(Long id) {
		PatchCategoryMapper mapper = getDbMapper();
		mapper.deletePatchCategoriesByPatchId(id);		
	}
	
}
