/*
 * Starts the whole editor against the test MIDI port and checks the input side. It checks that the
 * saved ports are opened and wired to the receiver, that a Get Patch request comes back as the
 * synth's edit buffer, and that raw bytes fed into the port callback are sorted into notifications
 * by kind. The @BeforeAll method stores the port in the default device before the editor starts.
 * The tests share the running editor, and each records only the notifications it checks.
 */
package com.renvatra.midi;

import static com.renvatra.testsupport.MidiFixture.PORT;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.renvatra.application.ApplicationContext;
import com.renvatra.commonvst.puremvc.CommonFacadeConstants.Event;
import com.renvatra.commonvst.puremvc.model.startup.ApplicationProxy;
import com.renvatra.facade.Plugin;
import com.renvatra.hibernate.bo.DeviceBO;
import com.renvatra.midi.utils.MidiUtils;
import com.renvatra.plugin.PluginContext;
import com.renvatra.rtmidi4j.RtMidi;
import com.renvatra.service.CommonService;
import com.renvatra.testsupport.LibraryFixture;
import com.renvatra.testsupport.MidiFixture;
import com.renvatra.testsupport.TestEditor;
import com.renvatra.waldorf.blofeld.ui.BlofeldUI;

import java.util.List;

import javax.sound.midi.ShortMessage;
import javax.swing.AbstractButton;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The editor starts with the stand-in's ports saved in its settings.
 */
class DumpReceiverTest {

	@BeforeAll
	static void start() throws Throwable {
		TestEditor.useFreshHome();
		CommonService service = ApplicationContext.getInstance().getCommonService();
		// The default device's ports are saved before BlofeldUI.main runs, because the start reads
		// them from the settings.
		DeviceBO device = service.getDefaultConfiguration().getDefaultSettings().getDevices().iterator().next();
		device.setMidiInDeviceName(PORT);
		device.setMidiOutDeviceName(PORT);
		service.saveDevice(device);
		BlofeldUI.main(new String[0]);
		// Running an empty task on the EDT waits until everything main queued ahead of it has run.
		TestEditor.onEdt(() -> null);
	}

	private static PluginContext context() {
		return Plugin.getInstance().getPlugin().getContext();
	}

	/** LOAD_SETTINGS opens the saved ports, the input for the DumpReceiver. */
	@Test
	void startOpensTheSavedPorts() throws Exception {
		assertTrue(context().getInputDevice().isOpen());
		// The receiver is the one that the input device's transmitter feeds, so bytes from the
		// port reach it.
		assertSame(context().getReceiver(), context().getInputDevice().getTransmitter().getReceiver());
		assertEquals(PORT, context().getOutputDevice().getDeviceInfo().getName());
	}

	/** "Get Patch" brings back the synth's edit buffer, which starts as the init sound. */
	@Test
	void getPatchBringsTheSynthsEditBufferAsSynthPatchReceived() throws Exception {
		List<Object> patches = LibraryFixture.record(Event.SYNTH_PATCH_RECEIVED);
		// The button is found by its text, which only has to start with "Get Patch".
		AbstractButton getPatch = MidiFixture.find(AbstractButton.class,
				button -> button.getText() != null && button.getText().startsWith("Get Patch"));

		TestEditor.onEdt(() -> {
			getPatch.doClick();
			return null;
		});

		TestEditor.waitFor(() -> !patches.isEmpty(), 10000);
		String initPatch = context().getSynchronizationController().getSysex().getInitPatch();
		// The reply is compared with the plugin's own init patch, and it must also have become the
		// edit patch.
		assertEquals(List.of(initPatch), patches);
		assertEquals(initPatch, context().getEditPatch().getSysex());
	}

	/**
	 * What arrives on the input goes out as hex under the event its kind asks for; what is no
	 * channel message or not a MIDI message at all is dropped.
	 */
	@Test
	void incomingMessagesGoOutUnderTheirEvents() throws Exception {
		List<Object> patches = LibraryFixture.record(Event.SYNTH_PATCH_RECEIVED);
		List<Object> matching = LibraryFixture.record(Event.MATCHING_PATCH_RECEIVED);
		List<Object> raw = LibraryFixture.record(Event.RAW_SYSEX_PARAMETER_RECEIVED);
		List<Object> shorts = LibraryFixture.record(Event.SHORT_MESSAGE_RECEIVED);
		// The init patch's body, after its 14-hex-character header, is put under another header to
		// give a full dump that is fed in twice.
		String bankDump = "F03E1300100105" + context().getSynchronizationController().getSysex().getInitPatch().substring(14);
		ApplicationProxy applicationProxy = Plugin.getFacade().retrieveProxy(ApplicationProxy.class);

		receive(bankDump);
		// With this flag on, the same dump is reported as MATCHING_PATCH_RECEIVED instead of
		// SYNTH_PATCH_RECEIVED, so each of the two lists below holds it once.
		applicationProxy.setRetrievingMatchingPatch(true);
		receive(bankDump);
		receive("F03E13002000004E2AF7");
		// A control change on channel 0 with data byte 0x4A, which is the 74 checked below.
		receive("B04A64");
		// FE is a one-byte system real-time message, not a channel message, so it is dropped.
		receive("FE");
		// Four bytes after a note-on status form no valid message; MidiUtilsTest shows that
		// convertToMessage rejects this array.
		receive("903C6400");

		// Checked right after the calls, without waiting, so the callback must send its
		// notifications before it returns.
		assertEquals(List.of(bankDump), patches);
		assertEquals(List.of(bankDump), matching);
		assertEquals(List.of("F03E13002000004E2AF7"), raw);
		assertEquals(1, shorts.size());
		assertEquals(74, ((ShortMessage) shorts.get(0)).getData1());
	}

	private static void receive(String hex) {
		// Hands the bytes to RtMidi's input callback for PORT, as if they had arrived on that
		// port.
		RtMidi.midiInCallback(PORT, MidiUtils.getAsByteArray(hex));
	}
}
