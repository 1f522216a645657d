/*
 * Runs the first-time sync twice with no synth answering. With no ports chosen, it must report
 * MIDI unavailable at once and leave the button enabled. With ports chosen but the input closed,
 * it must end within thirty seconds, report the failure, hand the input back and file no bank.
 */
package com.renvatra.waldorf.blofeld.ui.panels;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.renvatra.commonvst.puremvc.CommonFacadeConstants.Event;
import com.renvatra.facade.Plugin;
import com.renvatra.testsupport.LibraryFixture;
import com.renvatra.testsupport.MidiFixture;
import com.renvatra.testsupport.TestEditor;

import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The first start, with no synth answering the first-time sync.
 */
class FirstTimeSyncWithoutSynthTest {

	@BeforeAll
	static void start() throws Throwable {
		TestEditor.start();
	}

	/**
	 * With no MIDI port chosen the sync does not start and MIDI is reported unavailable. With the
	 * input closed no dump comes back: the sync times out, says so, gives the input back and can be
	 * tried again; nothing is filed.
	 */
	@Test
	void silentSynthTimesOutAndSaysSo() throws Exception {
		List<Object> unavailable = LibraryFixture.record(Event.MIDI_UNAVAILABLE);
		List<Object> completed = LibraryFixture.record(Event.SYNC_COMPLETED);
		List<Object> shown = LibraryFixture.record(Event.SHOW_NOTIFICATION);
		BlofeldSynchronizationWizard wizard = SyncFixture.openWizard("A");
		SyncFixture.click(wizard.getBtnFirstTimeSync());
		// Checked right after the click with no wait, so the unavailable event must already have
		// been sent when click returns.
		assertEquals(1, unavailable.size());
		assertTrue(wizard.getBtnFirstTimeSync().isEnabled());

		MidiFixture.selectPorts();
		// Closing the input after the ports are chosen lets requests go out while replies are
		// lost.
		Plugin.getInstance().getPlugin().getContext().getInputDevice().close();
		SyncFixture.click(wizard.getBtnFirstTimeSync());
		TestEditor.waitFor(() -> !completed.isEmpty(), 30000);

		SyncFixture.assertEnded(completed, shown, false, "Import incomplete or bank not full");
		assertTrue(wizard.getBtnFirstTimeSync().isEnabled());
		// libraryBanks(0) waits for an empty library, showing the failed run filed nothing.
		assertEquals(List.of(), SyncFixture.libraryBanks(0));
	}
}
