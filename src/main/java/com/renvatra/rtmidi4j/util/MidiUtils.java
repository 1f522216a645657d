package com.renvatra.rtmidi4j.util;

import javax.sound.midi.InvalidMidiDataException;
import javax.sound.midi.MidiMessage;
import javax.sound.midi.ShortMessage;
import javax.sound.midi.SysexMessage;

public class MidiUtils {

	public static final int SYSTEM_EXCLUSIVE_START = 240;   //F0

	public static final int SYSTEM_EXCLUSIVE_END = 247;     //F7

	

	/**
	 * Java bytes are signed, so F0 reads as -16; masking with this gives the 0-255 status value,
	 * e.g. 0xF0 & 0xff = 240.
	 */
	private static final int UNSIGNED = 0xff;

	

	public static boolean isSysexStart(byte messageByte) {

		return (messageByte & UNSIGNED) == SYSTEM_EXCLUSIVE_START;

	}

	

	/**
	 * Checks only the first and last byte; the array must be non-empty or message[0] throws.
	 */
	public static boolean isSysex(byte[] message) {

		if ((isSysexStart(message[0])) && 

			(SYSTEM_EXCLUSIVE_END == (message[message.length - 1] & UNSIGNED))) {

			return true;

		}

		

		return false;

	}

	

	/**
	 * One to three bytes become a ShortMessage unless they start with F0; longer input must start
	 * with F0 and end with F7 to become a SysexMessage.
	 */
	public static MidiMessage convertToMessage(byte[] message) 
	  throws InvalidMidiDataException {
		if (message == null) {
			throw new InvalidMidiDataException("Invalid midi message (null)");
		}
		
	    //invalid message
		else if (message.length == 0) {
			throw new InvalidMidiDataException("Invalid midi message (empty)");
		}
		
		//activesense message
		//status byte -- no data bytes
		else if (message.length == 1) {
			
			if (MidiUtils.isSysexStart(message[0])) {
				//error -- something starting with sysex start byte
				//that doesnt match the full length of a sysex message?
			    throw new InvalidMidiDataException(
			            "Invalid sysex message length (1)");
			}
			
			ShortMessage midiMessage = new ShortMessage();
			
			// set the message status byte only
			midiMessage.setMessage(message[0] & UNSIGNED);
			
			return midiMessage;
		} 
			
		//shortmsg with 1 data byte
		//program change, channel pressure
		else if (message.length == 2) {

			if (MidiUtils.isSysexStart(message[0])) {
				//error -- something with first byte
				//that doesnt match the full length of a sysex message?
			    throw new InvalidMidiDataException(
			            "Invalid sysex message length (2)");
			}

			ShortMessage midiMessage = new ShortMessage();
			
			// 1 data byte only; the second data byte is passed as 0
			midiMessage.setMessage(message[0] & UNSIGNED, message[1] & UNSIGNED, 0);
			return midiMessage;
		} 
		
		//shortmsg with 2 data bytes
		//note on note off keypressure pitchbend 
		else if (message.length == 3) {

			if (MidiUtils.isSysexStart(message[0])) {
				//error -- something with first byte
				//that doesnt match the full length of a sysex message?
			    throw new InvalidMidiDataException(
			            "Invalid sysex message length (3)");
			}

			ShortMessage midiMessage = new ShortMessage();

			midiMessage.setMessage(message[0] & UNSIGNED, message[1] & UNSIGNED, message[2] & UNSIGNED);
			return midiMessage;

			
		} else if (MidiUtils.isSysex(message)) {
			
			SysexMessage sysexMessage = new SysexMessage(); 
			
			// set the full message with its length
			sysexMessage.setMessage(message, message.length);
			
			return sysexMessage;
		}
	     
		// Reached by four or more bytes that do not start with F0 and end with F7.
		throw new InvalidMidiDataException("Invalid midi message");
	}
	
	
}
