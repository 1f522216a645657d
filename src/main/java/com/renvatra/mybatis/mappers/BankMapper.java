/*
 * MyBatis mapper for banks and for the rows that link a patch to a bank on a device. It inherits
 * the generic list, insert, update, delete and get calls. The @Param names are the keys the mapped
 * SQL reads.
 */
package com.renvatra.mybatis.mappers;

import com.renvatra.enums.PatchBankTypeSearch;
import com.renvatra.hibernate.entity.BankEntity;
import com.renvatra.hibernate.entity.PatchBankEntity;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface BankMapper extends IGenericMapper<BankEntity> {

	public List<BankEntity> findBanksBySynth(@Param("syn_id") Long synId, @Param("dev_id") Long devId, @Param("bank_type") PatchBankTypeSearch bankType);

	public void insertPatchBank(PatchBankEntity patchBankBuilder);

	public void updatePatchBank(PatchBankEntity patchBankBuilder);

	/**
	 * Finds one patch-bank link by its pbk_order position within a bank on a device.
	 * findPatchBankEntityByPatch finds the same kind of row by patch id instead.
	 */
	public PatchBankEntity findPatchBankEntity(@Param("pbk_order") Integer order, @Param("bnk_id") Long bankId, @Param("dev_id") Long devId);

	public PatchBankEntity findPatchBankEntityByPatch(@Param("pat_id") Long patchId, @Param("bnk_id") Long bankId, @Param("dev_id") Long devId);

	public void deletePatchBank(List<PatchBankEntity> patchesToDelete);

	public void deletePatchBanksBy(@Param("bnk_id") Long bankId);

	public void deletePatchBanksByPatchId(@Param("pat_id") Long patchId);
}
