/*
 * Extends generic bank CRUD with lookups of banks by synth and device, optionally filtered by
 * PatchBankTypeSearch. It also inserts, updates, finds and deletes patch-bank links.
 */
package com.renvatra.hibernate.dao;

import com.renvatra.enums.PatchBankTypeSearch;
import com.renvatra.hibernate.bo.BankBO;
import com.renvatra.hibernate.entity.BankEntity;
import com.renvatra.hibernate.entity.PatchBankEntity;

import java.util.List;

public interface IBankDao extends IGenericDao<BankEntity> {
    List<BankEntity> findBanksBySynth(Long synthId, Long deviceId);
    void insertPatchBank(PatchBankEntity patchBank);
    void updatePatchBank(PatchBankEntity patchBank);

    /**
     * Overloaded with the patch id lookup below; whether the first argument is Integer or Long
     * picks which one runs.
     */
    PatchBankEntity findPatchBankEntity(Integer patchOrder, Long bankId, Long deviceId );

    List<BankEntity> findBanksBySynth(Long synthId, Long deviceId, PatchBankTypeSearch patchBankType);

    void deletePatchBank(List<PatchBankEntity> patchBanks);

    PatchBankEntity findPatchBankEntity(Long patchId, Long bankId, Long deviceId);

    void deleteBank(BankBO bankBO);

    void deletePatchBanksByPatchId(Long patchId);
}
