/*
 * Builds Swing combo-box models for the factory banks and patch numbers of the current synthesizer
 * model, and sends MIDI messages to the plugin context's output device to change the bank or
 * patch. Every method reads the synthesizer, channel and output device through the shared
 * pluginBO. A MidiUnavailableException while sending is printed and not rethrown, so callers get
 * no sign that a message did not go out.
 */
package com.renvatra.controllers;

import com.renvatra.facade.Plugin;
import com.renvatra.hibernate.bo.FactoryBankBO;
import com.renvatra.hibernate.bo.PluginBO;
import com.renvatra.hibernate.bo.SynthBO;
import com.renvatra.midi.CustomMidiMessage;
import com.renvatra.midi.utils.MidiUtils;
import com.renvatra.ui.ComboBOItem;

import java.util.ArrayList;
import java.util.List;

import javax.sound.midi.MidiUnavailableException;
import javax.swing.DefaultComboBoxModel;

public class AbstractBankController {

	/**
	 * Read once when the controller is created, so a plugin later set in the singleton is not
	 * picked up by this instance.
	 */
	protected PluginBO pluginBO = Plugin.getInstance().getPlugin();

	public DefaultComboBoxModel getBankComboBoxModel() {
		DefaultComboBoxModel model = new DefaultComboBoxModel();
		SynthBO synth = pluginBO.getSynthesizer();
		// With no model set, an empty combo-box model is returned rather than an error.
		if (synth.getModel() != null) {
			for (FactoryBankBO bank : synth.getModel().getFactoryBanks()) {
				ComboBOItem<FactoryBankBO> bankItem = new ComboBOItem<FactoryBankBO>(bank, bank.getName());
				model.addElement(bankItem);
			}
		}
		return model;
	}

	public DefaultComboBoxModel getPatchComboBoxModel(FactoryBankBO factoryBank) {
		DefaultComboBoxModel model = new DefaultComboBoxModel();
		SynthBO synth = pluginBO.getSynthesizer();
		if (synth.getModel() != null) {
			// Patch numbers are 1-based, so a bank of size 128 yields items 1 to 128. factoryBank
			// must be non-null whenever a model exists.
			for (int i = 1; i <= factoryBank.getSize(); i++) {
				model.addElement(i);
			}
		}
		return model;
	}

	public void selectBank(FactoryBankBO bank) {
		// Control change 32: bank select (LSB)
		CustomMidiMessage message = new CustomMidiMessage(
				MidiUtils.getControlStatusForChannel(pluginBO.getContext().getChannel()).byteValue(),
				32, bank.getNumber().byteValue());
		try {
			MidiUtils.sendMessage(message, pluginBO.getContext().getOutputDevice());
		} catch (MidiUnavailableException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Sends a two-byte program change made of the channel's status byte and then the patch. The
	 * cast keeps only the low 8 bits of patch.
	 */
	public void selectPatch(int patch) {
		CustomMidiMessage message = new CustomMidiMessage();
		List<Byte> bytes = new ArrayList<Byte>();
		bytes.add(MidiUtils.getProgramStatusForChannel(pluginBO.getContext().getChannel()).byteValue());
		bytes.add((byte) patch);
		message.add(bytes);
		try {
			MidiUtils.sendMessage(message, pluginBO.getContext().getOutputDevice());
		} catch (MidiUnavailableException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Unlike selectPatch(int), this sends no program change. It sends the synchronization
	 * controller's dump inquiry for the given bank and patch instead.
	 */
	public void selectPatch(Integer bank, Integer patch) {

		CustomMidiMessage patchDump = pluginBO.getContext().getSynchronizationController().getSysex()
				.getPatchDumpInquiry(bank, patch);

		try {
			MidiUtils.sendMessage(patchDump, pluginBO.getContext().getOutputDevice());
		} catch (MidiUnavailableException e) {
			e.printStackTrace();
		}

	}

}
