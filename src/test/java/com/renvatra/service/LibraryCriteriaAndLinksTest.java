/*
 * Checks how PatchCriteria selections combine in CommonService.findPatchesByCriteria, and how
 * patch/bank links behave when a link or a bank is deleted, on a fresh database. Within one list a
 * patch gets through if it matches any entry, while selections in different lists must all match.
 * The helpers build new patches, banks and links, and the criteria helper copies each selection
 * into a list of its own. Both tests share the database, so results over all patches are checked
 * with containsAll.
 */
package com.renvatra.service;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.renvatra.application.ApplicationContext;
import com.renvatra.constants.PluginConstants.SynthCode;
import com.renvatra.enums.PatchBankTypeSearch;
import com.renvatra.hibernate.bo.BankBO;
import com.renvatra.hibernate.bo.DeviceBO;
import com.renvatra.hibernate.bo.PatchBO;
import com.renvatra.hibernate.bo.PatchBankBO;
import com.renvatra.hibernate.bo.PatchCategoryBO;
import com.renvatra.hibernate.bo.SessionBO;
import com.renvatra.hibernate.bo.SynthBO;
import com.renvatra.hibernate.bo.TimbreBO;
import com.renvatra.search.criteria.PatchCriteria;
import com.renvatra.testsupport.TestEditor;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The rules the library tab's lists rest on: which patches a selection of banks, categories,
 * sessions and timbres lets through, and how patch/bank links follow their patch and bank.
 */
class LibraryCriteriaAndLinksTest {

	private static CommonService service;
	private static SynthBO synth;
	private static DeviceBO device;

	@BeforeAll
	static void openDatabase() throws Exception {
		TestEditor.useFreshHome();
		service = ApplicationContext.getInstance().getCommonService();
		synth = service.findSynthByCode(SynthCode.WALDORF_BLOFELD);
		device = service.getDefaultConfiguration().getDefaultSettings().getDevices().iterator().next();
	}

	@Test
	void selectionsAddUpWithinAListAndNarrowAcrossLists() {
		// a and b go into the bank; a gets both categories and the session, b gets only category
		// Two, and c gets only the timbre and no bank.
		PatchBO a = patch("A"), b = patch("B"), c = patch("C");
		BankBO bank = bank("Criteria bank");
		link(bank, a);
		link(bank, b);
		PatchCategoryBO one = new PatchCategoryBO(), two = new PatchCategoryBO();
		one.setName("One");
		two.setName("Two");
		service.savePatchCategory(one);
		service.savePatchCategory(two);
		service.addPatchCategory(List.of(a), one);
		service.addPatchCategory(List.of(a, b), two);
		SessionBO session = new SessionBO();
		session.setName("Session");
		service.saveSession(session);
		service.addSession(List.of(a), session);
		TimbreBO timbre = new TimbreBO();
		timbre.setName("Timbre");
		service.saveTimbre(timbre);
		service.addTimbre(List.of(c), timbre);

		assertTrue(ids(criteria(null, null, null, null)).containsAll(ids(a, b, c)));
		assertEquals(ids(a, b), ids(criteria(List.of(bank), null, null, null)));
		// Two categories together give a or b: selections within one list add up.
		assertEquals(ids(a, b), ids(criteria(null, List.of(one, two), null, null)));
		// The bank and category One together leave only a: selections in different lists narrow
		// the result.
		assertEquals(ids(a), ids(criteria(List.of(bank), List.of(one), null, null)));
		assertEquals(ids(a), ids(criteria(List.of(bank), null, List.of(session), null)));
		// The timbre's only patch, c, is in no bank, so the bank and the timbre together let
		// nothing through.
		assertEquals(ids(), ids(criteria(List.of(bank), null, null, List.of(timbre))));
		assertEquals(ids(c), ids(criteria(null, null, null, List.of(timbre))));

		PatchBO found = service.findPatchesByCriteria(criteria(null, List.of(one), null, null)).get(0);
		// The found patch's categories come back in the order One, Two.
		assertEquals(List.of("One", "Two"), found.getCategories().stream().map(PatchCategoryBO::getName).collect(Collectors.toList()));
		assertEquals(List.of(session), found.getSessions());
	}

	@Test
	void patchBankLinksFollowTheirPatchAndBank() {
		PatchBO a = patch("A"), b = patch("B");
		BankBO kept = bank("Kept bank"), dropped = bank("Dropped bank");
		link(kept, a);
		link(kept, b);
		link(dropped, a);

		// b is linked to kept but never to dropped.
		assertNotNull(service.findPatchBank(b, kept, device));
		assertNull(service.findPatchBank(b, dropped, device));
		// kept is taken from the banks the service lists, and it shows both links.
		assertEquals(2, banks().stream().filter(kept::equals).findFirst().orElseThrow().getPatches().size());

		// Deleting the a-kept link leaves a in dropped and b in kept.
		service.deletePatchBanks(List.of(service.findPatchBank(a, kept, device)));
		assertEquals(ids(b), ids(criteria(List.of(kept), null, null, null)));
		assertEquals(ids(a), ids(criteria(List.of(dropped), null, null, null)));

		// Deleting a bank leaves its patches in the library, since the all-null criteria still
		// find a and b.
		service.deleteBank(dropped);
		assertTrue(banks().contains(kept) && !banks().contains(dropped));
		assertTrue(ids(criteria(null, null, null, null)).containsAll(ids(a, b)));
	}

	private static PatchBO patch(String name) {
		// System.nanoTime makes each dump unique, so patches with the same name here and in the
		// other test stay distinct.
		PatchBO patch = new PatchBO("F03E13" + name + System.nanoTime() + "F7");
		patch.setSynthesizer(synth);
		return service.savePatch(patch);
	}

	private static BankBO bank(String name) {
		BankBO bank = new BankBO(synth);
		bank.setName(name);
		return service.saveBank(bank);
	}

	/** As the library tab's bank check box does (LibraryProcessBankCheckedCommand). */
	private static void link(BankBO bank, PatchBO patch) {
		service.savePatchBankBO(new PatchBankBO(bank, patch, device, null));
	}

	private static List<BankBO> banks() {
		return service.findBanksBySynth(synth, device, PatchBankTypeSearch.ALL);
	}

	private static PatchCriteria criteria(List<BankBO> banks, List<PatchCategoryBO> categories, List<SessionBO> sessions,
			List<TimbreBO> timbres) {
		PatchCriteria criteria = new PatchCriteria();
		criteria.setSynthesizer(synth);
		// Copied into an ArrayList because List.of is immutable and PatchCriteria changes its
		// selections in place; null passes straight through and leaves that selection
		// unrestricted.
		criteria.setBankSelection(banks == null ? null : new ArrayList<>(banks));
		criteria.setCategorySelection(categories == null ? null : new ArrayList<>(categories));
		criteria.setSessionSelection(sessions == null ? null : new ArrayList<>(sessions));
		criteria.setTimbreSelection(timbres == null ? null : new ArrayList<>(timbres));
		return criteria;
	}

	/** Ids of the patches the criteria let through, in order. */
	private static List<Long> ids(PatchCriteria criteria) {
		// Keeps the order the service returns, so assertEquals also checks order.
		return service.findPatchesByCriteria(criteria).stream().map(PatchBO::getId).collect(Collectors.toList());
	}

	/**
	 * With no arguments the list is empty, which is the expected result of a selection that lets
	 * nothing through.
	 */
	private static List<Long> ids(PatchBO... patches) {
		List<Long> ids = new ArrayList<>();
		for (PatchBO patch : patches) {
			ids.add(patch.getId());
		}
		return ids;
	}
}
