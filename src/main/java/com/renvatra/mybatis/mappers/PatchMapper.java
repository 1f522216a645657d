/*
 * MyBatis mapper for patches: checks and removes library membership, and searches with a
 * PatchCriteria that the SQL sees as criteria.
 */
package com.renvatra.mybatis.mappers;

import com.renvatra.hibernate.entity.PatchEntity;
import com.renvatra.search.criteria.PatchCriteria;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface PatchMapper extends IGenericMapper<PatchEntity> {

	public Boolean isInLibrary(PatchEntity patch);

	public void deleteFromLibrary(PatchEntity patch);

	public List<PatchEntity> findPatchesByCriteria(@Param("criteria") PatchCriteria patchCriteria);

}
