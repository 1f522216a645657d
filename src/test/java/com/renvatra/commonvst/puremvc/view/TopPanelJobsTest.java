/*
 * Tests the top panel against the virtual port selected in setup. The ordered tests first check
 * that sending with no edited patch only warns. They then get the edit buffer; change a knob, a
 * combo and the name and send them; send the init patch; save to the library; save a copy; and
 * export to a .syx file. All of them share one PatchProxy and the patch it holds, so each @Order
 * step builds on the one before. For example, the save test stores the init patch that step 4
 * fetched. Sysex is handled as uppercase hex, two characters per byte.
 */
package com.renvatra.commonvst.puremvc.view;

import static com.renvatra.commonvst.puremvc.view.EditorClicks.answer;
import static com.renvatra.commonvst.puremvc.view.EditorClicks.awaitNotification;
import static com.renvatra.commonvst.puremvc.view.EditorClicks.find;
import static com.renvatra.commonvst.puremvc.view.EditorClicks.inDialog;
import static com.renvatra.commonvst.puremvc.view.EditorClicks.mouse;
import static com.renvatra.commonvst.puremvc.view.EditorClicks.pick;
import static com.renvatra.testsupport.MidiFixture.control;
import static com.renvatra.testsupport.MidiFixture.pick;
import static com.renvatra.testsupport.TestEditor.onEdt;
import static com.renvatra.testsupport.TestEditor.waitFor;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.renvatra.commonvst.puremvc.CommonFacadeConstants.Command;
import com.renvatra.commonvst.puremvc.model.PatchProxy;
import com.renvatra.facade.Plugin;
import com.renvatra.hibernate.bo.PatchBO;
import com.renvatra.search.criteria.PatchCriteria;
import com.renvatra.testsupport.TestEditor;
import com.renvatra.ui.TopPanel;
import com.renvatra.ui.controls.ImageCombo;
import com.renvatra.ui.controls.MoveableControl;

import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HexFormat;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

import com.alexandriasoftware.swing.JSplitButton;

/**
 * The top panel's jobs on the edit patch: get it from the stand-in synth, send it or the init
 * patch back, save it to the library, save a copy, save it as a .syx file.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class TopPanelJobsTest {

	private static TopPanel top;
	private static JSplitButton getPatch;
	private static PatchProxy patchProxy;

	@BeforeAll
	static void startWithSynth() throws Throwable {
		TestEditor.start();
		Plugin.getFacade().sendNotification(Command.SELECT_MIDI_IN, "Blofeld Virtual");
		Plugin.getFacade().sendNotification(Command.SELECT_MIDI_OUT, "Blofeld Virtual");
		top = Plugin.getInstance().getPluginUI().getTopPanel();
		// The button is found by its label, trailing spaces included.
		getPatch = onEdt(() -> find(top, JSplitButton.class, "Get Patch     "));
		patchProxy = Plugin.getFacade().retrieveProxy(PatchProxy.class);
	}

	@Test
	@Order(1)
	void sendWithoutEditPatchOnlyWarns() throws Exception {
		// Runs first, while no patch has been fetched yet.
		assertNull(Plugin.getInstance().getPlugin().getContext().getEditPatch());

		pick(getPatch.getPopupMenu(), getPatch, "Send Patch");

		awaitNotification("Nothing to send: No patch selected");
	}

	@Test
	@Order(2)
	void getPatchMakesTheSynthEditBufferTheEditedPatch() throws Exception {
		assertEquals("Init", getPatchFromSynth());
		// A patch fetched with Get Patch is typed "BUFFER".
		assertEquals("BUFFER", patchProxy.getPatchType());
		// The same sound; only the edited copy's checksum byte is rewritten to 7F.
		String edited = patchProxy.getCurrentModifiedPatch().getSysex();
		// Cutting the last four hex digits drops the final two bytes, the checksum and the closing
		// byte, from both sides of the comparison.
		assertEquals(editPatch().getSysex().substring(0, edited.length() - 4), edited.substring(0, edited.length() - 4));
	}

	@Test
	@Order(3)
	void sendPatchCarriesTheFrontPanelEditsAndName() throws Exception {
		MoveableControl<?, ?> knob = control("BLO_FILTER1_RESONANCE");
		ImageCombo combo = (ImageCombo) control("BLO_FILTER1_TYPE");
		onEdt(() -> {
			for (int notch = 0; notch < 3; notch++) {
				// Three wheel notches, each with rotation -1, move the knob three steps, so the
				// resonance leaves its init value.
				knob.getImage().dispatchEvent(new MouseWheelEvent(knob.getImage(), MouseEvent.MOUSE_WHEEL, System.currentTimeMillis(), 0, 16, 16, 0, false, MouseWheelEvent.WHEEL_UNIT_SCROLL, 1, -1));
			}
			return null;
		});
		pick(combo, "HP 24dB");
		// The click is queued so that this thread can wait with inDialog for the name dialog it
		// opens.
		SwingUtilities.invokeLater(() -> mouse(top.getPatchName(), new Point(5, 5), MouseEvent.BUTTON1));
		JFormattedTextField name = inDialog(JFormattedTextField.class, null);
		JButton ok = inDialog(JButton.class, "Ok");
		onEdt(() -> {
			name.setText("Sent");
			mouse(ok, new Point(2, 2), MouseEvent.BUTTON1);
			return null;
		});
		// The rename is applied asynchronously; the name is padded to a fixed width, hence the
		// trim.
		waitFor(() -> "Sent".equals(patchProxy.getPatchName(patchProxy.getCurrentModifiedPatch()).trim()), 20000);
		String edited = patchProxy.getCurrentModifiedPatch().getSysex();
		for (String code : new String[] { "BLO_FILTER1_RESONANCE", "BLO_FILTER1_TYPE" }) {
			// Offset in hex characters: the 7 header bytes plus the parameter's sysex index, times
			// two. For index 10 that is 2 * 17 = 34, so characters 34 and 35 hold the byte.
			int at = 2 * (7 + Plugin.getInstance().getPlugin().getParameterByCode(code).getSysexIndex());
			assertNotEquals(patchProxy.getSysexDefinition().getInitPatch().substring(at, at + 2), edited.substring(at, at + 2), code);
		}

		pick(getPatch.getPopupMenu(), getPatch, "Send Patch");

		assertEquals("Sent", getPatchFromSynth());
		String fetched = patchProxy.getCurrentModifiedPatch().getSysex();
		// The fetched buffer matches the sent edit apart from its last two bytes.
		assertEquals(edited.substring(0, edited.length() - 4), fetched.substring(0, fetched.length() - 4));
	}

	@Test
	@Order(4)
	void initPatchReachesTheSynthEditBuffer() throws Exception {
		pick(getPatch.getPopupMenu(), getPatch, "Init Patch");
		// Answers Yes to the confirmation that Init Patch shows.
		answer("Yes");
		waitFor(() -> "Init".equals(patchProxy.getPatchName(patchProxy.getCurrentModifiedPatch()).trim()), 20000);
		assertEquals("BUFFER", patchProxy.getPatchType());

		// Getting the patch back shows that the init dump reached the synth's edit buffer.
		assertEquals("Init", getPatchFromSynth());
	}

	@Test
	@Order(5)
	void saveStoresTheEditedPatchThenUpdatesItsRow() throws Exception {
		int before = library().size();

		// The first save inserts the patch and gives it an id; the second must update that row
		// rather than add one.
		onEdt(() -> { top.getBtnSave().doClick(); return null; });
		Long id = patchProxy.getCurrentModifiedPatch().getId();
		assertNotNull(id);
		assertEquals(patchProxy.getCurrentModifiedPatch().getSysex(), row(id).getSysex());

		String edited = renamed(patchProxy.getCurrentModifiedPatch().getSysex(), "Edited");
		// The proxy's patch object is changed in place, so the next save writes the renamed dump.
		patchProxy.getCurrentModifiedPatch().setSysex(edited);
		onEdt(() -> { top.getBtnSave().doClick(); return null; });

		assertEquals(edited, row(id).getSysex());
		assertEquals(before + 1, library().size());
	}

	@Test
	@Order(6)
	void saveCopyAddsAnotherRow() throws Exception {
		PatchBO edited = patchProxy.getCurrentModifiedPatch();
		int before = library().size();

		pick(top.getSavePopUpMenu(), top.getBtnSave(), "Save copy in library");

		waitFor(() -> library().size() == before + 1, 20000);
		// The new copy is expected to be listed last, at index before.
		PatchBO copy = library().get(before);
		assertNotEquals(edited.getId(), copy.getId());
		assertEquals(edited.getSysex(), copy.getSysex());
	}

	@Test
	@Order(7)
	void saveAsSysexWritesTheEditPatch() throws Exception {
		File file = new File(Files.createTempDirectory("syx").toFile(), "edit");

		JFileChooser chooser = chooseToSaveAs();
		onEdt(() -> { chooser.setSelectedFile(file); chooser.approveSelection(); return null; });

		File saved = new File(file.getPath() + ".syx");
		waitFor(() -> saved.length() > 0, 20000);
		// The file holds the raw bytes of the edit patch, compared as uppercase hex to match
		// getSysex.
		assertEquals(editPatch().getSysex(), HexFormat.of().withUpperCase().formatHex(Files.readAllBytes(saved.toPath())));
		awaitNotification("Export: File saved successfully");
	}

	@Test
	@Order(8)
	void saveAsSysexWarnsWhenRefusedOrFailing() throws Exception {
		File existing = Files.writeString(Files.createTempFile("kept", ".syx"), "kept").toFile();
		JFileChooser chooser = chooseToSaveAs();
		// Typed without ".syx": the file that would be written is the existing one.
		File typed = new File(existing.getPath().replaceFirst("\\.syx$", ""));
		// Approving may raise an overwrite question, so it is queued, and answer replies to it
		// from this thread.
		SwingUtilities.invokeLater(() -> { chooser.setSelectedFile(typed); chooser.approveSelection(); });
		answer("No");
		awaitNotification("Export: Save cancelled");
		// Refusing the overwrite leaves the old contents.
		assertEquals("kept", Files.readString(existing.toPath()));

		JFileChooser next = chooseToSaveAs();
		// The folder "missing" is never created, so the write fails and an error dialog appears.
		File unwritable = new File(existing.getParentFile(), "missing/edit.syx");
		SwingUtilities.invokeLater(() -> { next.setSelectedFile(unwritable); next.approveSelection(); });
		inDialog(JLabel.class, "Problem while saving file");
		answer("OK");
	}

	private static JFileChooser chooseToSaveAs() throws Exception {
		pick(top.getSavePopUpMenu(), top.getBtnSave(), "Save as SysEx...");
		// The chooser appears after the menu pick; inDialog waits for it and returns it.
		return inDialog(JFileChooser.class, null);
	}

	/** Clicks "Get Patch" and gives the name of the patch that comes back. */
	private static String getPatchFromSynth() throws Exception {
		PatchBO before = patchProxy.getCurrentModifiedPatch();
		onEdt(() -> { getPatch.doClick(); return null; });
		// Compares object identity: any new PatchBO from the synth counts, even with the same
		// contents.
		waitFor(() -> patchProxy.getCurrentModifiedPatch() != before, 20000);
		return patchProxy.getPatchName(patchProxy.getCurrentModifiedPatch()).trim();
	}

	private static PatchBO editPatch() {
		return Plugin.getInstance().getPlugin().getContext().getEditPatch();
	}

	/** The dump with another name: 16 characters from data byte 363, after the 7 header bytes. */
	static String renamed(String sysex, String name) {
		// Pads the name with spaces to 16 ASCII characters; "Alpha" becomes 416C706861 followed by
		// eleven 20s.
		String hex = HexFormat.of().withUpperCase().formatHex(String.format("%-16s", name).getBytes(StandardCharsets.US_ASCII));
		// Byte 7 + 363 = 370 starts at hex character 740, so the name replaces characters 740 to
		// 771 and the rest of the dump is kept.
		return sysex.substring(0, 2 * (7 + 363)) + hex + sysex.substring(2 * (7 + 363 + 16));
	}

	private static List<PatchBO> library() {
		PatchCriteria criteria = new PatchCriteria();
		criteria.setSynthesizer(Plugin.getInstance().getPlugin().getSynthesizer());
		// Lists every patch of the current synthesizer, with no other criteria.
		return Plugin.getInstance().getCommonService().findPatchesByCriteria(criteria);
	}

	private static PatchBO row(Long id) {
		return library().stream().filter(p -> id.equals(p.getId())).findFirst().orElse(null);
	}
}
