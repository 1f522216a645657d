/*
 * Checks the settings page. Every port combo must list "<None>" first and the virtual port second.
 * Choosing ports, channel and theme must write them to the device settings in the database and set
 * the context's channel. The refresh button must fill the combos again and reselect the saved
 * values. The saved device is polled for up to 20 seconds until all four choices show up.
 */
package com.renvatra.commonvst.puremvc.view;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.renvatra.commonvst.puremvc.model.startup.ApplicationProxy;
import com.renvatra.facade.Plugin;
import com.renvatra.hibernate.bo.DeviceBO;
import com.renvatra.testsupport.TestEditor;
import com.renvatra.ui.panels.SettingsPanel;

import java.awt.event.MouseEvent;
import java.util.Arrays;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComboBox;

import org.junit.jupiter.api.Test;

class SettingsPanelMediatorTest {

	@Test
	void settingsListTheStandInsPortsAndSaveTheChoicesThemeAndChannel() throws Throwable {
		TestEditor.start();
		SettingsPanel settings = (SettingsPanel) Plugin.getInstance().getPluginUI().getPanels().get("SETTINGS_PANEL");
		List<JComboBox<?>> ports = Arrays.asList(settings.getMidiInCombo(), settings.getMidiOutCombo(),
				settings.getMidiThruCombo(), settings.getMasterMidiInCombo());
		// The port combos fill asynchronously; more than one item means that the ports have
		// arrived beyond "<None>".
		TestEditor.waitFor(() -> TestEditor.onEdt(() -> settings.getMidiOutCombo().getItemCount() > 1), 20000);
		TestEditor.onEdt(() -> {
			for (JComboBox<?> combo : ports) {
				assertEquals(Arrays.asList("<None>", "Blofeld Virtual"), Arrays.asList(combo.getItemAt(0), combo.getItemAt(1)));
			}
			settings.getMidiInCombo().setSelectedItem("Blofeld Virtual");
			settings.getMidiOutCombo().setSelectedItem("Blofeld Virtual");
			settings.getMidiChannelCombo().setSelectedItem(3);
			settings.getThemeCombo().setSelectedItem("Dark");
			return null;
		});

		// The choices are saved to the database, where the next start reads them, and channel 3
		// becomes the context's channel 2 (MIDI status nibble).
		ApplicationProxy application = Plugin.getFacade().retrieveProxy(ApplicationProxy.class);
		TestEditor.waitFor(() -> {
			// Only the first device of the default settings is checked.
			DeviceBO saved = application.loadConfigurationBO().getDefaultSettings().getDevices().iterator().next();
			return "Blofeld Virtual".equals(saved.getMidiInDeviceName()) && "Blofeld Virtual".equals(saved.getMidiOutDeviceName())
					&& Long.valueOf(2).equals(saved.getMidiChannel()) && "Dark".equals(saved.getTheme().getName());
		}, 20000);
		assertEquals(2, Plugin.getInstance().getPlugin().getContext().getChannel());

		// Refresh refills the combos and selects the saved device's choices again.
		JButton refresh = settings.getBtnRefreshInputsOutputs();
		TestEditor.onEdt(() -> {
			// Refresh is triggered by a dispatched mouse release on the button rather than by
			// doClick, which fires only action events.
			refresh.dispatchEvent(new MouseEvent(refresh, MouseEvent.MOUSE_RELEASED, System.currentTimeMillis(), 0, 5, 5, 1, false, MouseEvent.BUTTON1));
			return null;
		});
		// The channel combo holds the Integer 3, the value the user chose, while the saved channel
		// is 2.
		assertEquals(Arrays.asList("Blofeld Virtual", "Blofeld Virtual", 3, "Dark"), TestEditor.onEdt(() -> Arrays.asList(
				settings.getMidiInCombo().getSelectedItem(), settings.getMidiOutCombo().getSelectedItem(),
				settings.getMidiChannelCombo().getSelectedItem(), settings.getThemeCombo().getSelectedItem())));
	}
}
