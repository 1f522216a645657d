/*
 * Holds a bank's name, synthesizer, factory bank and patch entities, and turns them into a BankBO.
 * Because getBO always builds a fresh BO, each call maps the whole patch list again through
 * PatchEntity.getBO. The synthesizer goes through SynthEntity, which keeps AbstractEntity's
 * BOCache path.
 */
package com.renvatra.hibernate.entity;

import com.renvatra.hibernate.bo.BankBO;
import com.renvatra.hibernate.bo.FactoryBankBO;
import com.renvatra.hibernate.bo.PatchBO;

import java.util.ArrayList;
import java.util.List;

/**
 * Persistent patch bank of a synthesizer, mapped to BankBO via newBOFromEntity. A bank without a
 * factory bank is a user bank.
 */
public class BankEntity extends AbstractEntity<BankBO> {
	private static final long serialVersionUID = 1L;
	private String name;
	private SynthEntity synthesizer;
	private FactoryBankBO factoryBank;
	/**
	 * Starts empty rather than null; if it is set to null, newBOFromEntity still gives the BO an
	 * empty patch list, because mapBOCollection skips a null source.
	 */
	private List<PatchEntity> patches = new ArrayList<PatchEntity>();

	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public SynthEntity getSynthesizer() {
		return synthesizer;
	}
	public void setSynthesizer(SynthEntity synthesizer) {
		this.synthesizer = synthesizer;
	}
	public FactoryBankBO getFactoryBank() {
		return factoryBank;
	}
	public void setFactoryBank(FactoryBankBO factoryBank) {
		this.factoryBank = factoryBank;
	}
	public List<PatchEntity> getPatches() {
		return patches;
	}
	public void setPatches(List<PatchEntity> patches) {
		this.patches = patches;
	}

	/**
	 * Built anew on each call rather than taken from BOCache: its patches change with every save, so
	 * a cached BO would be stale.
	 */
	@Override
	public BankBO getBO() {
		return newBOFromEntity();
	}

	@Override
	public BankBO newBOFromEntity() {
		// The factory bank is read straight into its BO, so it is passed on as it is.
		List<PatchBO> patches = new ArrayList<PatchBO>();
		mapBOCollection(this.patches, patches);
		BankBO bo = new BankBO();
		bo.setId(getId());
		bo.setName(name);
		bo.setSynthesizer(synthesizer == null ? null : synthesizer.getBO());
		bo.setFactoryBank(factoryBank);
		// The BO gets the new list built above, so adding to it leaves this entity's patches
		// unchanged.
		bo.setPatches(patches);
		return bo;
	}
}
