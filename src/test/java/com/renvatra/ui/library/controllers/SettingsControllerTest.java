/*
 * Checks MIDI auto-detection in two ways. Through the running editor, the auto-detect notification
 * must pick the port named PORT for both directions, hand the input back to the context's receiver
 * and save both names in the default configuration. Used directly, an AutoDetectReceiver must pass
 * only identity replies to its listener. The editor is started once for the class, so both tests
 * share its facade and plugin context.
 */
package com.renvatra.ui.library.controllers;

import static com.renvatra.testsupport.MidiFixture.PORT;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.renvatra.application.ApplicationContext;
import com.renvatra.commonvst.puremvc.CommonFacadeConstants;
import com.renvatra.facade.Plugin;
import com.renvatra.hibernate.bo.DeviceBO;
import com.renvatra.midi.AutoDetectReceiver;
import com.renvatra.midi.utils.MidiUtils;
import com.renvatra.plugin.PluginContext;
import com.renvatra.testsupport.TestEditor;

import java.util.ArrayList;
import java.util.List;

import javax.sound.midi.ShortMessage;
import javax.sound.midi.SysexMessage;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class SettingsControllerTest {

	@BeforeAll
	static void start() throws Throwable {
		TestEditor.start();
	}

	/**
	 * "Auto connect" on the Settings page finds the synth by its identity reply, gives its input
	 * back to the DumpReceiver and saves both ports.
	 */
	@Test
	void autoConnectFindsTheSynth() throws Exception {
		PluginContext context = Plugin.getInstance().getPlugin().getContext();

		// The notification is sent on the event thread, as a button press there would send it, so
		// the test thread must poll for the outcome rather than take it from a return value.
		SwingUtilities.invokeLater(() -> Plugin.getFacade().sendNotification(CommonFacadeConstants.Event.UI_SETTINGS_AUTO_DETECT));

		TestEditor.waitFor(() -> context.getOutputDevice(), 10000);
		// onEdt returns the task's result, so it waits for that task. Because event-thread tasks
		// run in order, every task queued before it has then finished, and the assertions see the
		// whole detection.
		TestEditor.onEdt(() -> null);
		assertEquals(PORT, context.getOutputDevice().getDeviceInfo().getName());
		assertEquals(PORT, context.getInputDevice().getDeviceInfo().getName());
		// assertSame rather than assertEquals: the transmitter must feed the very receiver object
		// the context holds.
		assertSame(context.getReceiver(), context.getInputDevice().getTransmitter().getReceiver());
		// Only the first device in the saved set is read, so this relies on auto-detect's entry
		// being the one iteration returns first.
		DeviceBO saved = ApplicationContext.getInstance().getCommonService().getDefaultConfiguration()
				.getDefaultSettings().getDevices().iterator().next();
		assertEquals(PORT, saved.getMidiInDeviceName());
		assertEquals(PORT, saved.getMidiOutDeviceName());
	}

	/**
	 * A Blofeld identity reply counts whatever device id it carries; other messages do not.
	 */
	@Test
	void onlyIdentityRepliesCount() throws Exception {
		List<String> replies = new ArrayList<String>();
		AutoDetectReceiver receiver = new AutoDetectReceiver();
		// The listener keeps each message it is handed as hex text and ignores the device
		// argument.
		receiver.addUniversalInquiryReceive((message, device) -> replies.add(message));

		// A timestamp of -1 means none for javax.sound.midi receivers. Of the four inputs, three
		// sysex messages and one control change, only the first may reach the listener.
		receiver.send(sysex("F07E7F06023E13000000312E3030F7"), -1);
		receiver.send(sysex("F07E0006023E14000000312E3030F7"), -1);
		receiver.send(sysex("F03E13002000004E2AF7"), -1);
		receiver.send(new ShortMessage(ShortMessage.CONTROL_CHANGE, 0, 74, 100), -1);

		// The list holds accepted messages in arrival order. A second accepted message, or text
		// that differs from the input in case or spacing, fails here.
		assertEquals(List.of("F07E7F06023E13000000312E3030F7"), replies);
	}

	/**
	 * The whole array is passed as the length, so every byte of the text goes into the message.
	 * SysexMessage's constructor rejects data that does not start with a sysex status byte.
	 */
	private static SysexMessage sysex(String hex) throws Exception {
		byte[] bytes = MidiUtils.getAsByteArray(hex);
		return new SysexMessage(bytes, bytes.length);
	}
}
