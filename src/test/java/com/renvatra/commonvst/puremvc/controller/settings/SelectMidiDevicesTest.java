/*
 * Checks MIDI port handling on the running editor. The first test reads the proxy's JSON port
 * lists after start. The second picks ports in the settings combos and checks that the input is
 * opened and wired to the context receiver, the output is set, and both names are saved in the
 * default configuration.
 */
package com.renvatra.commonvst.puremvc.controller.settings;

import static com.renvatra.testsupport.MidiFixture.PORT;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.renvatra.application.ApplicationContext;
import com.renvatra.commonvst.puremvc.model.MidiProxy;
import com.renvatra.facade.Plugin;
import com.renvatra.hibernate.bo.DeviceBO;
import com.renvatra.plugin.PluginContext;
import com.renvatra.testsupport.MidiFixture;
import com.renvatra.testsupport.TestEditor;
import com.renvatra.ui.panels.SettingsPanel;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class SelectMidiDevicesTest {

	@BeforeAll
	static void start() throws Throwable {
		TestEditor.start();
	}

	/**
	 * LOAD_MIDI_DEVICES lists the stand-in's ports; the output loses its port number, so both
	 * sides carry the same name.
	 */
	@Test
	void startListsTheMidiPorts() {
		MidiProxy proxy = Plugin.getFacade().retrieveProxy(MidiProxy.class);

		assertEquals("[{\"name\":\"" + PORT + "\"}]", proxy.getMidiInputsJson());
		assertEquals("[{\"name\":\"" + PORT + "\"}]", proxy.getMidiOutputsJson());
	}

	@Test
	void settingsSelectionOpensTheInputForTheDumpReceiverAndSavesBothPorts() throws Exception {
		// Any SettingsPanel will do, so the first one found is used.
		SettingsPanel settings = MidiFixture.find(SettingsPanel.class, panel -> true);

		TestEditor.onEdt(() -> {
			settings.getMidiInCombo().setSelectedItem(PORT);
			settings.getMidiOutCombo().setSelectedItem(PORT);
			return null;
		});

		PluginContext context = Plugin.getInstance().getPlugin().getContext();
		// Checked at once after the selection returns, while only the saved names are polled.
		assertEquals(PORT, context.getInputDevice().getDeviceInfo().getName());
		assertTrue(context.getInputDevice().isOpen());
		// The input's transmitter must feed the very receiver the context holds.
		assertSame(context.getReceiver(), context.getInputDevice().getTransmitter().getReceiver());
		assertEquals(PORT, context.getOutputDevice().getDeviceInfo().getName());
		// The stored device is polled for up to 10 seconds; only the first device of the default
		// settings is read.
		TestEditor.waitFor(() -> {
			DeviceBO saved = ApplicationContext.getInstance().getCommonService().getDefaultConfiguration()
					.getDefaultSettings().getDevices().iterator().next();
			return PORT.equals(saved.getMidiInDeviceName()) && PORT.equals(saved.getMidiOutDeviceName());
		}, 10000);
	}
}
