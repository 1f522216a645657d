/*
 * Drives the running editor end to end: each test builds sound dumps from the init patch, writes
 * them to a temporary directory, sends the notification a menu item, button or drop would send,
 * and approves the chooser it opens. Results are checked through the file tab's rows, polled until
 * they match, or through a written file's bytes once it has its expected size. The editor is
 * started once, so all tests share one running instance.
 */
package com.renvatra.commonvst.puremvc.controller;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.google.common.io.BaseEncoding;
import com.renvatra.commonvst.puremvc.CommonFacadeConstants.Command;
import com.renvatra.commonvst.puremvc.CommonFacadeConstants.Event;
import com.renvatra.commonvst.puremvc.model.PatchProxy;
import com.renvatra.facade.Plugin;
import com.renvatra.hibernate.bo.PatchBO;
import com.renvatra.testsupport.TestEditor;
import com.renvatra.ui.library.model.PatchFileModel;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The file jobs of the save menu, the window, the file tab and the library tools, started by the
 * notification the menu item or button sends; the file reaches the command through the chooser
 * dialog that notification opens, approved on the files the user would pick.
 */
class PatchFileCommandsTest {

	private static File dir;

	@BeforeAll
	static void start() throws Throwable {
		TestEditor.start();
		dir = Files.createTempDirectory("patches").toFile();
	}

	/** The INIT sound as slot A(patch + 1), renamed and categorised the way the editor does it. */
	private static String sound(int patch, String name, int category) {
		PatchProxy proxy = Plugin.getFacade().retrieveProxy(PatchProxy.class);
		// The 0 and patch arguments pick the slot, e.g. sound(2, ...) gives slot A3.
		PatchBO sound = proxy.getUpdatedDestinationPatch(proxy.getSysexDefinition().getInitPatch(), 0, patch);
		proxy.updatePatchName(sound, name);
		// The category goes in as a number and the file tab shows its name, e.g. 3 shows as Bass.
		proxy.changePatchValue(sound, proxy.getPatchNameDefinition().getCategoryParameter(), category);
		return sound.getSysex();
	}

	private static byte[] bytes(String... sounds) {
		// Joining the hex strings before decoding puts the dumps back to back, as in a multi-sound
		// .syx file.
		return BaseEncoding.base16().decode(String.join("", sounds));
	}

	/** A type 0 MIDI file holding each sound as one sysex event. */
	private static byte[] midiFile(String... sounds) {
		ByteArrayOutputStream track = new ByteArrayOutputStream();
		for (String sound : sounds) {
			byte[] dump = bytes(sound);
			// Zero delta time, F0, then the rest of the dump's length as a two-byte
			// variable-length number: a 392-byte dump gives 391, written as 0x83 0x07, and two
			// bytes hold values up to 16383.
			track.writeBytes(new byte[] { 0, (byte) 0xF0, (byte) (0x80 | (dump.length - 1) >> 7), (byte) ((dump.length - 1) & 0x7F) });
			// Starts at the dump's second byte, since F0 is already written.
			track.write(dump, 1, dump.length - 1);
		}
		track.writeBytes(new byte[] { 0, (byte) 0xFF, 0x2F, 0 });
		ByteArrayOutputStream file = new ByteArrayOutputStream();
		file.writeBytes(BaseEncoding.base16().decode("4D546864000000060000000100604D54726B"));
		// The track length must be exact, so it is taken from the finished buffer and written as
		// four big-endian bytes, ByteBuffer's default order.
		file.writeBytes(ByteBuffer.allocate(4).putInt(track.size()).array());
		file.writeBytes(track.toByteArray());
		return file.toByteArray();
	}

	private static File file(String name, byte[] bytes) throws Exception {
		File file = new File(dir, name);
		Files.write(file.toPath(), bytes);
		return file;
	}

	private static Component find(Container container, Predicate<Component> test) {
		for (Component child : container.getComponents()) {
			// A matching component is returned without looking inside it; otherwise containers are
			// searched depth first, so the first match in component order wins.
			Component found = test.test(child) ? child : child instanceof Container ? find((Container) child, test) : null;
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	private static JDialog dialog(Predicate<JDialog> test) throws Exception {
		// Polls the window list on the event thread for up to 20 seconds until a showing dialog
		// passes the test.
		return TestEditor.waitFor(() -> TestEditor.onEdt(() -> Arrays.stream(Window.getWindows())
				.filter(w -> w instanceof JDialog && w.isShowing() && test.test((JDialog) w)).map(w -> (JDialog) w)
				.findFirst().orElse(null)), 20000);
	}

	/**
	 * Sends the notification the UI sends, and picks the files in the chooser it opens. The
	 * chooser keeps only files its filter shows, in name order, as a user's pick would be.
	 */
	private static void pick(Event open, File... files) throws Exception {
		// Posted to the event thread, so the dialog it opens is shown there while this thread goes
		// on to look for it.
		SwingUtilities.invokeLater(() -> Plugin.getFacade().sendNotification(open));
		Predicate<Component> isChooser = c -> c instanceof JFileChooser;
		// Waits for a showing dialog that holds a chooser, then takes the chooser out of it.
		JFileChooser chooser = (JFileChooser) find(dialog(d -> find(d, isChooser) != null), isChooser);
		// Approved later on the event thread, so a question the approval opens can be answered.
		SwingUtilities.invokeLater(() -> {
			chooser.setSelectedFiles(files);
			chooser.approveSelection();
		});
		// Returning only once the chooser is hidden makes the next step start after the approval.
		TestEditor.waitFor(() -> TestEditor.onEdt(() -> !chooser.isShowing()), 20000);
	}

	/** The names of the files the "File loading" warning lists; closes it. */
	private static List<String> reportedFiles() throws Exception {
		JDialog dialog = dialog(d -> "File loading".equals(d.getTitle()));
		return TestEditor.onEdt(() -> {
			List<String> names = new ArrayList<>();
			// The first list in the warning holds the refused files as File objects; only their
			// names are kept.
			JList<?> list = (JList<?>) find(dialog, c -> c instanceof JList);
			for (int i = 0; i < list.getModel().getSize(); i++) {
				names.add(((File) list.getModel().getElementAt(i)).getName());
			}
			// Disposed here so that a later wait finds the next warning, not this one.
			dialog.dispose();
			return names;
		});
	}

	/** Waits until the file tab shows these "name/category" rows. */
	private static void assertRows(String... expected) throws Exception {
		PatchFileModel model = Plugin.getInstance().getPatchFileModel();
		List<String> rows = new ArrayList<>();
		// Polls every 20 ms for up to 20 seconds and stops as soon as the rows match; if they
		// never do, the final assert reports the last rows read.
		for (long end = System.currentTimeMillis() + 20000; !rows.equals(List.of(expected)) && System.currentTimeMillis() < end; Thread.sleep(20)) {
			rows = TestEditor.onEdt(() -> {
				List<String> shown = new ArrayList<>();
				for (int row = 0; row < model.getRowCount(); row++) {
					// Column 2 is the name, trimmed of trailing spaces, and column 3 is the
					// category name.
					shown.add(((String) model.getValueAt(row, 2)).trim() + "/" + model.getValueAt(row, 3));
				}
				return shown;
			});
		}
		assertEquals(List.of(expected), rows);
	}

	private static byte[] written(File file, int length) throws Exception {
		// Waits for the exact size before reading, so a file still being written is not read
		// short; e.g. 784 bytes for two 392-byte sounds.
		TestEditor.waitFor(() -> file.length() == length, 20000);
		return Files.readAllBytes(file.toPath());
	}

	@Test
	void loadSysExFileShowsItsSoundsWithNamesAndCategories() throws Exception {
		// Sounds for slots A1 to A3 in one .syx file; the rows keep file order.
		File syx = file("three.syx", bytes(sound(0, "Bass One", 3), sound(1, "Lead Two", 7), sound(2, "Pad Three", 9)));

		pick(Event.OPEN_SYSEX_FILE_DIALOG, syx);

		assertRows("Bass One/Bass", "Lead Two/Lead", "Pad Three/Pad");
	}

	@Test
	void loadMidiFileShowsItsSounds() throws Exception {
		File mid = file("two.mid", midiFile(sound(5, "Midi One", 1), sound(6, "Midi Two", 2)));

		pick(Event.OPEN_MIDI_FILE_DIALOG, mid);

		assertRows("Midi One/Arp", "Midi Two/Atmo");
	}

	@Test
	void droppedFilesLoadAsSysExOrMidiAndTheRestIsReported() throws Exception {
		File mid = file("dropped.mid", midiFile(sound(0, "Drop Midi", 4)));
		File syx = file("dropped.syx", bytes(sound(1, "Drop SysEx", 5)));
		// Has the .syx extension but holds plain text, so only its content can get it refused.
		File text = file("readme.syx", "Not a sound dump".getBytes(StandardCharsets.US_ASCII));

		TestEditor.onEdt(() -> {
			// Sent on the event thread as a drop is; of the mid, text and syx files, the two sound
			// files load.
			Plugin.getFacade().sendNotification(Event.FILE_DROPPED, new File[] { mid, text, syx });
			return null;
		});

		assertEquals(List.of("readme.syx"), reportedFiles());
		// Rows follow the loaded files in drop order, without the refused one.
		assertRows("Drop Midi/Drum", "Drop SysEx/FX");
	}

	@Test
	void filesThatAreNotSoundDumpsAreReportedAndTheOthersLoad() throws Exception {
		String sound = sound(0, "Kept", 6);
		File good = file("good.syx", bytes(sound));
		// One whole sound and the first half of the next one: the whole file is refused.
		File cut = file("cut.syx", Arrays.copyOf(bytes(sound, sound), 392 + 196));
		File text = file("notes.syx", "Bank A: Kept".getBytes(StandardCharsets.US_ASCII));

		pick(Event.OPEN_SYSEX_FILE_DIALOG, cut, good, text);
		// The names come back in the chooser's name order, cut.syx before notes.syx, while
		// good.syx loads.
		assertEquals(List.of("cut.syx", "notes.syx"), reportedFiles());
		assertRows("Kept/Keys");

		// A sysex file named .mid is no MIDI file, and a MIDI file whose sysex is not a sound
		// (here a sound request) is refused.
		File request = file("request.mid", midiFile("F03E1300007F007FF7"));
		pick(Event.OPEN_MIDI_FILE_DIALOG, request, file("sysex.mid", bytes(sound)));
		assertEquals(List.of("request.mid", "sysex.mid"), reportedFiles());
		// A load that brings in no sound leaves the earlier rows in place.
		assertRows("Kept/Keys");
	}

	@Test
	void exportedFileTabSelectionLoadsAgainByteForByte() throws Exception {
		String a = sound(0, "Alpha", 1), b = sound(1, "Beta", 2), c = sound(2, "Gamma", 4);
		pick(Event.OPEN_SYSEX_FILE_DIALOG, file("abc.syx", bytes(a, b, c)));
		assertRows("Alpha/Arp", "Beta/Atmo", "Gamma/Drum");
		JTable table = Plugin.getInstance().getLibrarianPanel().getLibrarianFileTabPanel().getTable();
		TestEditor.onEdt(() -> {
			table.setRowSelectionInterval(0, 0);
			table.addRowSelectionInterval(2, 2);
			return null;
		});

		// Given without an extension; the command adds .syx, as the file checked next shows.
		pick(Event.UI_FILE_EXPORT_SELECTION_TO_FILE, new File(dir, "alpha-gamma"));

		File exported = new File(dir, "alpha-gamma.syx");
		// 784 bytes: a's 392 bytes then c's 392 bytes, with nothing between.
		assertArrayEquals(bytes(a, c), written(exported, 784));
		// The same name typed again without ".syx" names the file now there, so replacing it is asked.
		pick(Event.UI_FILE_EXPORT_SELECTION_TO_FILE, new File(dir, "alpha-gamma"));
		Predicate<Component> isQuestion = component -> component instanceof JOptionPane;
		JOptionPane question = (JOptionPane) find(dialog(d -> find(d, isQuestion) != null), isQuestion);
		assertEquals("Replace existing file?", TestEditor.onEdt(() -> {
			// Answering No leaves the first export as it was; the message is read in the same
			// event-thread step.
			question.setValue(JOptionPane.NO_OPTION);
			return question.getMessage();
		}));
		pick(Event.OPEN_SYSEX_FILE_DIALOG, exported);
		assertRows("Alpha/Arp", "Gamma/Drum");
		PatchFileModel model = Plugin.getInstance().getPatchFileModel();
		// The loaded sysex strings equal the originals, so the round trip changes no byte.
		assertEquals(List.of(a, c), List.of(model.getObject(0).getSysex(), model.getObject(1).getSysex()));
	}

	@Test
	void editPatchFromTheSynthIsSavedAsSysEx() throws Exception {
		Plugin.getFacade().sendNotification(Command.SELECT_MIDI_IN, "Blofeld Virtual");
		Plugin.getFacade().sendNotification(Command.SELECT_MIDI_OUT, "Blofeld Virtual");
		// Clicks, on the event thread, the top panel button whose text starts with Get Patch.
		TestEditor.onEdt(() -> {
			((AbstractButton) find(Plugin.getInstance().getPluginUI().getTopPanel(),
					b -> b instanceof AbstractButton && ((AbstractButton) b).getText().startsWith("Get Patch"))).doClick();
			return null;
		});
		// Waits for the context to hold an edit patch, which is set once the reply is received.
		PatchBO edit = TestEditor.waitFor(() -> Plugin.getInstance().getPlugin().getContext().getEditPatch(), 20000);

		pick(Event.SAVE_PATCH_AS_SYSEX_FILE, new File(dir, "edit"));

		// One 392-byte sound, byte for byte the received edit patch.
		assertArrayEquals(bytes(edit.getSysex()), written(new File(dir, "edit.syx"), 392));
	}

	@Test
	void libraryToolsExportSelectedPatchesAndTheirList() throws Exception {
		String a = sound(3, "Lib One", 1), b = sound(4, "Lib Two", 2);
		pick(Event.OPEN_SYSEX_FILE_DIALOG, file("lib.syx", bytes(a, b)));
		assertRows("Lib One/Arp", "Lib Two/Atmo");
		JTable files = Plugin.getInstance().getLibrarianPanel().getLibrarianFileTabPanel().getTable();
		TestEditor.onEdt(() -> {
			files.setRowSelectionInterval(0, 1);
			return null;
		});
		Plugin.getFacade().sendNotification(Event.UI_FILE_ADD_TO_LIBRARY);
		JTable library = Plugin.getInstance().getLibrarianPanel().getLibraryPanel().getPatchTable();
		// The library table is polled until both rows show, before they are selected.
		TestEditor.waitFor(() -> TestEditor.onEdt(() -> library.getRowCount() == 2), 20000);
		TestEditor.onEdt(() -> {
			library.setRowSelectionInterval(0, 1);
			return null;
		});

		// Both exports take the same base name; the sysex export adds .syx and the list export
		// adds .txt.
		pick(Event.UI_LIBRARY_TOOL_EXPORT_SYSEX, new File(dir, "library"));
		pick(Event.UI_LIBRARY_TOOL_PATCH_LIST_EXPORT, new File(dir, "library"));

		assertArrayEquals(bytes(a, b), written(new File(dir, "library.syx"), 784));
		// No bank of the synth has been imported, so the slots have no bank name yet.
		String list = "<no bank>\tLib One         \r\n<no bank>\tLib Two         \r\n";
		// Compared as text of exactly the expected length, one line per patch: bank, tab, name
		// padded to 16 characters, CRLF.
		assertEquals(list, new String(written(new File(dir, "library.txt"), list.length()), StandardCharsets.UTF_8));
	}
}
