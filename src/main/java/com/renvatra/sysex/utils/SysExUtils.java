/*
 * Converts between hex strings and MIDI bytes, and sends SysEx to an output device. sendSysEx
 * validates the device, turns the hex into bytes with getSysExAsByteArray and hands a SysexMessage
 * to the device's receiver. toSysExString turns integers into two-digit hex, and toInteger reads
 * hex bytes as base-128 digits.
 */
package com.renvatra.sysex.utils;

import com.google.common.base.Preconditions;
import com.google.common.base.Splitter;
import com.google.common.collect.Lists;
import com.renvatra.midi.utils.MidiUtils;

import java.util.List;

import javax.sound.midi.InvalidMidiDataException;
import javax.sound.midi.MidiDevice;
import javax.sound.midi.MidiUnavailableException;
import javax.sound.midi.SysexMessage;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SysExUtils {
    
    private static Logger LOG = LoggerFactory.getLogger(SysExUtils.class);

	/**
	 * Static and synchronized, so sends from all callers run one at a time. The device must be
	 * non-null, listed among the MIDI outputs and open, or an exception is thrown. MIDI errors
	 * while building or sending are only logged.
	 */
	public static synchronized void sendSysEx(String message, MidiDevice device) {
		
		if (device == null) {
			throw new IllegalArgumentException("'device' parameter cannot be null");
		}
		if (MidiUtils.getMidiOutputs().indexOf(device) == -1) {
			throw new IllegalStateException("'device' is not amongst 'Midi output' devices");
		}

		if (!device.isOpen()) {
			throw new IllegalStateException("'device' is not open");
		}
		
		SysexMessage sysExMessage = new SysexMessage();
		try {
			byte[] msg = getSysExAsByteArray(message);
			sysExMessage.setMessage(msg, msg.length);
			// A timestamp of -1 means the message carries no time stamp.
			device.getReceiver().send(sysExMessage, -1);
		} catch (InvalidMidiDataException e1) {
			LOG.error("InvalidMidiDataException", e1);
		} catch (MidiUnavailableException e) {
			LOG.error("MidiUnavailableException", e);
		}
	}
	
	
	/**
	 * Expects hex pairs with no spaces: "F07E" gives {0xF0, 0x7E}. An odd trailing character is
	 * dropped, and a space inside a pair makes parseInt throw.
	 */
	public static byte[] getSysExAsByteArray(String sysEx) {
		int n = sysEx.length() / 2;
		byte[] msg = new byte[n];
		for (int i = 0; i < n; i++) {
			msg[i] = (byte) Integer.parseInt(sysEx.substring(2 * i, 2 * i + 2), 16);
		}
		return msg;
	}
	
	
	public static String toSysExString(Integer... value) {
		
        StringBuffer result = new StringBuffer();
        if (value != null) {
            for (int i = 0; i < value.length; i++) {
                // OR-ing with 0x100 forces three hex digits, so substring(1) keeps two with a
                // leading zero: 5 becomes "105", then "05". Only values 0 to 255 come out as their
                // own two digits.
                result.append(Integer.toHexString(0x100 | value[i]).substring(1));
            }
        }
        return result.toString();
    }
	
	public static String toHexBytesOnly(String hexMessage) {
		if (hexMessage != null) {
			return hexMessage.replaceAll(" ", "").toUpperCase();
		}
		return null;
	}
	
	/**
	 * Spaces are stripped and the length must be even. Every byte but the last is multiplied by a
	 * rising power of 128, starting at 128, and the last byte is added as-is. For "01 02 03" that
	 * gives 1*128 + 2*16384 + 3 = 32899. An empty string throws at the last-byte lookup.
	 */
	public static Integer toInteger(String hexMessage) {
		Preconditions.checkNotNull(hexMessage);
		String message = SysExUtils.toHexBytesOnly(hexMessage);
		Preconditions.checkArgument(message.length() % 2 == 0);
		Splitter bytesSplitter = Splitter.fixedLength(2);
		List<String> bytesList = Lists.newArrayList(bytesSplitter.split(message));
		Integer result = 0;
		int multiplier = 128;
		for (int i = 0; i < bytesList.size() - 1; i++) {
			String value = bytesList.get(i);
			result = result + Integer.parseInt(value, 16) * multiplier;
			multiplier *= 128;
		}
		
		result = result + Integer.parseInt(bytesList.get(bytesList.size() - 1), 16);
		return result;
	}
	
	
	
	
}
