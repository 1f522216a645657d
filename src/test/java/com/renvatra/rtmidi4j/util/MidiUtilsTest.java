/*
 * Feeds byte arrays to MidiUtils.convertToMessage and checks the type and content of the messages
 * it builds. It covers a SysEx dump, channel messages with two data bytes and with one, and
 * malformed input.
 */
package com.renvatra.rtmidi4j.util;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import javax.sound.midi.InvalidMidiDataException;
import javax.sound.midi.MidiMessage;
import javax.sound.midi.ShortMessage;
import javax.sound.midi.SysexMessage;

import org.junit.jupiter.api.Test;

/**
 * The bytes that come in from a MIDI port become messages here: the synth's replies and the
 * controller changes it sends.
 */
class MidiUtilsTest {

	@Test
	void soundDumpBecomesSysexMessageWithAllItsBytes() throws InvalidMidiDataException {
		// The array starts with F0 and ends with F7, the SysEx frame, and every byte in between
		// must be kept.
		byte[] dump = { (byte) 0xF0, 0x3E, 0x13, 0x00, 0x10, 0x7F, 0x00, 0x01, 0x02, (byte) 0xF7 };

		MidiMessage message = MidiUtils.convertToMessage(dump);

		assertTrue(message instanceof SysexMessage);
		assertArrayEquals(dump, message.getMessage());
	}

	@Test
	void controlChangeKeepsStatusAndDataBytes() throws InvalidMidiDataException {
		ShortMessage message = (ShortMessage) MidiUtils.convertToMessage(new byte[] { (byte) 0xB2, 74, 100 });

		assertEquals(ShortMessage.CONTROL_CHANGE, message.getCommand());
		// The low nibble of the status byte 0xB2 is the channel, 2.
		assertEquals(2, message.getChannel());
		assertEquals(74, message.getData1());
		assertEquals(100, message.getData2());
	}

	@Test
	void programChangeTakesOneDataByte() throws InvalidMidiDataException {
		// Under the MIDI standard a program change has one data byte, so a two-byte array is
		// complete.
		ShortMessage message = (ShortMessage) MidiUtils.convertToMessage(new byte[] { (byte) 0xC0, 5 });

		assertEquals(ShortMessage.PROGRAM_CHANGE, message.getCommand());
		assertEquals(5, message.getData1());
	}

	@Test
	void brokenMessagesAreRejected() {
		// Null and empty arrays throw instead of returning a message.
		assertThrows(InvalidMidiDataException.class, () -> MidiUtils.convertToMessage(null));
		assertThrows(InvalidMidiDataException.class, () -> MidiUtils.convertToMessage(new byte[0]));
		// SysEx starts without the closing F7, at three bytes and at five, count as incomplete.
		assertThrows(InvalidMidiDataException.class,
				() -> MidiUtils.convertToMessage(new byte[] { (byte) 0xF0, 0x3E, 0x13 }));
		assertThrows(InvalidMidiDataException.class,
				() -> MidiUtils.convertToMessage(new byte[] { (byte) 0xF0, 0x3E, 0x13, 0x00, 0x10 }));
		// A note-on takes two data bytes, so a third one makes the array invalid.
		assertThrows(InvalidMidiDataException.class,
				() -> MidiUtils.convertToMessage(new byte[] { (byte) 0x90, 60, 100, 0 }));
	}
}
