/*
 * Runs the first-time sync against a library that holds no banks yet. The import page must offer
 * the sync button rather than the import button, and the progress bar must count up to 1024
 * sounds. The run must end in success with banks A to H each holding 128 sounds in slot order. The
 * editor starts once and the ports are chosen once for the class.
 */
package com.renvatra.waldorf.blofeld.ui.panels;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.renvatra.commonvst.puremvc.CommonFacadeConstants.Event;
import com.renvatra.testsupport.LibraryFixture;
import com.renvatra.testsupport.MidiFixture;
import com.renvatra.testsupport.TestEditor;

import java.util.List;

import javax.swing.JProgressBar;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The first start: the library holds no bank of the synth yet, so the import page offers the
 * first-time sync.
 */
class FirstTimeSyncTest {

	@BeforeAll
	static void start() throws Throwable {
		TestEditor.start();
		MidiFixture.selectPorts();
	}

	/**
	 * The sync asks the synth for all its sounds at once, the bar counts them in, and each lands in
	 * its factory bank at its slot.
	 */
	@Test
	void firstTimeSyncBringsEverySoundIntoItsBankAndSlot() throws Exception {
		List<Object> completed = LibraryFixture.record(Event.SYNC_COMPLETED);
		List<Object> shown = LibraryFixture.record(Event.SHOW_NOTIFICATION);
		BlofeldSynchronizationWizard wizard = SyncFixture.openWizard("A");
		assertSame(wizard, wizard.getBtnFirstTimeSync().getParent());
		assertNull(wizard.getBtnImportBanks().getParent());

		SyncFixture.click(wizard.getBtnFirstTimeSync());
		JProgressBar bar = wizard.getProgressBar();
		// 1024 is eight banks of 128. A value strictly inside that range shows progress being
		// reported while the sounds arrive.
		TestEditor.waitFor(() -> bar.getMaximum() == 1024 && bar.getValue() > 0 && bar.getValue() < 1024, 20000);
		// Up to two minutes are allowed for all 1024 sounds.
		TestEditor.waitFor(() -> !completed.isEmpty(), 120000);

		SyncFixture.assertEnded(completed, shown, true, "Bank(s) imported successfully");
		assertEquals(List.of("A", "B", "C", "D", "E", "F", "G", "H"), SyncFixture.libraryBanks(8));
		for (char bank = 'A'; bank <= 'H'; bank++) {
			SyncFixture.assertHoldsTheSynthsBank(String.valueOf(bank));
		}
	}
}
