/*
 * Covers bank import when the library already holds a bank linked to a factory bank, which makes
 * the import page offer per-bank import rather than the first-time sync. Setup saves that bank
 * into a fresh home before the editor starts, so the library loads it. One test imports bank A and
 * checks progress, the final message and every slot. The other closes the MIDI input first and
 * expects a failed run that makes no bank. Both record facade events before acting, so none are
 * missed.
 */
package com.renvatra.waldorf.blofeld.ui.panels;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.renvatra.application.ApplicationContext;
import com.renvatra.commonvst.puremvc.CommonFacadeConstants.Event;
import com.renvatra.commonvst.puremvc.model.BankProxy;
import com.renvatra.facade.Plugin;
import com.renvatra.hibernate.bo.BankBO;
import com.renvatra.hibernate.bo.FactoryBankBO;
import com.renvatra.hibernate.bo.SynthBO;
import com.renvatra.testsupport.LibraryFixture;
import com.renvatra.testsupport.MidiFixture;
import com.renvatra.testsupport.TestEditor;
import com.renvatra.waldorf.blofeld.ui.BlofeldUI;

import java.util.List;

import javax.swing.JProgressBar;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * A later start: the library already holds factory bank H, so the import page fetches the
 * selected banks patch by patch.
 */
class BankImportTest {

	@BeforeAll
	static void start() throws Throwable {
		// A fresh home comes first, so the bank saved below goes into a new store.
		TestEditor.useFreshHome();
		// Bank H as an earlier import leaves it: linked to the seed's Blofeld (1) and factory bank H (8).
		SynthBO blofeld = new SynthBO();
		blofeld.setId(1L);
		FactoryBankBO h = new FactoryBankBO();
		h.setId(8L);
		BankBO bank = new BankBO(blofeld);
		bank.setName("H");
		bank.setFactoryBank(h);
		ApplicationContext.getInstance().getCommonService().saveBank(bank);
		// The editor starts after the save, so its library begins with bank H. The empty
		// event-thread task waits for the work queued at start-up.
		BlofeldUI.main(new String[0]);
		TestEditor.onEdt(() -> null);
	}

	/** Importing bank A asks for its 128 sounds one by one and files each at its slot. */
	@Test
	void importingABankBringsItsSoundsIntoItsSlots() throws Exception {
		MidiFixture.selectPorts();
		List<Object> completed = LibraryFixture.record(Event.SYNC_COMPLETED);
		List<Object> shown = LibraryFixture.record(Event.SHOW_NOTIFICATION);
		BlofeldSynchronizationWizard wizard = SyncFixture.openWizard("A");
		// The import button sitting in the wizard while the first-time sync button is detached
		// shows which mode the page chose.
		assertSame(wizard, wizard.getBtnImportBanks().getParent());
		assertNull(wizard.getBtnFirstTimeSync().getParent());

		SyncFixture.click(wizard.getBtnImportBanks());
		JProgressBar bar = wizard.getProgressBar();
		// A maximum of 128 with a value strictly between 0 and 128 shows the bar counting patches
		// during the run.
		TestEditor.waitFor(() -> bar.getMaximum() == 128 && bar.getValue() > 0 && bar.getValue() < 128, 20000);
		TestEditor.waitFor(() -> !completed.isEmpty(), 60000);

		SyncFixture.assertEnded(completed, shown, true, "Bank(s) imported successfully");
		// Names are sorted, so this is the new bank A beside the existing H.
		assertEquals(List.of("A", "H"), SyncFixture.libraryBanks(2));
		SyncFixture.assertHoldsTheSynthsBank("A");
	}

	/**
	 * With the MIDI input closed the synth's answers go nowhere: the requests are retried, then the
	 * import times out, says so and gives the input back; no bank is made.
	 */
	@Test
	void silentSynthTimesOutAndSaysSo() throws Exception {
		MidiFixture.selectPorts();
		// Closing the input after the ports are chosen lets requests go out while no reply comes
		// back.
		Plugin.getInstance().getPlugin().getContext().getInputDevice().close();
		List<Object> completed = LibraryFixture.record(Event.SYNC_COMPLETED);
		List<Object> shown = LibraryFixture.record(Event.SHOW_NOTIFICATION);
		BlofeldSynchronizationWizard wizard = SyncFixture.openWizard("B");

		SyncFixture.click(wizard.getBtnImportBanks());
		TestEditor.waitFor(() -> !completed.isEmpty(), 30000);

		// assertEnded also checks that the input's transmitter feeds the context's receiver again
		// after the closed run.
		SyncFixture.assertEnded(completed, shown, false, "Import incomplete or bank not full");
		BankProxy banks = Plugin.getFacade().retrieveProxy(BankProxy.class);
		assertFalse(banks.getBanks().stream().anyMatch(bank -> bank.getName().equals("B")));
	}
}
