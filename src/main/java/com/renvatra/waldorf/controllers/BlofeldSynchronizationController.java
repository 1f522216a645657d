/*
 * Adapts the shared SynchronizationController. The progress total is the sum of the model's
 * factory bank sizes. First-time sync points the input device's transmitter at the
 * FullDumpReceiver, then sends the all-patches dump inquiry to the output device. The receiver is
 * set from outside and must be in place before firstTimeSynchronization runs.
 */
package com.renvatra.waldorf.controllers;

import com.renvatra.hibernate.bo.FactoryBankBO;
import com.renvatra.hibernate.bo.PluginBO;
import com.renvatra.hibernate.bo.SynthModelBO;
import com.renvatra.midi.FullDumpReceiver;
import com.renvatra.midi.utils.MidiUtils;
import com.renvatra.sysex.ISynthSysEx;
import com.renvatra.ui.library.controllers.SynchronizationController;

import javax.sound.midi.MidiUnavailableException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Blofeld synchronization: a first-time synchronization is one full dump of all sounds, received
 * by the FullDumpReceiver the wizard mediator gives it.
 */
public class BlofeldSynchronizationController extends SynchronizationController {

	private static Logger LOG = LoggerFactory.getLogger(BlofeldSynchronizationController.class);

	private FullDumpReceiver fullDumpReceiver;

	public BlofeldSynchronizationController(ISynthSysEx sysexImplementation, PluginBO plugin) {
		super(sysexImplementation, plugin);
	}

	/**
	 * The patches of all factory banks of the synth model, 0 when the synth has no model.
	 */
	@Override
	public int getTotalToProcess() {
		int totalToProcess = 0;
		SynthModelBO model = plugin.getSynthesizer().getModel();
		if (model != null) {
			for (FactoryBankBO bank : model.getFactoryBanks()) {
				// E.g. two banks of 128 patches give 256.
				totalToProcess += bank.getSize();
			}
		}
		return totalToProcess;
	}

	/**
	 * Routes the MIDI input to the full dump receiver, then asks the Blofeld for all its sounds.
	 */
	@Override
	public void firstTimeSynchronization() {
		try {
			// Connected before the inquiry goes out, so the first bytes of the reply already reach
			// the receiver.
			plugin.getContext().getInputDevice().getTransmitter().setReceiver(fullDumpReceiver);
			MidiUtils.sendMessage(getSysex().getAllPatchesDumpInquiry(), plugin.getContext().getOutputDevice());
		} catch (MidiUnavailableException e) {
			// If getTransmitter fails, the inquiry is not sent and the caller gets no exception,
			// only this log entry.
			LOG.error("Could not request full dump", e);
		}
	}

	public FullDumpReceiver getFullDumpReceiver() {
		return fullDumpReceiver;
	}

	public void setFullDumpReceiver(FullDumpReceiver fullDumpReceiver) {
		this.fullDumpReceiver = fullDumpReceiver;
	}
}
