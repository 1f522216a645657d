/*
 * Filters incoming MIDI down to identity replies during auto-detection. send rebuilds the full
 * SysEx as hex, and isUniversalReply compares it with the reply header from the synchronization
 * controller's sysex after masking the device id. Each registered observer then gets the string
 * and the device set by setMidiDevice.
 */
package com.renvatra.midi;

import com.renvatra.facade.Plugin;
import com.renvatra.notify.UniversalnquiryReceiveObserver;

import java.util.ArrayList;
import java.util.List;

import javax.sound.midi.MidiDevice;
import javax.sound.midi.MidiMessage;
import javax.sound.midi.Receiver;
import javax.sound.midi.SysexMessage;

/**
 * Receiver used while auto-detecting the synth: a reply to the universal inquiry that carries the
 * synth's reply header goes to the registered observers with the input it came from.
 */
public class AutoDetectReceiver implements Receiver {

	/**
	 * Handed to observers as it stands, so observers get null if it was never set.
	 */
	private MidiDevice midiDevice;

	protected List<UniversalnquiryReceiveObserver> universalInquiryReceivers = new ArrayList<UniversalnquiryReceiveObserver>();

	public AutoDetectReceiver() {
	}

	public MidiDevice getMidiDevice() {
		return midiDevice;
	}

	public void setMidiDevice(MidiDevice midiDevice) {
		this.midiDevice = midiDevice;
	}

	/**
	 * Close method from Receiver interface
	 */
	public void close() {
	}

	/**
	 * Non-SysEx messages and SysEx continuations are dropped.
	 */
	public void send(MidiMessage message, long timeStamp) {
		if (message instanceof SysexMessage && message.getStatus() == SysexMessage.SYSTEM_EXCLUSIVE) {
			// getData leaves out the F0 status byte, so it is put back. Removing spaces makes
			// every byte exactly two characters, which the fixed offsets below rely on.
			String sysEx = "F0" + FullDumpReceiver.getHexString(((SysexMessage) message).getData()).replaceAll(" ", "");
			if (isUniversalReply(sysEx)) {
				notifyUniversalInquiryReceiverObservers(sysEx);
			}
		}
	}

	/**
	 * The device id byte of the reply is compared as 00, the channel the inquiry is sent on; e.g.
	 * "F07E7F06023E13000000..." matches the header "F07E0006023E13000000".
	 */
	private boolean isUniversalReply(String sysEx) {
		String replyHeader = Plugin.getInstance().getPlugin().getContext().getSynchronizationController().getSysex()
		        .getUniversalReplyHeader(0);
		return sysEx.length() >= replyHeader.length() && buildUniversalHeader(sysEx).startsWith(replyHeader);
	}

	private String buildUniversalHeader(String sysEx) {
		StringBuilder sb = new StringBuilder();
		// Characters 0-3 (F0 7E) are kept and 4-5, the device id byte, become 00, so the result
		// has the same length as the message.
		sb.append(sysEx.substring(0, 4));
		sb.append("00");
		sb.append(sysEx.substring(6));

		return sb.toString();
	}

	public void notifyUniversalInquiryReceiverObservers(String sysEx) {
		for (UniversalnquiryReceiveObserver observer : universalInquiryReceivers) {
			observer.processSysex(sysEx, this.midiDevice);
		}
	}

	public void addUniversalInquiryReceive(UniversalnquiryReceiveObserver observer) {
		universalInquiryReceivers.add(observer);
	}
}
