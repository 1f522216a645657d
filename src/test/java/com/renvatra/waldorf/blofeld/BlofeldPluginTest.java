/*
 * Drives the Blofeld plugin as a VST host would. The plugin is built under a fresh home directory
 * and given an editor and MIDI ports, then sent host parameter changes and a MIDI event, and it
 * must report knob automation back. To check what reached the synth, a test requests the edit
 * buffer over MIDI and reads values out of the returned dump with the synchronization controller.
 * All tests share the one static plugin, so their run order can change the values each starts
 * from.
 */
package com.renvatra.waldorf.blofeld;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.renvatra.commonvst.puremvc.CommonFacadeConstants;
import com.renvatra.commonvst.puremvc.model.PatchProxy;
import com.renvatra.commonvst.puremvc.model.UIProxy;
import com.renvatra.facade.Plugin;
import com.renvatra.hibernate.bo.ParameterBO;
import com.renvatra.testsupport.LibraryFixture;
import com.renvatra.testsupport.MidiFixture;
import com.renvatra.testsupport.TestEditor;
import com.renvatra.ui.controls.Knob;
import com.renvatra.ui.library.controllers.SynchronizationController;
import com.renvatra.waldorf.blofeld.ui.BlofeldUI;

import java.awt.event.MouseWheelEvent;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

import jvst.wrapper.gui.VSTPluginGUIRunner;
import jvst.wrapper.valueobjects.VSTEvent;
import jvst.wrapper.valueobjects.VSTEvents;
import jvst.wrapper.valueobjects.VSTMidiEvent;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The plugin as a VST host drives it: created with nothing set beforehand, its editor opened on
 * it, and the stand-in synth's ports chosen as on the Settings page.
 */
class BlofeldPluginTest {

	/**
	 * These are host parameter indexes; parameter(index) maps them to the plugin's ParameterBOs.
	 */
	private static final int CUTOFF = 34;
	private static final int ATTACK = 44;

	private static BlofeldPlugin plugin;

	@BeforeAll
	static void load() throws Exception {
		// Set before the plugin is built, so anything it reads or writes under the home directory
		// starts empty.
		System.setProperty("user.home", Files.createTempDirectory("home").toString());
		plugin = new BlofeldPlugin(0L);
		// The editor is built on the event thread, as Swing components need.
		TestEditor.onEdt(() -> new BlofeldUI(new VSTPluginGUIRunner(), plugin));
		MidiFixture.selectPorts();
	}

	@Test
	void hostParametersReachTheSynth() throws Exception {
		UIProxy ui = Plugin.getFacade().retrieveProxy(UIProxy.class);
		TestEditor.waitFor(ui::isLastMidiExpired, 10000);

		// Host values are normalised floats. The asserted results match truncating value × 127:
		// 0.25 × 127 = 31.75 gives 31 for cutoff, and 0.5 × 127 = 63.5 gives 63 for attack.
		plugin.setParameter(CUTOFF, 0.25f);
		assertTrue(plugin.string2Parameter(ATTACK, "0.5"));

		assertEquals("Filter 1 Cutoff", plugin.getParameterName(CUTOFF));
		assertEquals(0.25f, plugin.getParameter(CUTOFF));
		assertEquals("31", plugin.getParameterDisplay(CUTOFF));
		// One dump, requested after both changes, serves both checks, so both changes must have
		// been sent before requestPatch.
		String editBuffer = editBuffer();
		SynchronizationController synth = plugin.getContext().getSynchronizationController();
		assertEquals(31, synth.getValueFromDump(editBuffer, parameter(CUTOFF)));
		assertEquals(63, synth.getValueFromDump(editBuffer, parameter(ATTACK)));
	}

	/** VST MIDI events carry four bytes; this is program change 6, which loads sound A006. */
	@Test
	void hostMidiEventReachesTheSynth() throws Exception {
		VSTMidiEvent event = new VSTMidiEvent();
		// Status 0xC0 is program change on the first channel. The program byte is zero-based, so 5
		// selects the sixth program.
		event.setData(new byte[] { (byte) 0xC0, 5, 0, 0 });
		VSTEvents events = new VSTEvents();
		events.setEvents(new VSTEvent[] { event });

		// processEvents returns a count, and 1 means the single event was taken.
		assertEquals(1, plugin.processEvents(events));
		PatchProxy patches = Plugin.getFacade().retrieveProxy(PatchProxy.class);
		// The name is read from a dump requested afterwards, so this checks what the synth now
		// holds. trim drops the spaces around the stored name.
		assertEquals("Virtual A006", patches.getPatchName(editBuffer()).trim());
	}

	@Test
	void editorReportsAKnobTurnToTheHost() throws Exception {
		ParameterBO cutoff = parameter(CUTOFF);
		// The knob is matched by identity, so it must hold the same ParameterBO instance the
		// plugin holds.
		Knob knob = MidiFixture.find(Knob.class, k -> k.getParameter() == cutoff);
		// The search below starts at this index, so automation reported before the turn does not
		// count.
		int told = plugin.getAutomatedParameters().size();
		float before = cutoff.getValue().floatValue();

		float after = TestEditor.onEdt(() -> {
			// One wheel notch turns the knob up while the value is below 127 and down otherwise,
			// so the value always moves.
			knob.dispatchEvent(new MouseWheelEvent(knob, MouseWheelEvent.MOUSE_WHEEL, System.currentTimeMillis(), 0,
					5, 5, 0, false, MouseWheelEvent.WHEEL_UNIT_SCROLL, 1, cutoff.getDecimalValue() < 127 ? -1 : 1));
			return cutoff.getValue().floatValue();
		});

		assertNotEquals(before, after);
		List<Map.Entry<Integer, Float>> automated = plugin.getAutomatedParameters();
		// The host must have been told the cutoff index with the knob's new float, among the
		// entries added after the turn.
		assertTrue(automated.subList(told, automated.size()).contains(Map.entry(CUTOFF, after)));
	}

	private static ParameterBO parameter(int index) {
		return plugin.getPluginBO().getParameterByIndex((long) index);
	}

	/** The synth's edit buffer, requested back as the Get Patch button does. */
	private static String editBuffer() throws Exception {
		// Recording starts before the request, so a quick reply is not missed. The first recorded
		// patch is returned, waited for up to ten seconds.
		List<Object> patches = LibraryFixture.record(CommonFacadeConstants.Event.SYNTH_PATCH_RECEIVED);
		plugin.getContext().getSynchronizationController().requestPatch();
		return (String) TestEditor.waitFor(() -> patches.isEmpty() ? null : patches.get(0), 10000);
	}
}
