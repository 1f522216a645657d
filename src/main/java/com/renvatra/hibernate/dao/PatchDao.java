/*
 * Patch DAO adding a library membership check, removal from the library, and a criteria search.
 * Before delegating, the search replaces any unset bank, category, session or timbre selection
 * with an empty list. As a result, the mapper is always handed those four selections as lists
 * rather than null.
 */
package com.renvatra.hibernate.dao;

import com.renvatra.hibernate.entity.PatchEntity;
import com.renvatra.mybatis.mappers.PatchMapper;
import com.renvatra.search.criteria.PatchCriteria;

import java.util.ArrayList;
import java.util.List;

public class PatchDao extends GenericDaoImpl<PatchEntity, PatchMapper> {

	public PatchDao() {
		super(PatchEntity.class, PatchMapper.class);
	}

	public Boolean isInLibrary(PatchEntity patchEntity) {
		PatchMapper mapper = getDbMapper();
		Boolean result = mapper.isInLibrary(patchEntity);
		// A null answer from the mapper is turned into false, so callers always get a non-null
		// Boolean.
		if (result == null) {
			return Boolean.FALSE;
		}
		return result;
	}
	
	public void deleteFromLibrary(PatchEntity patchEntity) {
		getDbMapper().deleteFromLibrary(patchEntity);

	}
	
	public List<PatchEntity> findPatchesByCriteria(PatchCriteria patchCriteria) {
		// The defaults are written into the caller's criteria object itself, so it keeps the empty
		// lists after this call.
		if (patchCriteria.getBankSelection() == null) {
			patchCriteria.setBankSelection(new ArrayList<>());
		}
		if (patchCriteria.getCategorySelection() == null) {
			patchCriteria.setCategorySelection(new ArrayList<>());
		}
		if (patchCriteria.getSessionSelection() == null) {
			patchCriteria.setSessionSelection(new ArrayList<>());
		}
		if (patchCriteria.getTimbreSelection() == null) {
			patchCriteria.setTimbreSelection(new ArrayList<>());
		}
		return getDbMapper().findPatchesByCriteria(patchCriteria);
	}
}
