/*
 * Builds sysex patches as hex strings from the synth's INIT patch, writes them to temporary .syx
 * files, and drives the program's own notifications and Swing components to load, select and check
 * patches. Every hex offset follows one layout: two hex characters per byte after a 7-byte header,
 * so data byte i starts at character 2*(7+i). The UI helpers run their work on the event thread
 * through TestEditor.onEdt and poll with TestEditor.waitFor. They return once the expected
 * component, row or notification appears, and fail with an AssertionError after the timeout. The
 * checks read the database directly over the session's JDBC connection.
 */
package com.renvatra.testsupport;

import com.renvatra.application.ApplicationContext;
import com.renvatra.commonvst.puremvc.CommonFacadeConstants.Event;
import com.renvatra.commonvst.puremvc.model.PatchProxy;
import com.renvatra.commonvst.puremvc.model.startup.ApplicationProxy;
import com.renvatra.facade.Plugin;
import com.renvatra.hibernate.bo.PatchBO;
import com.renvatra.ui.controls.NotificationPanel;
import com.renvatra.ui.library.model.AbstractTableModel;
import com.renvatra.ui.panels.LibrarianPanel;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.file.Files;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Predicate;

import javax.swing.JFileChooser;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.apache.ibatis.session.SqlSession;
import org.puremvc.java.multicore.interfaces.INotification;
import org.puremvc.java.multicore.patterns.mediator.Mediator;

/**
 * Library set-up through the program's own paths: .syx files made from the synth's INIT patch,
 * loaded in the file tab, and a read of the database for the checks.
 */
public final class LibraryFixture {

	private LibraryFixture() {
	}

	/** The INIT patch renamed (name bytes 363..378 of the data, after the 7-byte header). */
	public static String initPatch(String name) {
		// The patch proxy gives the INIT patch as one hex string, and the name is spliced into it
		// in place.
		String init = Plugin.getFacade().retrieveProxy(PatchProxy.class).getSysexDefinition().getInitPatch();
		StringBuilder hex = new StringBuilder();
		// Names must be 16 characters or fewer; %-16s pads shorter ones with spaces to exactly 16,
		// so the spliced string keeps the patch's length.
		for (char c : String.format("%-16s", name).toCharArray()) {
			// Each character becomes two hex digits of its code, so each one must fit a single
			// byte.
			hex.append(String.format("%02X", (int) c));
		}
		// Worked offsets: the name starts at hex character 2*(7+363)=740 and ends before
		// 2*(7+363+16)=772, so characters 740..771 are replaced and every other byte is kept as it
		// was.
		return init.substring(0, 2 * (7 + 363)) + hex + init.substring(2 * (7 + 363 + 16));
	}

	/** The sysex with one data byte (offset after the 7-byte header) set. */
	public static String withByte(String sysex, int index, int value) {
		// Index 0 gives character 14, just past the header; value must be 0..255 so that %02X
		// writes exactly two digits and the string keeps its length.
		int at = 2 * (7 + index);
		return sysex.substring(0, at) + String.format("%02X", value) + sysex.substring(at + 2);
	}

	/** The data byte at the offset after the 7-byte header. */
	public static int dataByte(String sysex, int index) {
		// Reads the two hex characters at 2*(7+index) as an unsigned byte, 0..255.
		return Integer.parseInt(sysex.substring(2 * (7 + index), 2 * (7 + index) + 2), 16);
	}

	/** The patch name held in the sysex. */
	public static String name(String sysex) {
		StringBuilder name = new StringBuilder();
		// This is the same 16-byte range that initPatch writes; trim then drops the space padding,
		// so a name with trailing spaces reads back without them.
		for (int i = 363; i < 363 + 16; i++) {
			name.append((char) dataByte(sysex, i));
		}
		return name.toString().trim();
	}

	/** A .syx file holding one INIT-based patch per name. */
	public static File syxFile(String... names) throws Exception {
		StringBuilder hex = new StringBuilder();
		for (String name : names) {
			// Patches are joined back to back in argument order, so the file holds one patch per
			// name, and it is empty when no names are given.
			hex.append(initPatch(name));
		}
		return syxFileOf(hex.toString());
	}

	public static File syxFileOf(String hex) throws Exception {
		// Each byte takes two hex characters; an odd trailing character is dropped by the integer
		// division.
		byte[] bytes = new byte[hex.length() / 2];
		for (int i = 0; i < bytes.length; i++) {
			bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
		}
		// Each call makes a new temporary file; the caller owns it.
		File file = File.createTempFile("patches", ".syx");
		Files.write(file.toPath(), bytes);
		return file;
	}

	/** Loads the file in the file tab as the Load SysEx chooser does, and waits for its rows. */
	public static void loadInFileTab(File file, int rows) throws Exception {
		// The chooser is built on the event thread with the file already selected, and is passed
		// as the notification body in place of one the user would have approved.
		JFileChooser chooser = TestEditor.onEdt(() -> {
			JFileChooser c = new JFileChooser();
			c.setMultiSelectionEnabled(true);
			c.setSelectedFiles(new File[] { file });
			return c;
		});
		Plugin.getFacade().sendNotification(Event.FILE_LOAD_SYSEX, chooser);
		// The row count must match exactly; with a wrong count the call waits the full 20 seconds
		// and then fails.
		TestEditor.waitFor(() -> TestEditor.onEdt(() -> librarian().getLibrarianFileTabPanel().getTable().getRowCount() == rows), 20000);
	}

	/** A left click as the mouse gives it: the release inside the component. */
	public static void click(Component component) throws Exception {
		TestEditor.onEdt(() -> {
			// Only a MOUSE_RELEASED at (1,1) with click count 1 is sent, with no press before it,
			// so listeners for press or click never fire.
			component.dispatchEvent(new MouseEvent(component, MouseEvent.MOUSE_RELEASED, System.currentTimeMillis(), 0, 1, 1, 1,
					false, MouseEvent.BUTTON1));
			return null;
		});
	}

	/** Sends the event on the event thread as its button does, then approves the file chooser it opens. */
	public static void chooseFile(Object event, File file) throws Exception {
		// invokeLater rather than onEdt: the handler opens a modal chooser and does not return
		// until it closes, so invokeAndWait would block this thread and the chooser could never be
		// approved.
		SwingUtilities.invokeLater(() -> Plugin.getFacade().sendNotification(event.toString()));
		JFileChooser chooser = TestEditor.waitFor(() -> TestEditor.onEdt(() -> {
			// Scans all windows for a showing one that contains a JFileChooser, polling for up to
			// 10 seconds.
			for (Window window : Window.getWindows()) {
				if (window.isShowing() && find(window, JFileChooser.class) != null) {
					return find(window, JFileChooser.class);
				}
			}
			return null;
		}), 10000);
		TestEditor.onEdt(() -> {
			chooser.setSelectedFile(file);
			// approveSelection closes the chooser as approved, which lets the waiting handler go
			// on with this file.
			chooser.approveSelection();
			return null;
		});
	}

	/** Waits for the notification popup to show the message. */
	public static void notificationShows(String message) throws Exception {
		TestEditor.waitFor(() -> TestEditor.onEdt(() -> {
			for (Window window : Window.getWindows()) {
				// Matches only a panel that is showing, and only when its message text is exactly
				// equal.
				if (find(window, NotificationPanel.class, p -> p.isShowing() && p.getLblMessage().getText().equals(message)) != null) {
					return true;
				}
			}
			return false;
		}), 10000);
	}

	/** The showing window of the type, once it shows. */
	public static <T extends Window> T showing(Class<T> type) throws Exception {
		return TestEditor.waitFor(() -> TestEditor.onEdt(() -> {
			// Returns the first matching window in Window.getWindows order; null keeps waitFor
			// polling until one shows.
			for (Window window : Window.getWindows()) {
				if (type.isInstance(window) && window.isShowing()) {
					return type.cast(window);
				}
			}
			return null;
		}), 10000);
	}

	/** Selects the first row of the library's patch table whose patch passes the test. */
	public static PatchBO selectPatch(Predicate<PatchBO> test) throws Exception {
		return TestEditor.waitFor(() -> TestEditor.onEdt(() -> {
			JTable table = librarian().getLibraryPanel().getPatchTable();
			for (int row = 0; row < table.getRowCount(); row++) {
				// convertRowIndexToModel maps the view row to the model row, so sorting or
				// filtering the table cannot pick the wrong patch.
				PatchBO patch = (PatchBO) ((AbstractTableModel) table.getModel()).getObject(table.convertRowIndexToModel(row));
				if (test.test(patch)) {
					// The selection is set on the view row, as a user's click would set it.
					table.setRowSelectionInterval(row, row);
					return patch;
				}
			}
			// null keeps waitFor polling while the table is still filling.
			return null;
		}), 10000);
	}

	public static LibrarianPanel librarian() {
		// Searches the plugin UI's component tree and returns null when it holds no
		// LibrarianPanel.
		return find((Container) Plugin.getInstance().getPluginUI(), LibrarianPanel.class);
	}

	public static <T> T find(Container container, Class<T> type) {
		return find(container, type, c -> true);
	}

	public static <T> T find(Container container, Class<T> type, Predicate<T> test) {
		// Depth-first in component order: each child is tested before the search descends into it,
		// so the first pre-order match is returned, or null when nothing matches.
		for (Component child : container.getComponents()) {
			if (type.isInstance(child) && test.test(type.cast(child))) {
				return type.cast(child);
			}
			if (child instanceof Container) {
				T found = find((Container) child, type, test);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** Records the bodies of the notifications it is registered for, as a mediator does. */
	public static List<Object> record(Object... events) {
		// CopyOnWriteArrayList, because the mediator may add from whatever thread sends the
		// notification while the test thread reads the list.
		List<Object> bodies = new CopyOnWriteArrayList<>();
		String[] names = new String[events.length];
		for (int i = 0; i < events.length; i++) {
			names[i] = events[i].toString();
		}
		// The nanoTime suffix gives each call a distinct name, so every call registers its own
		// recorder; none is removed here.
		Plugin.getFacade().registerMediator(new Mediator("Recorder" + System.nanoTime(), null) {
			@Override
			public String[] listNotificationInterests() {
				return names;
			}

			@Override
			public void handleNotification(INotification notification) {
				// A notification without a body is recorded by its name, so body-less events still
				// appear in the list.
				bodies.add(notification.getBody() == null ? notification.getName() : notification.getBody());
			}
		});
		return bodies;
	}

	/** The synth's edit buffer, asked for as the Get patch button does, once no slot copy is awaited. */
	public static String editBuffer() throws Exception {
		ApplicationProxy application = Plugin.getFacade().retrieveProxy(ApplicationProxy.class);
		// Waits first, so that the patch requested below is not mixed up with one the program is
		// still fetching for a slot.
		TestEditor.waitFor(() -> !application.isRetrievingMatchingPatch(), 5000);
		// The recorder is registered before the request, so a fast reply is not missed.
		List<Object> received = record(Event.SYNTH_PATCH_RECEIVED);
		Plugin.getInstance().getPlugin().getContext().getSynchronizationController().requestPatch();
		// The first recorded body is taken as the edit buffer; the cast requires that notification
		// to carry a String.
		return (String) TestEditor.waitFor(() -> received.isEmpty() ? null : received.get(0), 5000);
	}

	/** The rows of a query on the program's database, each row's columns joined by '|'. */
	public static List<String> query(String sql) throws Exception {
		List<String> rows = new ArrayList<>();
		// openSession(true) opens an auto-commit session; try-with-resources closes the result,
		// statement and session in reverse order.
		try (SqlSession session = ApplicationContext.getInstance().getSqlSessionFactory().openSession(true);
				Statement statement = session.getConnection().createStatement(); ResultSet result = statement.executeQuery(sql)) {
			while (result.next()) {
				StringBuilder row = new StringBuilder();
				for (int i = 1; i <= result.getMetaData().getColumnCount(); i++) {
					// JDBC columns are 1-based, and a NULL column is appended as the text null.
					row.append(i > 1 ? "|" : "").append(result.getString(i));
				}
				rows.add(row.toString());
			}
		}
		return rows;
	}
}
