/*
 * Decodes one input stream and fans it out as facade notifications. send separates SysEx from
 * channel messages. processSysex lets the context's SynchronizationController decide what is a
 * patch dump, and processShortMessage passes control changes to processControlChange, which runs
 * the plain CC mapping and an NRPN decoder in the same pass. The decoder's state lives in nrpnMsb,
 * nrpnLsb and dataMsb across calls, so values are only decoded when controllers arrive as 0x63,
 * optional 0x62, 0x06, optional 0x26.
 */
package com.renvatra.midi;

import com.renvatra.commonvst.puremvc.CommonFacadeConstants;
import com.renvatra.commonvst.puremvc.model.startup.ApplicationProxy;
import com.renvatra.facade.Plugin;
import com.renvatra.hibernate.bo.ParameterBO;
import com.renvatra.hibernate.bo.PluginBO;
import com.renvatra.midi.enums.NRPNController;
import com.renvatra.notify.SysexReceiveObserver;
import com.renvatra.ui.library.controllers.SynchronizationController;
import com.renvatra.utils.ViewUtils;

import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

import javax.sound.midi.MidiMessage;
import javax.sound.midi.Receiver;
import javax.sound.midi.ShortMessage;
import javax.sound.midi.SysexMessage;

/**
 * Receiver of the selected MIDI input, held by the plugin context. Every message is printed to the
 * given stream. SysEx becomes upper-case hex from F0 to F7 without spaces: a patch dump goes out
 * as MATCHING_PATCH_RECEIVED while the librarian waits for the synth's copy of a patch, otherwise
 * to the SysexReceiveObserver observers and as SYNTH_PATCH_RECEIVED; any other SysEx goes out as
 * RAW_SYSEX_PARAMETER_RECEIVED. Channel messages go out as SHORT_MESSAGE_RECEIVED, and a control
 * change or NRPN on the context channel that addresses an input parameter as
 * SYNTH_PARAMETER_CHANGED#ParameterBO#id with the converted value.
 */
public class DumpReceiver implements Receiver {

	private final PrintStream out;

	/**
	 * The context is read on every message, so a change of channel or controller takes effect with
	 * the next message.
	 */
	private final PluginBO plugin;

	protected List<SysexReceiveObserver> sysExReceivers = new ArrayList<SysexReceiveObserver>();

	/**
	 * NRPN parameter number selected by the last 0x63 / 0x62 controllers. A 0x63 clears the LSB,
	 * so a number sent without 0x62 keeps a null LSB, as PluginBO.getNRPNParameter expects.
	 */
	private Integer nrpnMsb;
	private Integer nrpnLsb;

	/**
	 * Last data entry MSB (0x06) of the selected number, combined with a following data entry LSB
	 * (0x26) as (msb << 7) + lsb, the split NRPNConverter sends.
	 */
	private Integer dataMsb;

	public DumpReceiver(PrintStream out, PluginBO plugin) {
		this.out = out;
		this.plugin = plugin;
	}

	/**
	 * Close method from Receiver interface
	 */
	public void close() {
	}

	public void send(MidiMessage message, long timeStamp) {
		if (message instanceof SysexMessage) {
			// Only a message starting with F0 is decoded; a continuation (F7 status) is dropped.
			if (message.getStatus() == SysexMessage.SYSTEM_EXCLUSIVE) {
				String sysEx = "F0" + FullDumpReceiver.getHexString(((SysexMessage) message).getData()).replaceAll(" ", "");
				out.println("Sysex: " + sysEx);
				processSysex(sysEx);
			}
		} else if (message instanceof ShortMessage) {
			out.println("Short message:" + FullDumpReceiver.getHexString(message.getMessage()));
			processShortMessage((ShortMessage) message);
		}
	}

	/**
	 * A dump recognised by the synchronization controller is the librarian's matching patch while
	 * ApplicationProxy.isRetrievingMatchingPatch is set (LibrarianPanelMediator clears the flag
	 * when it handles MATCHING_PATCH_RECEIVED); otherwise it is a patch from the synth, which the
	 * observers and SYNTH_PATCH_RECEIVED receive.
	 */
	private void processSysex(String sysEx) {
		SynchronizationController controller = plugin.getContext().getSynchronizationController();

		if (controller.isPatchDump(sysEx)) {
			ApplicationProxy applicationProxy = Plugin.getFacade().retrieveProxy(ApplicationProxy.class);
			// The flag is read for each dump. While it is set, the librarian takes the dump and
			// neither the observers nor SYNTH_PATCH_RECEIVED see it.
			if (applicationProxy.isRetrievingMatchingPatch()) {
				Plugin.getFacade().sendNotification(CommonFacadeConstants.Event.MATCHING_PATCH_RECEIVED, sysEx);
			} else {
				notifySysExReceiverObservers(sysEx);
				Plugin.getFacade().sendNotification(CommonFacadeConstants.Event.SYNTH_PATCH_RECEIVED, sysEx);
			}
		} else {
			Plugin.getFacade().sendNotification(CommonFacadeConstants.Event.RAW_SYSEX_PARAMETER_RECEIVED, sysEx);
		}
	}

	/**
	 * System messages (clock, active sensing, ...) are ignored. Control changes are only mapped
	 * to parameters on the context channel.
	 */
	private void processShortMessage(ShortMessage message) {
		// Statuses 0x80-0xEF are channel messages; e.g. 0xB3 is a control change on channel 3,
		// counted from 0.
		if (message.getStatus() < 0xF0) {
			Plugin.getFacade().sendNotification(CommonFacadeConstants.Event.SHORT_MESSAGE_RECEIVED, message);

			if (message.getCommand() == ShortMessage.CONTROL_CHANGE
			        && message.getChannel() == plugin.getContext().getChannel()) {
				processControlChange(message.getData1(), message.getData2());
			}
		}
	}

	private void processControlChange(int controller, int value) {
		// The same controller number may also be an NRPN controller; both paths run, the CC
		// mapping first.
		ParameterBO parameter = plugin.getParametersCC().get(controller);
		if (parameter != null && parameter.isCcInput()) {
			notifyParameterChange(parameter, value);
		}

		NRPNController nrpnController = NRPNController.enumValue(controller);
		if (nrpnController != null) {
			switch (nrpnController) {
			case NRPN_MSB:
				nrpnMsb = value;
				// A new MSB starts a new parameter number, so the old LSB and any pending data MSB
				// no longer apply.
				nrpnLsb = null;
				dataMsb = null;
				break;
			case NRPN_LSB:
				nrpnLsb = value;
				// Dropping the data MSB keeps a later 0x26 from joining a data byte sent for the
				// previous number.
				dataMsb = null;
				break;
			case DATA_MSB:
				dataMsb = value;
				// The 7-bit value is reported at once, so a parameter sent with only a data MSB
				// needs no 0x26. If a 0x26 follows, a second lookup runs with the 14-bit value.
				processNRPN(value);
				break;
			case DATA_LSB:
				if (dataMsb != null) {
					// E.g. 0x06 = 1 then 0x26 = 5 gives (1 << 7) + 5 = 133. dataMsb is kept, so a
					// repeated 0x26 reuses the same MSB. A 0x26 with no 0x06 since the last 0x62
					// or 0x63 is ignored.
					processNRPN((dataMsb << 7) + value);
				}
				break;
			}
		}
	}

	/**
	 * The parameter is looked up by the selected number and the value, since parameters sharing a
	 * number are told apart by their value range.
	 */
	private void processNRPN(int value) {
		// Data entry before any 0x63 has no parameter number and is dropped; nrpnLsb may still be
		// null here.
		if (nrpnMsb != null) {
			ParameterBO parameter = plugin.getNRPNParameter(nrpnMsb, nrpnLsb, value);
			if (parameter != null && parameter.isNRPNInput()) {
				notifyParameterChange(parameter, value);
			}
		}
	}

	/**
	 * The body is the value the value converter makes of the synth value, as for a value read
	 * from a dump (SynchronizationController.getValueFromDump).
	 */
	private void notifyParameterChange(ParameterBO parameter, int synthValue) {
		Integer value = parameter.getValueConverter().getValue(synthValue, parameter);
		// The event name carries the parameter, so each parameter has its own event.
		Plugin.getFacade().sendNotification(
		        ViewUtils.getParameterEventName(CommonFacadeConstants.Event.SYNTH_PARAMETER_CHANGED, parameter), value);
	}

	/**
	 * Null entries are skipped; each observer gets the sysex as given.
	 */
	public void notifySysExReceiverObservers(String sysEx) {
		for (SysexReceiveObserver observer : sysExReceivers) {
			if (observer != null) {
				observer.processSysex(sysEx);
			}
		}
	}

	/**
	 * There is no duplicate check: an observer added twice is called twice per dump.
	 */
	public void addSysExReceive(SysexReceiveObserver observer) {
		sysExReceivers.add(observer);
	}
}
