/*
 * Checks that a pinned parameter keeps its value when another patch is sent. Two dumps that differ
 * only in name and in the byte at CUTOFF (10 and 100) are added to the library, and "Low" is sent.
 * Filter 1 Cutoff is then pinned in the block dialog and "High" is sent. The edit buffer must hold
 * High's name but Low's cutoff of 10, and the notification must confirm the pin.
 */
package com.renvatra.commonvst.puremvc.view;

import static com.renvatra.testsupport.LibraryFixture.*;
import static com.renvatra.testsupport.TestEditor.*;
import static org.junit.jupiter.api.Assertions.*;

import com.renvatra.commonvst.puremvc.CommonFacadeConstants.Event;
import com.renvatra.facade.Plugin;
import com.renvatra.ui.PinPanelDetail;
import com.renvatra.ui.dialogs.BlockDialog;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

class PinnedParametersTest {

	/** Data offset of Filter 1 Cutoff, a parameter of the block dialog. */
	private static final int CUTOFF = 78;

	@Test
	void pinnedValueIsKeptWhenAnotherPatchIsUsed() throws Throwable {
		start();
		Plugin.getFacade().sendNotification(Event.MIDI_IN_SELECTION, "Blofeld Virtual");
		Plugin.getFacade().sendNotification(Event.MIDI_OUT_SELECTION, "Blofeld Virtual");
		loadInFileTab(syxFileOf(withByte(initPatch("Low"), CUTOFF, 10) + withByte(initPatch("High"), CUTOFF, 100)), 2);
		onEdt(() -> {
			librarian().getLibrarianFileTabPanel().getTable().selectAll();
			return null;
		});
		Plugin.getFacade().sendNotification(Event.UI_FILE_ADD_TO_LIBRARY);
		selectPatch(p -> name(p.getSysex()).equals("Low"));
		Plugin.getFacade().sendNotification(Event.UI_LIBRARY_TOOL_PATCH_SEND);

		// The notification is posted to the event thread, so this thread stays free to wait for
		// the dialog with showing.
		SwingUtilities.invokeLater(() -> Plugin.getFacade().sendNotification(Event.UI_OPEN_PIN_DIALOG));
		BlockDialog dialog = showing(BlockDialog.class);
		onEdt(() -> {
			find(dialog, PinPanelDetail.class, d -> d.getParameterBO().getCode().equals("BLO_FILTER1_CUTOFF")).getCheckBox().doClick();
			// The pin is set by the checkbox click; hiding the dialog only closes it.
			dialog.setVisible(false);
			return null;
		});
		selectPatch(p -> name(p.getSysex()).equals("High"));
		Plugin.getFacade().sendNotification(Event.UI_LIBRARY_TOOL_PATCH_SEND);

		String buffer = editBuffer();
		assertEquals("High", name(buffer));
		assertEquals(10, dataByte(buffer, CUTOFF));
		notificationShows("Patch updated with pinned parameters");
	}
}
