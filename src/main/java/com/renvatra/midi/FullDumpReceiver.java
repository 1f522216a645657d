/*
 * Receives incoming MIDI through the Java Sound Receiver interface and forwards patch dumps to
 * registered observers. send keeps only messages with status F0, decodeMessage turns them into hex
 * text, and the text is passed on only when the SynchronizationController accepts it as a patch
 * dump and its length matches the configured patch size. Each observer gets the space-free string
 * plus the device from setMidiDevice, which is null until set.
 */
package com.renvatra.midi;

import com.renvatra.facade.Plugin;
import com.renvatra.notify.SyncDumpReceiveObserver;
import com.renvatra.ui.library.controllers.SynchronizationController;

import java.util.ArrayList;
import java.util.List;

import javax.sound.midi.MidiDevice;
import javax.sound.midi.MidiMessage;
import javax.sound.midi.Receiver;
import javax.sound.midi.SysexMessage;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * MIDI Message Receiver
 * 
 */
public class FullDumpReceiver implements Receiver {
	
	private MidiDevice midiDevice;
	
	private final SynchronizationController controller;
	
	/**
	 * Resolves the controller from the Plugin singleton at construction, so the plugin context
	 * must already exist.
	 */
	public FullDumpReceiver() {
		    controller = Plugin.getInstance().getPlugin().getContext().getSynchronizationController();
	}
	
	public FullDumpReceiver(SynchronizationController controller) {
	    this.controller = controller;
	}

	public MidiDevice getMidiDevice() {
		return midiDevice;
	}

	public void setMidiDevice(MidiDevice midiDevice) {
		this.midiDevice = midiDevice;
	}

	private static Logger LOG = LoggerFactory.getLogger(FullDumpReceiver.class);
	
    protected List<SyncDumpReceiveObserver> syncDumpReceivers = new ArrayList<SyncDumpReceiveObserver>(); 
	
	private static char[] hexDigits = { 
	    '0', '1', '2', '3', '4', '5', '6', '7',
	    '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'
	};
	
	/**
	 * Close method from Receiver interface
	 */
	public void close() { 
	}
	
	/**
	 * Forwards received patch dumps to the registered observers
	 * @param message  MIDI message.
	 * @param timeStamp   Time Stamp
	 */
	public void send(MidiMessage message, long timeStamp) {

		if (message instanceof SysexMessage && ((SysexMessage) message).getStatus() == SysexMessage.SYSTEM_EXCLUSIVE) {
			String strMessage = decodeMessage((SysexMessage) message).replaceAll(" ", "");
			System.out.println("FullDump: " + strMessage);
			// The patch size is compared with the length of the hex string, so it counts
			// characters, two per byte.
			if (this.controller.isPatchDump(strMessage)
			        && strMessage.length() == Plugin.getInstance().getPluginProperties().getMidiDumpPatchFormatInstance().getPatchSize()) {
				notifySyncDumpReceiverObservers(strMessage);
			}
		}
	}
	
	/**
	 * This method decodes received MIDI message to Sysex.String
	 * @param message
	 */
	public String decodeMessage(SysexMessage message) { 
		// getData returns the bytes after the status byte, so F0 is prefixed back; for any other
		// status the method returns null.
		byte[] data = message.getData();
        
        String strMessage = null;
        
        if (message.getStatus() == SysexMessage.SYSTEM_EXCLUSIVE) { 
        	strMessage = "F0"+getHexString(data);
        }
        LOG.debug("Sysex message (" + System.identityHashCode(this)+ "):" + strMessage);
        return strMessage;
	}
	
	
	
	public static String getHexString(byte[] bytes) {
	    StringBuffer sbuf = new StringBuffer(bytes.length * 3 + 2);
	    for (int i=0; i < bytes.length; i++) {
			sbuf.append(' ');
			// Masking before the shift keeps a negative byte from sign-extending: 0xF7 (-9) gives
			// 0xF0 >> 4 = 15, 'F', and 0x07, '7', producing " F7". An empty array yields an empty
			// string.
			sbuf.append(hexDigits[(bytes[i] & 0xf0) >> 4]);
			sbuf.append(hexDigits[bytes[i] & 0x0f]);
	    }
	    return new String(sbuf);
	}
	
	/**
	 * Keeps characters 0-3 and 6-9 and puts 00 in place of 4-5, so "0123456789" becomes
	 * "0123006789"; input shorter than ten characters throws StringIndexOutOfBoundsException.
	 */
	private String buildUniversalHeader(String sysEx) {
		StringBuilder sb = new StringBuilder();
		sb.append(sysEx.substring(0, 4));
		sb.append("00");
		sb.append(sysEx.substring(6, 10));
		
		return sb.toString();
	}
	
	public void notifySyncDumpReceiverObservers(String sysEx) {
		for (SyncDumpReceiveObserver observer : syncDumpReceivers) {
			// Null entries in the list are skipped rather than stopping the notification.
			if (observer != null) {
				observer.processSysex(sysEx.replaceAll(" ", ""), this.midiDevice);
			}
		}
	}
	
	public void addSyncDumpReceive(SyncDumpReceiveObserver observer) {
		syncDumpReceivers.add(observer);
	}
	
	public void removeSyncDumpReceive(SyncDumpReceiveObserver observer) {
		syncDumpReceivers.remove(observer);
	}
	
	public void resetSyncDumpReceivers() {
		syncDumpReceivers.clear();
	}
}
