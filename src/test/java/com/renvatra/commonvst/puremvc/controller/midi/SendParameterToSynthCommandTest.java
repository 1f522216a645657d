/*
 * Sends two parameter changes through SEND_PARAMETER_TO_SYNTH over the fixture's MIDI ports, asks
 * for the edit buffer, and reads both values back out of the reply with the controller's
 * getValueFromDump.
 */
package com.renvatra.commonvst.puremvc.controller.midi;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.renvatra.commonvst.puremvc.CommonFacadeConstants;
import com.renvatra.facade.Plugin;
import com.renvatra.hibernate.bo.ParameterBO;
import com.renvatra.hibernate.bo.PluginBO;
import com.renvatra.testsupport.LibraryFixture;
import com.renvatra.testsupport.MidiFixture;
import com.renvatra.testsupport.TestEditor;
import com.renvatra.ui.library.controllers.SynchronizationController;

import java.util.List;

import org.junit.jupiter.api.Test;

class SendParameterToSynthCommandTest {

	/**
	 * The synth keeps each parameter change in its edit buffer, which the editor then requests
	 * back. The attack sits past sound byte 127, so its index takes two bytes.
	 */
	@Test
	void parameterChangesReachTheSynthsEditBuffer() throws Throwable {
		TestEditor.start();
		// Ports are selected first, so the sends have somewhere to go.
		MidiFixture.selectPorts();
		PluginBO plugin = Plugin.getInstance().getPlugin();
		ParameterBO cutoff = plugin.getParameterByCode("BLO_FILTER1_CUTOFF");
		ParameterBO attack = plugin.getParameterByCode("BLO_AMP_ENV_ATTACK");
		// Recording starts before the request, so the reply cannot arrive unseen.
		List<Object> patches = LibraryFixture.record(CommonFacadeConstants.Event.SYNTH_PATCH_RECEIVED);

		// The value is set on the parameter itself, which the notification carries.
		cutoff.setDecimalValue(42L);
		Plugin.getFacade().sendNotification(CommonFacadeConstants.Command.SEND_PARAMETER_TO_SYNTH, cutoff);
		attack.setDecimalValue(99L);
		Plugin.getFacade().sendNotification(CommonFacadeConstants.Command.SEND_PARAMETER_TO_SYNTH, attack);
		SynchronizationController controller = plugin.getContext().getSynchronizationController();
		controller.requestPatch();

		// Waits up to 10 seconds for the first received patch; only that one is read.
		String editBuffer = (String) TestEditor.waitFor(() -> patches.isEmpty() ? null : patches.get(0), 10000);
		assertEquals(42, controller.getValueFromDump(editBuffer, cutoff));
		assertEquals(99, controller.getValueFromDump(editBuffer, attack));
	}
}
