/*
 * Exercises the library tab's four filter lists (bank, session, category and timbre) against two
 * saved patches, "Alpha" and "Beta". Each test loops over the Kind values, drives that list's
 * JXTable with the EditorClicks helpers, and checks the outcome through CommonService queries as
 * well as the UI. The panel, service and synth are set once in @BeforeAll and shared. Entries
 * created by one test stay in the database, so each test uses its own name prefix and checks
 * entries by name or by count.
 */
package com.renvatra.commonvst.puremvc.view;

import static com.renvatra.commonvst.puremvc.view.EditorClicks.answer;
import static com.renvatra.commonvst.puremvc.view.EditorClicks.click;
import static com.renvatra.commonvst.puremvc.view.EditorClicks.find;
import static com.renvatra.commonvst.puremvc.view.EditorClicks.pickShown;
import static com.renvatra.commonvst.puremvc.view.EditorClicks.row;
import static com.renvatra.commonvst.puremvc.view.EditorClicks.type;
import static com.renvatra.testsupport.TestEditor.onEdt;
import static com.renvatra.testsupport.TestEditor.waitFor;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.renvatra.commonvst.puremvc.CommonFacadeConstants.Event;
import com.renvatra.enums.PatchBankTypeSearch;
import com.renvatra.facade.Plugin;
import com.renvatra.hibernate.bo.AbstractBO;
import com.renvatra.hibernate.bo.PatchBO;
import com.renvatra.hibernate.bo.SynthBO;
import com.renvatra.search.criteria.PatchCriteria;
import com.renvatra.service.CommonService;
import com.renvatra.testsupport.TestEditor;
import com.renvatra.ui.library.LibraryFilterPanel;
import com.renvatra.ui.panels.LibrarianPanel;
import com.renvatra.waldorf.blofeld.sysex.BlofeldSysex;

import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.stream.Collectors;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTextField;

import org.jdesktop.swingx.JXTable;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The library tab's lists of banks, sessions, categories and timbres: create and rename entries,
 * tick the selected patch into them, delete them from their context menus, and filter the patch
 * list by them and by the search fields.
 */
class LibrarianPanelJobsTest {

	/** One list of the library tab, with how to read it back from the database. */
	private enum Kind {
		/**
		 * Each constant pairs the noun used in entry names and menu texts with the PatchCriteria
		 * setter that filters patches by entries of that list; patchIdsIn uses it to ask which
		 * patches an entry holds.
		 */
		BANK("bank", PatchCriteria::setBankSelection),
		SESSION("session", PatchCriteria::setSessionSelection),
		CATEGORY("category", PatchCriteria::setCategorySelection),
		TIMBRE("timbre", PatchCriteria::setTimbreSelection);

		final String noun;
		final BiConsumer<PatchCriteria, List> criterion;

		Kind(String noun, BiConsumer<PatchCriteria, List> criterion) {
			this.noun = noun;
			this.criterion = criterion;
		}
	}

	/**
	 * Set once on the event thread by startWithTwoPatches; every helper reads the tables and menus
	 * from it.
	 */
	private static LibraryFilterPanel panel;
	private static CommonService service;
	private static SynthBO synth;

	@BeforeAll
	static void startWithTwoPatches() throws Throwable {
		TestEditor.start();
		service = Plugin.getInstance().getCommonService();
		synth = Plugin.getInstance().getPlugin().getSynthesizer();
		for (String name : new String[] { "Alpha", "Beta" }) {
			// Both patches are the init dump with only the name bytes changed, so patchId can tell
			// them apart by name alone.
			PatchBO patch = new PatchBO(TopPanelJobsTest.renamed(new BlofeldSysex().getInitPatch(), name));
			patch.setSynthesizer(synth);
			service.savePatch(patch);
		}
		// Tells the UI that the library changed so the patch list reloads; the wait below holds
		// until both rows appear.
		Plugin.getFacade().sendNotification(Event.LIBRARY_PATCH_SELECTION_MODIFIED);
		panel = onEdt(() -> {
			Plugin.getInstance().getPluginUI().show("LIBRARIAN_PANEL");
			return find(Plugin.getInstance().getPluginUI(), LibrarianPanel.class, null).getLibraryPanel().getLibraryFilterPanel();
		});
		waitFor(() -> patchNames().size() == 2, 20000);
	}

	@Test
	void createAndRenameInEveryList() throws Exception {
		for (Kind kind : Kind.values()) {
			JXTable table = table(kind);
			int size = stored(kind).size();

			// The last row is the blank one for new entries; typing into it creates the entry.
			type(table, onEdt(() -> table.getRowCount()) - 1, "New " + kind.noun);
			waitFor(() -> stored(kind).containsKey("New " + kind.noun), 20000);

			// Renaming edits the same row, so the count grows by one over the size read at the
			// loop's start, not by two.
			type(table, row(table, "New " + kind.noun), "Renamed " + kind.noun);
			waitFor(() -> stored(kind).containsKey("Renamed " + kind.noun), 20000);
			assertEquals(size + 1, stored(kind).size(), kind.noun);
		}
	}

	@Test
	void tickAndUntickTheSelectedPatch() throws Exception {
		for (Kind kind : Kind.values()) {
			JXTable table = table(kind);
			AbstractBO entry = create(kind, "Ticked " + kind.noun);
			Long alpha = patchId("Alpha");

			selectOnlyPatch("Alpha");
			// A double click on the entry's row ticks the selected patch into it; the same double
			// click again unticks it.
			click(table, row(table, "Ticked " + kind.noun), 2, MouseEvent.BUTTON1);
			assertEquals(List.of(alpha), patchIdsIn(kind, entry), kind.noun);

			selectOnlyPatch("Alpha");
			click(table, row(table, "Ticked " + kind.noun), 2, MouseEvent.BUTTON1);
			assertEquals(List.of(), patchIdsIn(kind, entry), kind.noun);
		}
		// Clears the selection so that later tests do not start with Alpha selected.
		onEdt(() -> { patchTable().clearSelection(); return null; });
	}

	@Test
	void deleteFromTheContextMenuKeepsThePatches() throws Exception {
		for (Kind kind : Kind.values()) {
			JXTable table = table(kind);
			create(kind, "Doomed " + kind.noun);

			// The left click selects the row, so the right click's menu acts on exactly one entry.
			click(table, row(table, "Doomed " + kind.noun), 1, MouseEvent.BUTTON1);
			click(table, row(table, "Doomed " + kind.noun), 1, MouseEvent.BUTTON3);
			JMenuItem item = onEdt(() -> find(menu(kind), JMenuItem.class, null));
			// The menu text counts the selected entries, here one.
			assertEquals("Delete 1 selected " + kind.noun, item.getText());
			assertTrue(item.isEnabled() && menu(kind).isShowing());
			pickShown(menu(kind), item.getText());
			answer("OK");

			waitFor(() -> !stored(kind).containsKey("Doomed " + kind.noun), 20000);
			// Deleting the entry leaves both patches in the list.
			assertEquals(List.of("Alpha", "Beta"), patchNames(), kind.noun);
		}
	}

	@Test
	void filterThePatchListByEveryList() throws Exception {
		for (Kind kind : Kind.values()) {
			JXTable table = table(kind);
			// Only Alpha is linked, so filtering by this entry must leave exactly one row.
			link(kind, create(kind, "Filter " + kind.noun), "Alpha");

			click(table, row(table, "Filter " + kind.noun), 1, MouseEvent.BUTTON1);
			waitFor(() -> List.of("Alpha").equals(patchNames()), 20000);

			// A second click on the same row clears the filter and brings Beta back.
			click(table, row(table, "Filter " + kind.noun), 1, MouseEvent.BUTTON1);
			waitFor(() -> List.of("Alpha", "Beta").equals(patchNames()), 20000);
		}
	}

	@Test
	void searchFieldsHideTheRowsThatDoNotMatch() throws Exception {
		for (Kind kind : Kind.values()) {
			create(kind, "Findable " + kind.noun);
		}
		JTextField[] fields = { panel.getTxtSearchBank(), panel.getTxtSearchSession(), panel.getTxtSearchCategory(),
				panel.getTxtSearchTimbre(), panel.getTxtSearchPatch() };
		JXTable[] tables = { table(Kind.BANK), table(Kind.SESSION), table(Kind.CATEGORY), table(Kind.TIMBRE), patchTable() };
		String[] found = { "Findable bank", "Findable session", "Findable category", "Findable timbre", "Beta" };
		// Mixed-case fragments check that matching ignores case and finds text inside a name, as
		// "eTa" finds Beta in the patch list.
		String[] typed = { "NDABLE B", "ndable s", "nDaBlE C", "ndable T", "eTa" };
		for (int i = 0; i < fields.length; i++) {
			JXTable table = tables[i];
			JTextField field = fields[i];
			String shown = found[i];
			String text = typed[i];
			onEdt(() -> { field.setText(text); return null; });
			waitFor(() -> onEdt(() -> table.getRowCount() == 1) && row(table, shown) == 0, 20000);

			onEdt(() -> { field.setText(""); return null; });
			// Clearing the field must show the other rows again before the next field is tried.
			waitFor(() -> onEdt(() -> table.getRowCount() > 1), 20000);
		}
	}

	private static JXTable table(Kind kind) {
		return kind == Kind.BANK ? panel.getBankTable() : kind == Kind.SESSION ? panel.getSessionTable()
				: kind == Kind.CATEGORY ? panel.getCategoryTable() : panel.getTimbreTable();
	}

	private static JPopupMenu menu(Kind kind) {
		return kind == Kind.BANK ? panel.getBankContextMenu() : kind == Kind.SESSION ? panel.getSessionContextMenu()
				: kind == Kind.CATEGORY ? panel.getCategoryContextMenu() : panel.getTimbreContextMenu();
	}

	private static JXTable patchTable() {
		return panel.getPatchTable();
	}

	/** The entries of the list in the database, by name. */
	private static Map<String, AbstractBO> stored(Kind kind) {
		List<? extends AbstractBO> entries = kind == Kind.BANK ? service.findBanksBySynth(synth, null, PatchBankTypeSearch.ALL)
				: kind == Kind.SESSION ? service.findSessionsBySynth(synth)
				: kind == Kind.CATEGORY ? service.findCategoriesBySynth(synth) : service.findTimbresBySynth(synth);
		// Keys the entries by name; on a duplicate name the first entry is kept instead of toMap
		// throwing.
		return entries.stream().collect(Collectors.toMap(LibrarianPanelJobsTest::nameOf, bo -> bo, (a, b) -> a));
	}

	private static String nameOf(AbstractBO entry) {
		try {
			// getName is looked up by reflection on the entry's own class; a class without it ends
			// in IllegalStateException.
			return (String) entry.getClass().getMethod("getName").invoke(entry);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Types a new entry into the blank last row and gives it back from the database. */
	private static AbstractBO create(Kind kind, String name) throws Exception {
		JXTable table = table(kind);
		type(table, onEdt(() -> table.getRowCount()) - 1, name);
		// waitFor gives back the lookup once it is no longer null, here the stored entry.
		return waitFor(() -> stored(kind).get(name), 20000);
	}

	/** Ticks the patch into the entry, as tickAndUntickTheSelectedPatch does. */
	private static void link(Kind kind, AbstractBO entry, String patch) throws Exception {
		selectOnlyPatch(patch);
		click(table(kind), row(table(kind), nameOf(entry)), 2, MouseEvent.BUTTON1);
		onEdt(() -> { patchTable().clearSelection(); return null; });
		// Waits until the database shows the link, since the tick is saved asynchronously.
		waitFor(() -> patchIdsIn(kind, entry).contains(patchId(patch)), 20000);
	}

	private static void selectOnlyPatch(String name) throws Exception {
		// Clearing first makes the click select the one patch even if other rows were selected.
		onEdt(() -> { patchTable().clearSelection(); return null; });
		click(patchTable(), row(patchTable(), name), 1, MouseEvent.BUTTON1);
	}

	private static PatchCriteria criteria() {
		PatchCriteria criteria = new PatchCriteria();
		criteria.setSynthesizer(synth);
		return criteria;
	}

	private static List<Long> patchIdsIn(Kind kind, AbstractBO entry) {
		PatchCriteria criteria = criteria();
		// The setter gets a mutable list holding just this entry, so the query returns the patches
		// linked to it, or an empty list when none are.
		kind.criterion.accept(criteria, new ArrayList<>(List.of(entry)));
		return service.findPatchesByCriteria(criteria).stream().map(PatchBO::getId).collect(Collectors.toList());
	}

	private static Long patchId(String name) {
		// Renaming a dump to the given name leaves it unchanged only if it already has that name,
		// which identifies the patch; no match throws NoSuchElementException.
		return service.findPatchesByCriteria(criteria()).stream()
				.filter(p -> TopPanelJobsTest.renamed(p.getSysex(), name).equals(p.getSysex())).findFirst().orElseThrow().getId();
	}

	/** The names the patch list shows, in order. */
	private static List<String> patchNames() throws Exception {
		return onEdt(() -> {
			List<String> names = new ArrayList<>();
			for (int row = 0; row < patchTable().getRowCount(); row++) {
				// Column 1 holds the name; trim drops the padding of the fixed-width name.
				names.add(String.valueOf(patchTable().getValueAt(row, 1)).trim());
			}
			return names;
		});
	}
}
