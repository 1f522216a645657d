/*
 * Helpers shared by this package's sync tests. They open the import wizard through the library's
 * bank table, click its buttons once they are laid out, and check what a run leaves behind.
 * openWizard comes first, because the other steps work on the wizard it returns; the checks then
 * read results from the facade's proxies. Every wait polls up to a time limit instead of sleeping
 * for a fixed time.
 */
package com.renvatra.waldorf.blofeld.ui.panels;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.renvatra.beans.NotificationBean;
import com.renvatra.commonvst.puremvc.model.BankProxy;
import com.renvatra.commonvst.puremvc.model.PatchProxy;
import com.renvatra.commonvst.puremvc.model.startup.ApplicationProxy;
import com.renvatra.facade.Plugin;
import com.renvatra.hibernate.bo.BankBO;
import com.renvatra.hibernate.bo.PatchBO;
import com.renvatra.plugin.PluginContext;
import com.renvatra.testsupport.LibraryFixture;
import com.renvatra.testsupport.MidiFixture;
import com.renvatra.testsupport.TestEditor;
import com.renvatra.ui.library.LibrarianFactoryBankInformationPanel;

import java.util.Arrays;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JTable;

/**
 * The import page reached as the user reaches it, and what a run leaves behind.
 */
final class SyncFixture {

	private SyncFixture() {
	}

	/** A left click as the mediators' mouse listeners take it: a release inside the component. */
	static void click(JComponent component) throws Exception {
		// Waits until the component is wider than one pixel, since a release can only land inside
		// a component that has been laid out.
		TestEditor.waitFor(() -> component.getWidth() > 1, 10000);
		LibraryFixture.click(component);
	}

	/**
	 * Selects the named banks in the library's Bank section and clicks "Import bank from synth:",
	 * which shows the import page listing them.
	 */
	static BlofeldSynchronizationWizard openWizard(String... banks) throws Exception {
		LibrarianFactoryBankInformationPanel panel = TestEditor.waitFor(() -> MidiFixture.find(LibrarianFactoryBankInformationPanel.class, p -> true), 10000);
		JTable table = panel.getBankTable();
		// The rows must be loaded before any selection; at least two must be present.
		TestEditor.waitFor(() -> table.getRowCount() > 1, 20000);
		TestEditor.onEdt(() -> {
			// Selection starts empty, and each row whose first column names a requested bank is
			// added with toggle on and extend off.
			table.clearSelection();
			for (int row = 0; row < table.getRowCount(); row++) {
				if (Arrays.asList(banks).contains(table.getValueAt(row, 0))) {
					table.changeSelection(row, 0, true, false);
				}
			}
			return null;
		});
		click(panel.getBtnImportBank());
		return TestEditor.waitFor(() -> {
			BlofeldSynchronizationWizard wizard = MidiFixture.find(BlofeldSynchronizationWizard.class, w -> true);
			// The wizard counts as ready only when the row at banks.length - 1 shows the last
			// requested name. For openWizard("A"), row 0 must read A, so the wizard must list
			// banks in the order given.
			return wizard != null && banks[banks.length - 1].equals(wizard.getBankTable().getValueAt(banks.length - 1, 0)) ? wizard : null;
		}, 10000);
	}

	/**
	 * The run ended with the given result and message, and gave the MIDI input back to the
	 * program's receiver.
	 */
	static void assertEnded(List<Object> completed, List<Object> shown, boolean success, String message) throws Exception {
		// List.of(success) requires exactly one SYNC_COMPLETED event carrying that boolean.
		assertEquals(List.of(success), completed);
		// Only the last notification shown is compared, so earlier ones may say anything.
		assertEquals(message, ((NotificationBean) shown.get(shown.size() - 1)).getMessage());
		PluginContext context = Plugin.getInstance().getPlugin().getContext();
		assertSame(context.getReceiver(), context.getInputDevice().getTransmitter().getReceiver());
		assertFalse(Plugin.getFacade().retrieveProxy(ApplicationProxy.class).getPlugin().isSynchronizing());
	}

	/** The library's banks once it has reloaded them, by name. */
	static List<String> libraryBanks(int count) throws Exception {
		BankProxy proxy = Plugin.getFacade().retrieveProxy(BankProxy.class);
		// A null result keeps the wait polling until the proxy holds exactly count banks; their
		// names then come back sorted.
		return TestEditor.waitFor(() -> proxy.getBanks().size() == count
				? proxy.getBanks().stream().map(BankBO::getName).sorted().toList() : null, 20000);
	}

	/** The library bank holds the stand-in's 128 sounds of that bank, each at its own slot. */
	static void assertHoldsTheSynthsBank(String name) {
		BankProxy banks = Plugin.getFacade().retrieveProxy(BankProxy.class);
		PatchProxy patches = Plugin.getFacade().retrieveProxy(PatchProxy.class);
		BankBO bank = banks.getBanks().stream().filter(b -> b.getName().equals(name)).findFirst().get();
		assertEquals(128, bank.getPatches().size());
		for (int slot = 1; slot <= 128; slot++) {
			// Patches are read by list position slot - 1, and each must carry its own 1-based
			// order. For bank C, slot 7 must be named Virtual C007.
			PatchBO patch = bank.getPatches().get(slot - 1);
			assertEquals(slot, patch.getOrder());
			assertEquals(String.format("Virtual %s%03d", name, slot), patches.getPatchName(patch).trim());
		}
	}
}
