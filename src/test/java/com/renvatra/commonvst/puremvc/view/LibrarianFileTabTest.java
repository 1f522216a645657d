/*
 * Loads a .syx file with the patches "Alpha" and "Beta" into the file tab and selects both rows
 * once. Ordered tests then add them to the library, remove them again and export the selection.
 * The tests share that selection and the database, so the @Order values are needed: the removal
 * deletes what the add step stored. Each step polls the database, table or file because the jobs
 * finish asynchronously.
 */
package com.renvatra.commonvst.puremvc.view;

import static com.renvatra.testsupport.LibraryFixture.*;
import static com.renvatra.testsupport.TestEditor.*;
import static org.junit.jupiter.api.Assertions.*;

import com.renvatra.commonvst.puremvc.CommonFacadeConstants.Event;
import com.renvatra.facade.Plugin;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/**
 * The file tab's library jobs on "Alpha" and "Beta" loaded from a .syx file, both selected.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class LibrarianFileTabTest {

	@BeforeAll
	static void loadAndSelectAll() throws Throwable {
		start();
		loadInFileTab(syxFile("Alpha", "Beta"), 2);
		onEdt(() -> {
			librarian().getLibrarianFileTabPanel().getTable().selectAll();
			return null;
		});
	}

	/** Whether the file tab shows its rows as in the library. */
	private static boolean shownInLibrary(int row) throws Exception {
		// Column 1 holds a value only for rows the tab marks as in the library.
		return onEdt(() -> librarian().getLibrarianFileTabPanel().getTable().getValueAt(row, 1) != null);
	}

	@Test
	@Order(1)
	void addLoadedPatchesToLibrary() throws Throwable {
		Plugin.getFacade().sendNotification(Event.UI_FILE_ADD_TO_LIBRARY);

		// The names are sorted so the database row order does not matter; a duplicate insert would
		// also fail the equality.
		waitFor(() -> query("SELECT PAT_SYSEX FROM PATCH").stream().map(s -> name(s)).sorted().toList().equals(List.of("Alpha", "Beta")), 20000);
		waitFor(() -> shownInLibrary(0) && shownInLibrary(1), 5000);
		waitFor(() -> onEdt(() -> librarian().getLibraryPanel().getPatchTable().getRowCount() == 2), 5000);
	}

	@Test
	@Order(2)
	void removeLoadedPatchesFromLibrary() throws Throwable {
		Plugin.getFacade().sendNotification(Event.UI_FILE_REMOVE_FROM_LIBRARY);

		waitFor(() -> query("SELECT PAT_ID FROM PATCH").isEmpty(), 20000);
		waitFor(() -> !shownInLibrary(0) && !shownInLibrary(1), 5000);
	}

	@Test
	@Order(3)
	void exportSelectionToSysExFile() throws Throwable {
		File file = new File(Files.createTempDirectory("export").toFile(), "selection");

		chooseFile(Event.UI_FILE_EXPORT_SELECTION_TO_FILE, file);

		File saved = new File(file.getPath() + ".syx");
		// Waits for the full size of both dumps, so the comparison never reads a partly written
		// file.
		waitFor(() -> saved.length() == 2 * 392, 10000);
		assertEquals(initPatch("Alpha") + initPatch("Beta"), hex(Files.readAllBytes(saved.toPath())));
	}

	private static String hex(byte[] bytes) {
		StringBuilder hex = new StringBuilder();
		for (byte b : bytes) {
			hex.append(String.format("%02X", b));
		}
		return hex.toString();
	}
}
