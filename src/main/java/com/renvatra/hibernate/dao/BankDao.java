/*
 * Reads and writes banks and the patch-bank links between patches and banks. Each call passes
 * straight to a BankMapper taken fresh from getDbMapper, and generic CRUD comes from
 * GenericDaoImpl. Lookups are keyed by synth and device, and the patch-bank lookup can go by patch
 * order or by patch id.
 */
package com.renvatra.hibernate.dao;

import com.renvatra.enums.PatchBankTypeSearch;
import com.renvatra.hibernate.bo.BankBO;
import com.renvatra.hibernate.entity.BankEntity;
import com.renvatra.hibernate.entity.PatchBankEntity;
import com.renvatra.mybatis.mappers.BankMapper;

import java.util.List;

public class BankDao extends GenericDaoImpl<BankEntity, BankMapper> implements IBankDao {

    public BankDao() {
        super(BankEntity.class, BankMapper.class);
    }

    @Override
    public List<BankEntity> findBanksBySynth(Long synthId, Long deviceId) {
        BankMapper mapper = getDbMapper();
        return mapper.findBanksBySynth(synthId, deviceId, PatchBankTypeSearch.FACTORY);
    }

    @Override
    public List<BankEntity> findBanksBySynth(Long synthId, Long deviceId, PatchBankTypeSearch patchBankType) {
        BankMapper mapper = getDbMapper();
        return mapper.findBanksBySynth(synthId, deviceId, patchBankType);
    }

    @Override
    public void insertPatchBank(PatchBankEntity patchBank) {
        BankMapper mapper = getDbMapper();
        mapper.insertPatchBank(patchBank);
    }

    @Override
    public void updatePatchBank(PatchBankEntity patchBank) {
        BankMapper mapper = getDbMapper();
        mapper.updatePatchBank(patchBank);
    }

    @Override
    public PatchBankEntity findPatchBankEntity(Integer patchOrder, Long bankId, Long deviceId) {
        // The overload is chosen by the first argument's static type: an Integer selects this
        // lookup by patch order, and a Long selects the lookup by patch id below.
        BankMapper mapper = getDbMapper();
        return mapper.findPatchBankEntity(patchOrder, bankId, deviceId);
    }

    @Override
    public PatchBankEntity findPatchBankEntity(Long patchId, Long bankId, Long deviceId) {
        BankMapper mapper = getDbMapper();
        return mapper.findPatchBankEntityByPatch(patchId, bankId, deviceId);
    }

    @Override
    public void deletePatchBank(List<PatchBankEntity> patchBanks) {
        BankMapper mapper = getDbMapper();
        mapper.deletePatchBank(patchBanks);
    }

    @Override
    public void deleteBank(BankBO bankBO) {
        // Removes the bank row by the BO's id only; patch-bank links are removed through
        // deletePatchBanksBy, which IBankDao does not declare.
        BankMapper mapper = getDbMapper();
        mapper.delete(bankBO.getId());
    }

    public void deletePatchBanksBy(Long bankId) {
        BankMapper mapper = getDbMapper();
        mapper.deletePatchBanksBy(bankId);
    }

    @Override
    public void deletePatchBanksByPatchId(Long patchId) {
        BankMapper mapper = getDbMapper();
        mapper.deletePatchBanksByPatchId(patchId);
    }


}
