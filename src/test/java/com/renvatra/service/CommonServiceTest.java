/*
 * Exercises the library database through CommonService on a fresh home. A one-time setup sends
 * PREPARE_INITIALIZE on the event thread so the Blofeld plugin description can be read, then
 * caches the plugin, its synth and one default device in static fields that every test shares.
 * Tests save patches, banks, categories, sessions and timbres, find them again by criteria or
 * bank, and delete links. Because all tests share one database, each saves patches with its own
 * sysex strings and banks with their own names.
 */
package com.renvatra.service;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.renvatra.application.ApplicationContext;
import com.renvatra.commonvst.puremvc.CommonFacadeConstants;
import com.renvatra.constants.PluginConstants.PluginCode;
import com.renvatra.enums.PatchBankTypeSearch;
import com.renvatra.hibernate.bo.AbstractBO;
import com.renvatra.hibernate.bo.BankBO;
import com.renvatra.hibernate.bo.DeviceBO;
import com.renvatra.hibernate.bo.GuiBO;
import com.renvatra.hibernate.bo.PatchBO;
import com.renvatra.hibernate.bo.PatchBankBO;
import com.renvatra.hibernate.bo.PatchCategoryBO;
import com.renvatra.hibernate.bo.PluginBO;
import com.renvatra.hibernate.bo.SessionBO;
import com.renvatra.hibernate.bo.SynthBO;
import com.renvatra.hibernate.bo.TimbreBO;
import com.renvatra.search.criteria.PatchCriteria;
import com.renvatra.testsupport.TestEditor;
import com.renvatra.waldorf.blofeld.BlofeldPluginProperties;
import com.renvatra.waldorf.blofeld.puremvc.BlofeldFacade;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.sql.Connection;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The library database on the real Derby copied into an empty home, through the CommonService
 * methods the library commands and proxies call.
 */
class CommonServiceTest {

	/**
	 * Set once in startOnEmptyHome and read by every test and helper, so the tests depend on that
	 * setup having run.
	 */
	private static CommonService service;
	private static PluginBO plugin;
	private static SynthBO synth;
	private static DeviceBO device;

	@BeforeAll
	static void startOnEmptyHome() throws Exception {
		// The home is switched before the service is fetched, so the service is obtained only
		// after the fresh home is in place.
		TestEditor.useFreshHome();
		service = ApplicationContext.getInstance().getCommonService();
		// PREPARE_INITIALIZE hands the facade to Plugin, which getPluginDescription needs
		TestEditor.onEdt(() -> {
			BlofeldFacade.getInstance().sendNotification(CommonFacadeConstants.Command.PREPARE_INITIALIZE,
					new Object[] { PluginCode.SK_WALDORF_BLOFELD, BlofeldFacade.getInstance(), new BlofeldPluginProperties() });
			return null;
		});
		plugin = service.getPluginDescription(PluginCode.SK_WALDORF_BLOFELD);
		synth = plugin.getSynthesizer();
		// Takes whichever device the set's iterator yields first; the tests only need one device
		// to own the patch-bank links.
		device = service.getDefaultConfiguration().getDefaultSettings().getDevices().iterator().next();
	}

	@Test
	void readsPluginDescriptionConfigurationAndThemes() {
		assertTrue(Files.isDirectory(Paths.get(System.getProperty("user.home"), "Renvatra", "BlofeldData")));
		assertEquals(0x3E, synth.getBrand().getManufacturerId().intValue());
		assertEquals(Integer.valueOf(363), plugin.getParameterByCode("BLO_NAME_CHAR_1").getSysexIndex());
		// Compared as sets, so the order of the panels does not matter.
		assertEquals(Set.of("FRONT_PANEL", "BLOFELD_MOD", "BLOFELD_FX", "BLOFELD_ARP"),
				plugin.getPanels().stream().map(GuiBO::getCode).collect(Collectors.toSet()));
		assertTrue(device.getTheme().getTheme().contains("synthSpecificJson"));
		assertTrue(service.findThemesBySynth(synth).stream().anyMatch(theme -> theme.getId().equals(device.getTheme().getId())));
	}

	@Test
	void patchIsFoundAgainByBankCategorySessionAndTimbre() {
		// A second patch with no links shows that each single-item criterion below filters it out.
		PatchBO patch = newPatch("F03E1300100001");
		PatchBO other = newPatch("F03E1300100002");
		assertTrue(service.isInLibrary(patch));
		// This PatchBO is never saved, so it is the negative case for isInLibrary.
		assertFalse(service.isInLibrary(new PatchBO("F03E1300100003")));

		BankBO bank = newBank("Criteria");
		service.savePatchBankBO(new PatchBankBO(bank, patch, device, null));
		// Relies on the database already holding at least one category for this synth.
		PatchCategoryBO category = service.findCategoriesBySynth(synth).get(0);
		service.addPatchCategory(List.of(patch), category);
		SessionBO session = new SessionBO();
		session.setName("Gig");
		service.saveSession(session);
		service.addSession(List.of(patch), session);
		TimbreBO timbre = new TimbreBO();
		timbre.setName("Warm");
		service.saveTimbre(timbre);
		service.addTimbre(List.of(patch), timbre);
		// sessions and timbres saved without a synth are listed for every synth
		assertTrue(ids(service.findSessionsBySynth(synth)).contains(session.getId()));
		assertTrue(ids(service.findTimbresBySynth(synth)).contains(timbre.getId()));

		// All four arguments are null, so each selection is a one-element list holding null, which
		// PatchCriteria strips, leaving only the synth filter.
		List<Long> all = ids(service.findPatchesByCriteria(criteria(null, null, null, null)));
		assertTrue(all.contains(patch.getId()) && all.contains(other.getId()));
		// Each criterion filters on one kind of link and must return only the linked patch, still
		// carrying all three of its other links.
		for (PatchCriteria criteria : List.of(criteria(bank, null, null, null), criteria(null, category, null, null),
				criteria(null, null, session, null), criteria(null, null, null, timbre))) {
			List<PatchBO> found = service.findPatchesByCriteria(criteria);
			assertEquals(List.of(patch.getId()), ids(found));
			assertEquals(List.of(category.getId()), ids(found.get(0).getCategories()));
			assertEquals(List.of(session.getId()), ids(found.get(0).getSessions()));
			assertEquals(List.of(timbre.getId()), ids(found.get(0).getTimbres()));
		}

		// After the link is removed, the session filter matches nothing, not even the patch's
		// other links.
		service.removeSession(List.of(patch), session);
		assertTrue(service.findPatchesByCriteria(criteria(null, null, session, null)).isEmpty());
	}

	@Test
	void bankIsCreatedFilledAndDeletedWithItsLinks() {
		BankBO bank = newBank("Mine");
		PatchBO patch = newPatch("F03E1300100004");
		PatchBO unchecked = newPatch("F03E1300100005");
		service.savePatchBankBO(new PatchBankBO(bank, patch, device, null));
		service.savePatchBankBO(new PatchBankBO(bank, unchecked, device, null));
		// The bank lists its patches in the order they were linked.
		assertEquals(List.of(patch.getId(), unchecked.getId()), ids(userBank(bank).getPatches()));
		// unchecked in the bank column, as LibraryProcessBankCheckedCommand does
		service.deletePatchBanks(List.of(service.findPatchBank(unchecked, bank, device)));
		// findPatchBank returns null once a link is gone, so this shows that only the unchecked
		// link was removed.
		assertNotNull(service.findPatchBank(patch, bank, device));
		assertEquals(List.of(patch.getId()), ids(userBank(bank).getPatches()));

		// Deleting the bank removes its links and drops it from the USER search, while the patch
		// itself stays in the library.
		service.deleteBank(bank);
		assertNull(service.findPatchBank(patch, bank, device));
		assertNull(userBank(bank));
		assertTrue(service.isInLibrary(patch));
	}

	/** Every open Derby connection keeps a transaction, idle or not. */
	@Test
	void queriesLeaveNoConnectionOpen() throws Exception {
		// The count includes the connection openConnections opens for itself, which is the same in
		// both counts; a connection left open by each query would raise the second count by up to
		// five.
		int before = openConnections();
		for (int i = 0; i < 5; i++) {
			service.findThemesBySynth(synth);
		}
		assertEquals(before, openConnections());
	}

	private static int openConnections() throws Exception {
		// Try-with-resources closes the connection and result set before the count is returned.
		try (Connection connection = ApplicationContext.getInstance().getSqlSessionFactory().getConfiguration().getEnvironment()
				.getDataSource().getConnection();
				ResultSet rows = connection.createStatement().executeQuery("SELECT COUNT(*) FROM SYSCS_DIAG.TRANSACTION_TABLE")) {
			// COUNT(*) yields exactly one row, so a single next() is enough.
			rows.next();
			return rows.getInt(1);
		}
	}

	/** Saved the way AddPatchesToLibraryCommand saves: synth set, no id. */
	private static PatchBO newPatch(String sysex) {
		// The returned patch carries the id that the tests later compare.
		PatchBO patch = new PatchBO(sysex);
		patch.setSynthesizer(synth);
		return service.savePatch(patch);
	}

	private static BankBO newBank(String name) {
		BankBO bank = new BankBO(synth);
		bank.setName(name);
		return service.saveBank(bank);
	}

	private static BankBO userBank(BankBO bank) {
		// Searches only USER banks for the cached device and returns null when the bank is absent,
		// which deleteBank's assertion relies on.
		for (BankBO found : service.findBanksBySynth(synth, device, PatchBankTypeSearch.USER)) {
			if (found.getId().equals(bank.getId())) {
				return found;
			}
		}
		return null;
	}

	/**
	 * Every selection is always set; a null argument becomes a list holding null instead of an
	 * empty list.
	 */
	private static PatchCriteria criteria(BankBO bank, PatchCategoryBO category, SessionBO session, TimbreBO timbre) {
		PatchCriteria criteria = new PatchCriteria();
		criteria.setSynthesizer(synth);
		criteria.setBankSelection(listOf(bank));
		criteria.setCategorySelection(listOf(category));
		criteria.setSessionSelection(listOf(session));
		criteria.setTimbreSelection(listOf(timbre));
		return criteria;
	}

	/** A modifiable list, as PatchCriteria strips nulls in place. */
	private static <T> List<T> listOf(T item) {
		// List.of would throw on a null item and is unmodifiable, so neither works for the
		// null-holding lists that criteria builds.
		List<T> list = new ArrayList<>();
		list.add(item);
		return list;
	}

	private static List<Long> ids(List<? extends AbstractBO> bos) {
		// Keeps the input order, so assertEquals on these lists checks order as well as content.
		return bos.stream().map(AbstractBO::getId).collect(Collectors.toList());
	}
}
