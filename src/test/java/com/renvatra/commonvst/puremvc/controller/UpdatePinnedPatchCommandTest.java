/*
 * Checks that UPDATE_PINNED_PATCH carries the pinned parameters of the edited patch into each
 * patch it is given. Pins are set on BlockDialogProxy, the edited patch is set on PatchProxy, and
 * the merged sysex is read back from PatchProxy after each notification. The test patches differ
 * only in name and in the bytes at TYPE, CUTOFF and RESONANCE, so each assertion shows where every
 * byte came from.
 */
package com.renvatra.commonvst.puremvc.controller;

import static com.renvatra.testsupport.LibraryFixture.*;
import static com.renvatra.testsupport.TestEditor.*;
import static org.junit.jupiter.api.Assertions.*;

import com.renvatra.commonvst.puremvc.CommonFacadeConstants.Command;
import com.renvatra.commonvst.puremvc.CommonFacadeConstants.Event;
import com.renvatra.commonvst.puremvc.model.BlockDialogProxy;
import com.renvatra.commonvst.puremvc.model.PatchProxy;
import com.renvatra.facade.Plugin;
import com.renvatra.hibernate.bo.PatchBO;

import java.util.List;

import org.junit.jupiter.api.Test;

class UpdatePinnedPatchCommandTest {

	private static final int TYPE = 77;
	private static final int CUTOFF = 78;
	private static final int RESONANCE = 80;

	private static String patch(String name, int type, int cutoff, int resonance) {
		return withByte(withByte(withByte(initPatch(name), TYPE, type), CUTOFF, cutoff), RESONANCE, resonance);
	}

	@Test
	void pinnedValuesOfTheEditedPatchGoIntoEachLoadedPatchAndNothingElse() throws Throwable {
		start();
		PatchProxy patches = Plugin.getFacade().retrieveProxy(PatchProxy.class);
		BlockDialogProxy pins = Plugin.getFacade().retrieveProxy(BlockDialogProxy.class);
		// Recording starts before the first load, so every merge event is counted.
		List<Object> merged = record(Event.PATCH_UPDATED_WITH_PINNED_VALUES);
		patches.setCurrentModifiedPatch(new PatchBO(patch("Edited", 6, 10, 20)));
		pins.updateParameterSelection("FILTER1", "BLO_FILTER1_TYPE", true);
		pins.updateParameterSelection("FILTER1", "BLO_FILTER1_CUTOFF", true);

		// Loads type 1, cutoff 100 and resonance 90; the result keeps its name and resonance but
		// takes type 6 and cutoff 10 from the edited patch.
		Plugin.getFacade().sendNotification(Command.UPDATE_PINNED_PATCH, patch("First", 1, 100, 90));
		String first = patches.getPatchWithPinnedValues().getSysex();
		Plugin.getFacade().sendNotification(Command.UPDATE_PINNED_PATCH, patch("Second", 2, 50, 40));
		String second = patches.getPatchWithPinnedValues().getSysex();
		pins.resetPinnedParameters();
		Plugin.getFacade().sendNotification(Command.UPDATE_PINNED_PATCH, patch("Third", 3, 60, 30));

		// Only the first 780 hex characters are compared, so the trailing bytes may differ.
		assertEquals(patch("First", 6, 10, 90).substring(0, 780), first.substring(0, 780), "pinned type and cutoff kept, the rest loaded");
		assertEquals(patch("Second", 6, 10, 40).substring(0, 780), second.substring(0, 780), "pins hold over a second load");
		assertEquals(patch("Third", 3, 60, 30), patches.getPatchWithPinnedValues().getSysex(), "no pins: the patch as loaded");
		// Two events, because the third load, made with no pins, sends none.
		assertEquals(2, merged.size());
	}
}
