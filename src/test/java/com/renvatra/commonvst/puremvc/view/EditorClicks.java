/*
 * Helpers for tests that drive the running editor's Swing UI. Components are found by type and
 * text with a depth-first search of windows, and clicks are made by dispatching the press, release
 * and click events a real mouse would produce. mouse itself must run on the event thread, while
 * the other helpers wrap their work in onEdt or post it there. Waits share a 20 second limit.
 */
package com.renvatra.commonvst.puremvc.view;

import static com.renvatra.testsupport.TestEditor.onEdt;
import static com.renvatra.testsupport.TestEditor.waitFor;

import com.renvatra.ui.controls.NotificationPanel;

import java.awt.Component;
import java.awt.Container;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.MouseEvent;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

/**
 * Clicks, menu picks and dialog answers on the running editor, made of the mouse events Swing
 * would deliver.
 */
final class EditorClicks {

	private static final long TIMEOUT = 20000;

	private EditorClicks() {
	}

	/** The first component of the type whose button or label text is the text (any, if null). */
	static <T extends Component> T find(Container container, Class<T> type, String text) {
		for (Component c : container.getComponents()) {
			// Only buttons and labels have text to match, so any other component matches only when
			// text is null.
			String label = c instanceof AbstractButton ? ((AbstractButton) c).getText() : c instanceof JLabel ? ((JLabel) c).getText() : null;
			if (type.isInstance(c) && (text == null || text.equals(label))) {
				return type.cast(c);
			}
			// A component is tested before its children, so a match hides any match inside it.
			T found = c instanceof Container ? find((Container) c, type, text) : null;
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/** Waits for a showing dialog holding such a component. */
	static <T extends Component> T inDialog(Class<T> type, String text) throws Exception {
		// Searches every showing dialog on the event thread, polling until one holds a match.
		return waitFor(() -> onEdt(() -> {
			for (Window window : Window.getWindows()) {
				T found = window instanceof JDialog && window.isShowing() ? find(window, type, text) : null;
				if (found != null) {
					return found;
				}
			}
			return null;
		}), TIMEOUT);
	}

	/** Clicks the button of that text in a showing dialog. */
	static void answer(String button) throws Exception {
		// Waiting for the button first lets a dialog that is still opening be answered.
		AbstractButton found = inDialog(AbstractButton.class, button);
		onEdt(() -> {
			found.doClick();
			return null;
		});
	}

	/** Presses, releases and clicks the button at the point. */
	static void mouse(Component component, Point p, int button) {
		mouse(component, p, button, 1);
	}

	static void mouse(Component component, Point p, int button, int clicks) {
		// Any button other than BUTTON1 gets the BUTTON3 mask.
		int mask = button == MouseEvent.BUTTON1 ? MouseEvent.BUTTON1_DOWN_MASK : MouseEvent.BUTTON3_DOWN_MASK;
		for (int id : new int[] { MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED, MouseEvent.MOUSE_CLICKED }) {
			// dispatchEvent delivers each event at once; only the press of BUTTON3 is flagged as a
			// popup trigger, for menus that open on press.
			component.dispatchEvent(new MouseEvent(component, id, System.currentTimeMillis(), mask, p.x, p.y, clicks,
					button == MouseEvent.BUTTON3 && id == MouseEvent.MOUSE_PRESSED, button));
		}
	}

	private static Point centre(JTable table, int row, int column) {
		// The cell rectangle includes spacing; its midpoint keeps the click inside the cell.
		Rectangle cell = table.getCellRect(row, column, true);
		return new Point(cell.x + cell.width / 2, cell.y + cell.height / 2);
	}

	static void click(JTable table, int row, int column, int button) throws Exception {
		onEdt(() -> {
			mouse(table, centre(table, row, column), button);
			return null;
		});
	}

	/** Shows the menu on its invoker and clicks the item of that text, as pickShown does. */
	static void pick(JPopupMenu menu, Component invoker, String item) throws Exception {
		onEdt(() -> {
			// Shown at the invoker's top-left corner; pickShown then finds the item by its text.
			menu.show(invoker, 0, 0);
			return null;
		});
		pickShown(menu, item);
	}

	/**
	 * Clicks the item of that text in the showing menu and closes the menu. The click is posted,
	 * so an item that opens a modal dialog does not hold the caller, and waits until the item has
	 * its size: a popup window may first be laid out at 1x1 pixel.
	 */
	static void pickShown(JPopupMenu menu, String item) throws Exception {
		JComponent found = onEdt(() -> find(menu, JComponent.class, item));
		// A one-element array, so the lambda can post itself again.
		Runnable[] click = new Runnable[1];
		click[0] = () -> {
			// (2,2) lies inside the item only once it is wider and taller than 2 pixels; until
			// then the check is posted again.
			if (!found.contains(2, 2)) {
				SwingUtilities.invokeLater(click[0]);
				return;
			}
			mouse(found, new Point(2, 2), MouseEvent.BUTTON1);
			menu.setVisible(false);
		};
		// Returns at once, so the caller waits for the item's effect itself.
		SwingUtilities.invokeLater(click[0]);
	}

	/** Double-clicks the name cell of the row, types the text and commits it, as Enter does. */
	static void type(JTable table, int row, String text) throws Exception {
		onEdt(() -> {
			// A single click then a double click on column 1, the click count a table's text
			// editor needs to start editing.
			mouse(table, centre(table, row, 1), MouseEvent.BUTTON1, 1);
			mouse(table, centre(table, row, 1), MouseEvent.BUTTON1, 2);
			((JTextField) table.getEditorComponent()).setText(text);
			// stopCellEditing commits the typed text to the model; its result is returned by onEdt
			// but not used.
			return table.getCellEditor().stopCellEditing();
		});
	}

	/** The view row whose name column shows the text, or -1. */
	static int row(JTable table, String name) throws Exception {
		return onEdt(() -> {
			for (int row = 0; row < table.getRowCount(); row++) {
				// Compares the trimmed text of column 1; the first matching view row wins.
				if (name.equals(String.valueOf(table.getValueAt(row, 1)).trim())) {
					return row;
				}
			}
			return -1;
		});
	}

	/** Waits until the notification popup shows "title: message". */
	static void awaitNotification(String text) throws Exception {
		waitFor(() -> onEdt(() -> {
			for (Window window : Window.getWindows()) {
				NotificationPanel panel = window.isShowing() ? find(window, NotificationPanel.class, null) : null;
				// The texts are joined as title, colon, space, message, so title Saved and message
				// Done match Saved: Done.
				if (panel != null && panel.isShowing()
						&& text.equals(panel.getLblTitle().getText() + ": " + panel.getLblMessage().getText())) {
					return true;
				}
			}
			return false;
		}), TIMEOUT);
	}
}
