/*
 * Stand-in for a Waldorf Blofeld on the other end of the MIDI cable. It keeps the sounds it is sent
 * and answers identity and sound requests from them through VirtualPorts.
 * Every sound starts as the data of BlofeldSysex.INIT_PATCH; each bank sound gets its own name.
 * A program change loads the sound of that number in bank A into the edit buffer.
 */
package rtmidi4j.standin;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

final class VirtualBlofeld {

	/** Copy of BlofeldSysex.INIT_PATCH: an edit-buffer sound dump named "Init". */
	private static final String INIT_PATCH = "F03E1300107F000140404042600000027F0140000000000040404042600000007F0340000000000034404042600000007F054000000000000002400000000000140000007F007F007F0000004000000000010000017F400000000000004040400140000040014000007F400000000000004040400040000040034000000300007F7205400000000100144040007F7F7F7F7F7F7F7F7F7F080035406400406400646E000F407F7F003240000000004000004000002840000000004000004000001E40000000004000004001004000007F3200007F000000004000007F347F007F0000000040000040404040404000000040000040404040404000000100000040000000400000004000000040010140000040000040000040000040000040000040000040000040000040000040000040000040000040000040000040106400000F0805000000010C00000F000037040404040404040404040404040404044444444444444444444444444444444444000000496E6974202020202020202020202020000000003BF7";

	private static final int HEADER = 7;
	private static final int DATA = 383;
	private static final int DUMP = 392;
	private static final int NAME = 363;
	private static final int NAME_LENGTH = 16;
	private static final int BANKS = 8;
	private static final int SOUNDS = 128;
	private static final int PARTS = 16;
	private static final int EDIT_BUFFER = 0x7F;
	private static final int ALL_SOUNDS = 0x40;

	/**
	 * Delay of an identity reply or a requested dump, and the gap between the dumps of an
	 * all-sounds request.
	 */
	private static final long REPLY_DELAY_MS = 5;
	private static final long ALL_SOUNDS_GAP_MS = 20;

	private static final byte[] IDENTITY_REPLY = bytes(0xF0, 0x7E, 0x00, 0x06, 0x02, 0x3E, 0x13, 0x00, 0x00, 0x00,
			0x31, 0x2E, 0x30, 0x30, 0xF7);

	private final byte[][][] banks = new byte[BANKS][SOUNDS][];
	private final byte[][] editBuffers = new byte[PARTS][];

	private final ScheduledExecutorService replies = Executors.newSingleThreadScheduledExecutor(r -> {
		Thread thread = new Thread(r, "Virtual Blofeld");
		thread.setDaemon(true);
		return thread;
	});

	VirtualBlofeld() {
		byte[] init = new byte[DATA];
		for (int i = 0; i < DATA; i++) {
			init[i] = (byte) Integer.parseInt(INIT_PATCH.substring(2 * (HEADER + i), 2 * (HEADER + i) + 2), 16);
		}
		for (int part = 0; part < PARTS; part++) {
			editBuffers[part] = init.clone();
		}
		for (int bank = 0; bank < BANKS; bank++) {
			for (int program = 0; program < SOUNDS; program++) {
				byte[] sound = init.clone();
				String name = String.format("%-" + NAME_LENGTH + "s", String.format("Virtual %c%03d", 'A' + bank, program + 1));
				System.arraycopy(name.getBytes(StandardCharsets.US_ASCII), 0, sound, NAME, NAME_LENGTH);
				banks[bank][program] = sound;
			}
		}
	}

	/**
	 * Handles one message sent to the synth. Its identity reply and sound dumps follow later from
	 * the reply thread, as they would over a cable.
	 */
	void receive(byte[] message) {
		if (message.length == 6 && (message[0] & 0xFF) == 0xF0 && message[1] == 0x7E && message[3] == 0x06
				&& message[4] == 0x01) {
			schedule(IDENTITY_REPLY.clone(), REPLY_DELAY_MS);
			return;
		}
		if (message.length >= 2 && (message[0] & 0xF0) == 0xC0) {
			programChange(message[1] & 0x7F);
			return;
		}
		if (message.length < 8 || (message[0] & 0xFF) != 0xF0 || message[1] != 0x3E || message[2] != 0x13) {
			return;
		}
		int bank = message[5] & 0xFF;
		int program = message[6] & 0xFF;
		switch (message[4]) {
		case 0x00:
			request(bank, program);
			break;
		case 0x10:
			if (message.length == DUMP) {
				store(bank, program, Arrays.copyOfRange(message, HEADER, HEADER + DATA));
			}
			break;
		case 0x20:
			if (message.length == 10) {
				setParameter(((message[6] & 0x7F) << 7) | (message[7] & 0x7F), message[8]);
			}
			break;
		default:
			break;
		}
	}

	private void request(int bank, int program) {
		if (bank == ALL_SOUNDS) {
			long delay = REPLY_DELAY_MS;
			for (int b = 0; b < BANKS; b++) {
				for (int p = 0; p < SOUNDS; p++) {
					schedule(dump(b, p), delay);
					delay += ALL_SOUNDS_GAP_MS;
				}
			}
		} else if ((bank == EDIT_BUFFER && program < PARTS) || (bank < BANKS && program < SOUNDS)) {
			schedule(dump(bank, program), REPLY_DELAY_MS);
		}
	}

	private void schedule(byte[] dump, long delay) {
		replies.schedule(() -> VirtualPorts.reply(dump), delay, TimeUnit.MILLISECONDS);
	}

	/** The header is F0 3E 13 00 10 bb pp, with the checksum the sum of the data bytes & 7F. */
	private synchronized byte[] dump(int bank, int program) {
		byte[] sound = bank == EDIT_BUFFER ? editBuffers[program] : banks[bank][program];
		byte[] dump = new byte[DUMP];
		System.arraycopy(bytes(0xF0, 0x3E, 0x13, 0x00, 0x10, bank, program), 0, dump, 0, HEADER);
		System.arraycopy(sound, 0, dump, HEADER, DATA);
		int sum = 0;
		for (byte b : sound) {
			sum += b;
		}
		dump[DUMP - 2] = (byte) (sum & 0x7F);
		dump[DUMP - 1] = (byte) 0xF7;
		return dump;
	}

	/** The checksum is not checked: the app sends 7F. */
	private synchronized void store(int bank, int program, byte[] sound) {
		if (bank == EDIT_BUFFER && program < PARTS) {
			editBuffers[program] = sound;
		} else if (bank < BANKS && program < SOUNDS) {
			banks[bank][program] = sound;
		}
	}

	/** No bank select is kept: the sound comes from bank A. */
	private synchronized void programChange(int program) {
		editBuffers[0] = banks[0][program].clone();
	}

	private synchronized void setParameter(int index, byte value) {
		if (index < DATA) {
			editBuffers[0][index] = (byte) (value & 0x7F);
		}
	}

	private static byte[] bytes(int... values) {
		byte[] result = new byte[values.length];
		for (int i = 0; i < values.length; i++) {
			result[i] = (byte) values[i];
		}
		return result;
	}
}
