/*
 * Collects MIDI messages, each stored as its own list of bytes, and hands them out as
 * SimpleMidiMessage objects. Every add overload appends exactly one entry, whether built from raw
 * bytes, a hex string through MidiUtils.getAsBytes, or an existing MidiMessage, and getMessages
 * wraps the entries in insertion order. Only the varargs add also records text in
 * messageStringBuilder, and pauseBetweenMessages is merely stored and read back here.
 */
package com.renvatra.midi;

import com.renvatra.hibernate.bo.PatchBO;
import com.renvatra.midi.utils.MidiUtils;
import com.renvatra.sysex.utils.SysExUtils;

import java.util.ArrayList;
import java.util.List;

public class CustomMidiMessage {

	List<List<Byte>> messages = new ArrayList<List<Byte>>();
	
	StringBuilder messageStringBuilder = new StringBuilder();
	
	private int pauseBetweenMessages = 0;
	
	public CustomMidiMessage() {
		
	}
	
	/**
	 * Each int is narrowed to its low eight bits, so a status of 176 becomes the byte 0xB0 (-80
	 * when signed) and a value of 300 would become 44.
	 */
	public CustomMidiMessage(int status, int ccIndex, int value) {
		List<Byte> bytes = new ArrayList<Byte>();
		bytes.add(Byte.valueOf((byte) status));
		bytes.add(Byte.valueOf((byte) ccIndex));
		bytes.add(Byte.valueOf((byte) value));
		this.messages.add(bytes);
	}

	public CustomMidiMessage(String message) {
		message = message.replaceAll(" ", "");
		this.add(message);
	}
	
	public CustomMidiMessage(PatchBO patchBO) {
		String message = patchBO.getSysex();
		message = message.replaceAll(" ", "");
		this.add(message);
	}

	public CustomMidiMessage(byte[] bytes) {
		SimpleMidiMessage message = new SimpleMidiMessage(bytes);
		this.add(message);
	}
	
	public void add(List<Byte> bytes){
		this.messages.add(bytes);
	}
	
	public void add(Byte byteValue){
		List<Byte> list = new ArrayList<Byte>();
		list.add(byteValue);
		this.messages.add(list);
	}
	
	public void add(String message){
		message = message.replaceAll(" ", "");
		this.messages.add(MidiUtils.getAsBytes(message));
	}
	
	/**
	 * Java picks add(String) for a single argument, so this overload runs only for zero, two or
	 * more strings or an explicit array; the pieces are joined into one message, e.g. "F0 41" and
	 * "10 F7" become the single entry F04110F7. The caller's array elements are overwritten with
	 * their space-free forms.
	 */
	public void add(String... message){
		StringBuilder sb = new StringBuilder();
		StringBuilder sbDebug = new StringBuilder();
		if (message != null) {
			for (int i = 0; i < message.length; i++) {
				message[i] = message[i].replaceAll(" ", "");
				sb.append(message[i]);
				sbDebug.append(message[i]);
				sbDebug.append(" ");
			}
		}
		
		this.messages.add(MidiUtils.getAsBytes(sb.toString()));
		
		// Only this path feeds messageStringBuilder; the constructors and the single-string add
		// leave it untouched.
		messageStringBuilder.append(sb.toString().toUpperCase());
		
	}
	
	public void add(SimpleMidiMessage message){
		this.messages.add(MidiUtils.toByteList(message.getMessage()));
	}

	public List<SimpleMidiMessage> getMessages() {
		List<SimpleMidiMessage> messagesToReturn = new ArrayList<SimpleMidiMessage>();
		for (List<Byte> bytes : this.messages) {
			messagesToReturn.add(new SimpleMidiMessage(bytes));
		}
		return messagesToReturn;
	}
	
	public int getPauseBetweenMessages() {
		return pauseBetweenMessages;
	}

	public void setPauseBetweenMessages(int pauseBetweenMessages) {
		this.pauseBetweenMessages = pauseBetweenMessages;
	}
	
	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append("CustomMidiMessage ");
		sb.append(super.toString());
		sb.append(" - ");
		int i=0;
		for (List<Byte> messageBytes : messages) {
			sb.append("Message ");
			sb.append(i);
			sb.append(": ");
			for (Byte messageByte : messageBytes) {
				sb.append(SysExUtils.toSysExString(messageByte.intValue()).toUpperCase());
				sb.append(" ");
			}
			i++;
		}
		return sb.toString().trim();
	}
	
	public String messageString() {
		StringBuffer sb = new StringBuffer();
		int i=0;
		for (List<Byte> messageBytes : messages) {
			for (Byte messageByte : messageBytes) {
				sb.append(SysExUtils.toSysExString(messageByte.intValue()).toUpperCase());
			}
			i++;
		}
		return sb.toString().replace("FFFFF", "").trim();
	}
	
	public StringBuilder getMessageStringBuilder(){
		return messageStringBuilder;
	}

}
