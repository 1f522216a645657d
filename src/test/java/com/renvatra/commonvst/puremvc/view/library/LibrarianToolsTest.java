/*
 * Drives the library tab's patch tools end to end through facade notifications and Swing
 * components, and checks the results in the library database, in the virtual synth's replies and
 * in exported files. The @BeforeAll method builds one shared library, and each test starts from
 * the state the earlier ones left behind. Test 1 writes a patch to slot A005, tests 2 to 5 edit,
 * overwrite and replace that slot, and test 8 deletes it. GUI state is read and changed only
 * inside onEdt, and waitFor polls for results that arrive asynchronously.
 */
package com.renvatra.commonvst.puremvc.view.library;

import static com.renvatra.testsupport.LibraryFixture.*;
import static com.renvatra.testsupport.TestEditor.*;
import static org.junit.jupiter.api.Assertions.*;

import com.renvatra.commonvst.puremvc.CommonFacadeConstants.Command;
import com.renvatra.commonvst.puremvc.CommonFacadeConstants.Event;
import com.renvatra.commonvst.puremvc.model.SynthesizerProxy;
import com.renvatra.commonvst.puremvc.model.library.LibrarianInformationPanelProxy;
import com.renvatra.commonvst.puremvc.model.library.LibrarySynthesizerProxy;
import com.renvatra.facade.Plugin;
import com.renvatra.hibernate.bo.PatchBO;
import com.renvatra.library.beans.BankAndPatchNumberBean;
import com.renvatra.ui.dialogs.PatchChooserDialog;
import com.renvatra.ui.library.LibrarianPatchInformationPanel;
import com.renvatra.ui.library.LibrarianToolsInformationPanel;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/**
 * The library tab's patch jobs on one library: "Alpha" and "Beta" loaded from a .syx file and
 * added in the file tab, bank A created as the synth import creates it, the stand-in synth on the
 * MIDI ports. The tests build on each other in their order.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class LibrarianToolsTest {

	/**
	 * Hex prefix that slot A005's patches start with. The tests find the slot's patches by it in
	 * the database and in the synth's replies, and test 5 rewrites a dump's header to it.
	 */
	private static final String IN_BANK_A_SLOT_5 = "F03E1300100004";

	/**
	 * Read for the synth's copy of the selected slot and for the selection itself; fetched only
	 * once the library shows both patches.
	 */
	private static LibrarianInformationPanelProxy panel;

	@BeforeAll
	static void library() throws Throwable {
		start();
		// Both ports point at the virtual synth, so the writes and slot requests below get its
		// replies.
		Plugin.getFacade().sendNotification(Event.MIDI_IN_SELECTION, "Blofeld Virtual");
		Plugin.getFacade().sendNotification(Event.MIDI_OUT_SELECTION, "Blofeld Virtual");
		// Creates the first factory bank, then loads the synth's banks and the library's banks, so
		// the chooser in test 1 has bank index 0 to offer.
		Plugin.getFacade().sendNotification(Command.CREATE_BANK, Plugin.getFacade().retrieveProxy(SynthesizerProxy.class).getFactoryBanks().get(0));
		Plugin.getFacade().sendNotification(Command.LOAD_SYNTHESIZER_BANKS);
		Plugin.getFacade().sendNotification(Command.LOAD_LIBRARY_BANKS);
		loadInFileTab(syxFile("Alpha", "Beta"), 2);
		// The whole file-tab table is selected so that the add notification takes both loaded
		// patches.
		onEdt(() -> {
			librarian().getLibrarianFileTabPanel().getTable().selectAll();
			return null;
		});
		Plugin.getFacade().sendNotification(Event.UI_FILE_ADD_TO_LIBRARY);
		// Adding runs asynchronously, so up to 20 seconds are allowed for both rows to appear in
		// the library table.
		waitFor(() -> onEdt(() -> librarian().getLibraryPanel().getPatchTable().getRowCount() == 2), 20000);
		panel = Plugin.getFacade().retrieveProxy(LibrarianInformationPanelProxy.class);
	}

	private static PatchBO select(String name) throws Exception {
		// Matches on the name read from each patch's sysex and returns the patch that selectPatch
		// selected.
		return selectPatch(p -> name(p.getSysex()).equals(name));
	}

	/** Selects the patch in slot A005 and waits for the synth's copy of that slot. */
	private static String selectSlotAndFetchSynthCopy() throws Exception {
		// Clearing the selection and waiting for the matching patch to drop to null keeps the wait
		// below from returning a copy fetched for an earlier selection of the same slot.
		onEdt(() -> {
			librarian().getLibraryPanel().getPatchTable().clearSelection();
			return null;
		});
		waitFor(() -> panel.getMatchingSynthPatch() == null, 5000);
		selectPatch(p -> p.getSysex().startsWith(IN_BANK_A_SLOT_5));
		return waitFor(() -> panel.getMatchingSynthPatch(), 5000).getSysex();
	}

	/** The names of the library patches addressed to slot A005. */
	private static List<String> inSlot5() throws Exception {
		// query returns one string per row, so each sysex is filtered by the slot prefix and
		// turned into a name; an empty list means no library patch is addressed to the slot.
		return query("SELECT PAT_SYSEX FROM PATCH").stream().filter(s -> s.startsWith(IN_BANK_A_SLOT_5)).map(s -> name(s)).toList();
	}

	private static LibrarianToolsInformationPanel tools() {
		return find(librarian(), LibrarianToolsInformationPanel.class);
	}

	@Test
	@Order(1)
	void writePatchToChosenSlot() throws Throwable {
		select("Alpha");
		// Posted to the EDT instead of sent here, so this thread stays free to find and drive the
		// chooser dialog that the notification opens.
		SwingUtilities.invokeLater(() -> Plugin.getFacade().sendNotification(Event.UI_LIBRARY_TOOL_PATCH_WRITE_PATCH));
		PatchChooserDialog dialog = showing(PatchChooserDialog.class);
		onEdt(() -> {
			// Bank index 0 and patch index 5 give the link row "A|5" checked below, whose columns
			// come joined by '|'.
			dialog.getDropBank().setSelectedIndex(0);
			dialog.getDropPatch().setSelectedIndex(5);
			return null;
		});
		click(dialog.getBtnOk());

		waitFor(() -> query("SELECT B.BNK_NAME, L.PBK_ORDER FROM PATCH_BANK L JOIN BANK B ON B.BNK_ID = L.BNK_ID").equals(List.of("A|5")), 10000);
		// The written patch now carries the slot prefix and still keeps its name, and the synth's
		// copy of the slot matches it, so the write reached both the library and the synth.
		assertTrue(query("SELECT PAT_SYSEX FROM PATCH").stream().anyMatch(s -> s.startsWith(IN_BANK_A_SLOT_5) && name(s).equals("Alpha")));
		assertEquals("Alpha", name(selectSlotAndFetchSynthCopy()));
	}

	@Test
	@Order(2)
	void selectingAPatchFillsTheInformationPanelsAndFetchesTheSynthCopy() throws Throwable {
		String synthCopy = selectSlotAndFetchSynthCopy();

		assertTrue(synthCopy.startsWith(IN_BANK_A_SLOT_5));
		LibrarianPatchInformationPanel info = find(librarian(), LibrarianPatchInformationPanel.class);
		assertEquals("Alpha", onEdt(() -> info.getTxtPatchName().getText()));
		// Relies on test 1: the selected slot is 005, and the library and the synth hold the same
		// Alpha, so overwrite has nothing to do.
		assertTrue(onEdt(() -> tools().getBtnOverwritePatch().getText()).startsWith("Overwrite Patch 005"));
		assertFalse(onEdt(() -> tools().getBtnOverwritePatch().isEnabled()), "library and synth copy are the same");
	}

	@Test
	@Order(3)
	void editAndSavePatchInformation() throws Throwable {
		selectSlotAndFetchSynthCopy();
		LibrarianPatchInformationPanel info = find(librarian(), LibrarianPatchInformationPanel.class);
		onEdt(() -> {
			info.getTxtPatchName().setText("Gamma");
			info.getTxtAuthor().setText("Ann");
			info.getTxtComments().setText("warm pad");
			return null;
		});
		// The fourth star sets the rating that comes back as 4 in PAT_RATING.
		click(info.getRatingPanel().getLblRatingStar4());
		click(info.getBtnSave());

		// The name is read from the sysex after the last '|', so saving must write the new name
		// into the dump itself, not only into a column.
		String row = waitFor(() -> query("SELECT PAT_AUTHOR, PAT_COMMENT, PAT_RATING, PAT_SYSEX FROM PATCH WHERE PAT_AUTHOR = 'Ann'").stream().findFirst().orElse(null), 10000);
		assertTrue(row.startsWith("Ann|warm pad|4|" + IN_BANK_A_SLOT_5));
		assertEquals("Gamma", name(row.substring(row.lastIndexOf('|') + 1)));
	}

	@Test
	@Order(4)
	void overwriteSynthSlotWithLibraryVersion() throws Throwable {
		// The synth still holds Alpha, because test 3 changed only the library copy to Gamma; that
		// difference is what enables overwrite.
		assertEquals("Alpha", name(selectSlotAndFetchSynthCopy()));
		waitFor(() -> onEdt(() -> tools().getBtnOverwritePatch().isEnabled()), 5000);

		Plugin.getFacade().sendNotification(Event.UI_LIBRARY_TOOL_PATCH_OVERWRITE_PATCH);

		// The overwrite asks the synth for the slot again: its reply becomes the matching patch.
		waitFor(() -> panel.getMatchingSynthPatch() != null && name(panel.getMatchingSynthPatch().getSysex()).equals("Gamma"), 5000);
	}

	@Test
	@Order(5)
	void replaceLibraryPatchWithSynthVersion() throws Throwable {
		// Puts Delta straight into the synth's slot A005 by swapping the init dump's header for
		// the slot prefix, while the library stays at Gamma, so replace has something to do.
		Plugin.getFacade().sendNotification(Command.SEND_PATCH, new PatchBO(initPatch("Delta").replaceFirst("^F03E1300107F00", IN_BANK_A_SLOT_5)));
		assertEquals("Delta", name(selectSlotAndFetchSynthCopy()));
		waitFor(() -> onEdt(() -> tools().getBtnReplacePatchWithSynth().isEnabled()), 5000);

		Plugin.getFacade().sendNotification(Event.UI_LIBRARY_TOOL_PATCH_REPLACE_WITH_SYNTH);

		// Gamma gives way: the slot ends with exactly one library patch, Delta.
		waitFor(() -> inSlot5().equals(List.of("Delta")), 5000);
	}

	@Test
	@Order(6)
	void usePatchLoadsItIntoEditorAndSynthBuffer() throws Throwable {
		select("Beta");

		// Checked right after sending, without waiting, so both the edit buffer and the editor's
		// patch must be set by the time sendNotification returns.
		Plugin.getFacade().sendNotification(Event.UI_LIBRARY_TOOL_PATCH_SEND);

		assertEquals("Beta", name(editBuffer()));
		assertEquals("Beta", name(Plugin.getFacade().retrieveProxy(com.renvatra.commonvst.puremvc.model.PatchProxy.class).getCurrentModifiedPatch().getSysex()));
	}

	@Test
	@Order(7)
	void exportSelectedPatchesToSysExAndTheListToText() throws Throwable {
		onEdt(() -> {
			librarian().getLibraryPanel().getPatchTable().selectAll();
			return null;
		});
		int count = waitFor(() -> onEdt(() -> librarian().getLibraryPanel().getPatchTable().getRowCount()), 5000);
		// The selection reaches the proxy asynchronously, and exporting before it catches up would
		// write fewer patches.
		waitFor(() -> panel.getSelectedPatches().size() == count, 5000);
		File dir = Files.createTempDirectory("export").toFile();

		// The chosen names carry no extension; the checks below expect .syx and .txt to be added.
		chooseFile(Event.UI_LIBRARY_TOOL_EXPORT_SYSEX, new File(dir, "bank"));
		chooseFile(Event.UI_LIBRARY_TOOL_PATCH_LIST_EXPORT, new File(dir, "list"));

		// Each exported patch takes 392 bytes, so two selected patches give a 784-byte file.
		waitFor(() -> new File(dir, "bank.syx").length() == count * 392, 10000);
		File list = new File(dir, "list.txt");
		waitFor(() -> list.exists() && Files.readAllLines(list.toPath()).size() == count, 10000);
		// One line per patch, giving the slot, a tab and the name (here Delta from test 5); the
		// file's lines serve as the failure message.
		assertTrue(Files.readAllLines(list.toPath()).stream().anyMatch(line -> line.trim().equals("A005\tDelta")), Files.readAllLines(list.toPath()).toString());
		notificationShows("File saved successfully");
	}

	@Test
	@Order(8)
	void deletePatches() throws Throwable {
		selectSlotAndFetchSynthCopy();

		// Posted to the EDT like the write in test 1, so this thread can answer the confirmation
		// dialog, whose OK button is found by the look-and-feel's own label.
		SwingUtilities.invokeLater(() -> Plugin.getFacade().sendNotification(Event.UI_LIBRARY_TOOL_PATCH_DELETE_PATCHES));
		JDialog confirm = showing(JDialog.class);
		onEdt(() -> {
			find(confirm, JButton.class, b -> b.getText().equals(UIManager.getString("OptionPane.okButtonText"))).doClick();
			return null;
		});

		waitFor(() -> inSlot5().isEmpty(), 10000);
		// The slot A005 link from test 1 was the only link, so none is left.
		assertEquals(List.of(), query("SELECT PAT_ID FROM PATCH_BANK"));
	}

	@Test
	@Order(9)
	void writingAnOccupiedSlotReplacesThePatchInIt() throws Throwable {
		// Slot 6 of the first library bank; both writes below go to it.
		BankAndPatchNumberBean slot6 = new BankAndPatchNumberBean(0, 6, Plugin.getFacade().retrieveProxy(LibrarySynthesizerProxy.class).getBanks().get(0));
		int patches = query("SELECT PAT_ID FROM PATCH").size();

		Plugin.getFacade().sendNotification(Command.LIBRARY_FILE_PATCH_WRITE, new Object[] { slot6, select("Alpha") });
		Plugin.getFacade().sendNotification(Command.LIBRARY_FILE_PATCH_WRITE, new Object[] { slot6, select("Beta") });

		// Two writes to the same slot add one patch in all and leave one link, because the second
		// write replaces the first patch in that slot.
		assertEquals(patches + 1, query("SELECT PAT_ID FROM PATCH").size());
		List<String> linked = query("SELECT L.PBK_ORDER, P.PAT_SYSEX FROM PATCH_BANK L JOIN PATCH P ON P.PAT_ID = L.PAT_ID");
		assertEquals(1, linked.size());
		assertTrue(linked.get(0).startsWith("6|F03E1300100005"));
		// substring(2) drops the order column and its '|', which leaves the sysex.
		assertEquals("Beta", name(linked.get(0).substring(2)));
	}
}
