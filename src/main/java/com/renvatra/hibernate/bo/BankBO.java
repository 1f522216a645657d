/*
 * Groups the patches of one synthesizer as a bank, linked to a factory bank or to none, with a
 * mutable patch list that starts empty.
 */
package com.renvatra.hibernate.bo;

import java.util.ArrayList;
import java.util.List;

/**
 * Business object for a bank of patches: its name, its factory bank (none for a user bank), its
 * synthesizer and its patches.
 */
public class BankBO extends AbstractBO {

	private static final long serialVersionUID = 1L;

	private String name;
	private SynthBO synthesizer;
	private FactoryBankBO factoryBank;
	/**
	 * Starts as an empty list so callers can add patches at once; getPatches returns this list
	 * itself, and setPatches stores the given reference.
	 */
	private List<PatchBO> patches = new ArrayList<PatchBO>();

	public BankBO() {
	}

	/**
	 * A new bank of the given synthesizer, with no name, no factory bank and no patches.
	 */
	public BankBO(SynthBO synthesizer) {
		this.synthesizer = synthesizer;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public SynthBO getSynthesizer() {
		return synthesizer;
	}

	public void setSynthesizer(SynthBO synthesizer) {
		this.synthesizer = synthesizer;
	}

	public FactoryBankBO getFactoryBank() {
		return factoryBank;
	}

	public void setFactoryBank(FactoryBankBO factoryBank) {
		this.factoryBank = factoryBank;
	}

	public List<PatchBO> getPatches() {
		return patches;
	}

	public void setPatches(List<PatchBO> patches) {
		this.patches = patches;
	}
}
