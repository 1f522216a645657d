/*
 * Tests the GUI builder by starting the program in dev mode once for the whole class and driving
 * it as a user would. The tests use right-click menus on pages, blocks and controls, the side
 * panel's fields and Save button, and modal dialogs. A click whose handler opens a modal dialog
 * runs through invokeLater, and its latch is kept in inDialog. The test thread can then answer the
 * dialog and wait for that handler to end. All tests share one database, so each one works on its
 * own block or control ids and places new controls at distinct x positions.
 */
package com.renvatra.ui.controllers;

import static com.renvatra.testsupport.TestEditor.onEdt;
import static com.renvatra.testsupport.TestEditor.waitFor;
import static org.junit.jupiter.api.Assertions.*;

import com.renvatra.facade.Plugin;
import com.renvatra.hibernate.bo.GuiBO;
import com.renvatra.hibernate.bo.GuiBlockBO;
import com.renvatra.hibernate.bo.GuiControlBO;
import com.renvatra.hibernate.entity.GuiBlockEntity;
import com.renvatra.hibernate.entity.GuiControlEntity;
import com.renvatra.hibernate.entity.GuiEntity;
import com.renvatra.hibernate.entity.ParameterEntity;
import com.renvatra.hibernate.entity.SynthEntity;
import com.renvatra.testsupport.TestEditor;
import com.renvatra.ui.controls.MoveableControl;
import com.renvatra.ui.panels.JGroupPanel;

import java.awt.Component;
import java.awt.Container;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.MenuElement;
import javax.swing.MenuSelectionManager;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The GUI builder (editor started with "dev"), driven through its menus, side panel and dialogs;
 * each change is read back from the database through the program's DAOs.
 */
class GuiBuilderControllerTest {

	/**
	 * Set once in startInDevMode and shared by every test.
	 */
	static GuiBuilderController builder;

	@BeforeAll
	static void startInDevMode() throws Throwable {
		TestEditor.start("dev");
		// The UI is given up to 30 seconds to show before the tests run.
		waitFor(() -> Plugin.getInstance().getPluginUI().isShowing(), 30000);
		builder = Plugin.getInstance().getGuiBuilder();
	}

	// ---- stored rows, read through the DAOs' mappers (the BO cache would answer from memory)

	static List<GuiBlockEntity> storedBlocks() {
		// Takes the GUI pages stored for the plugin's id and flattens them into one list of
		// blocks.
		List<GuiEntity> guis = Plugin.getInstance().getGuiService().getGuiDao().getDbMapper().findGuiById(Plugin.getInstance().getPlugin().getId());
		return guis.stream().flatMap(g -> g.getBlocks().stream()).collect(Collectors.toList());
	}

	static GuiBlockEntity storedBlock(long id) {
		// Returns null once the block is deleted, which the delete test relies on.
		return storedBlocks().stream().filter(b -> b.getId() == id).findFirst().orElse(null);
	}

	static GuiControlEntity storedControl(Long id) {
		// Searches the controls of every stored block; the id is compared with equals, so a null
		// stored id never matches.
		return storedBlocks().stream().flatMap(b -> b.getControls().stream()).filter(c -> id.equals(c.getId())).findFirst().orElse(null);
	}

	static ParameterEntity storedParameter(Long id) {
		ParameterEntity criteria = new ParameterEntity();
		// The criteria entity limits the search to the plugin's synthesizer; only its id is set.
		criteria.setSynthesizer(new SynthEntity());
		criteria.getSynthesizer().setId(Plugin.getInstance().getPlugin().getSynthesizer().getId());
		ParameterEntity parameter = Plugin.getInstance().getCommonService().getParameterDao().findParameters(criteria).stream().filter(p -> id.equals(p.getId())).findFirst().orElse(null);
		if (parameter != null) {
			// The values come from a separate mapper query and are attached here, so labels() sees
			// the stored values; get() throws when that query has no row for the id.
			parameter.setValues(Plugin.getInstance().getCommonService().getParameterDao().getDbMapper().getValuesForPlugin(Plugin.getInstance().getPlugin().getId()).stream()
					.filter(p -> id.equals(p.getId())).findFirst().get().getValues());
		}
		return parameter;
	}

	static List<String> labels(ParameterEntity parameter) {
		// Formats each value as order:value:label, for example 1:0:Off, so a whole list compares
		// in one assertEquals.
		return parameter.getValues().stream().map(v -> v.getOrder() + ":" + v.getValue() + ":" + v.getLabel()).collect(Collectors.toList());
	}

	// ---- the program's objects

	static GuiControlBO control(long id) {
		// Looks in the loaded objects the builder shows, not in the database; get() throws when no
		// control has the id.
		return Plugin.getInstance().getPlugin().getPanels().stream().flatMap(g -> g.getBlocks().stream()).flatMap(b -> b.getControls().stream())
				.filter(c -> c.getId() == id).findFirst().get();
	}

	static GuiBlockBO block(long id) {
		return Plugin.getInstance().getPlugin().getPanels().stream().flatMap(g -> g.getBlocks().stream()).filter(b -> b.getId() == id).findFirst().get();
	}

	// ---- mouse and components

	static void mouse(Component c, int id, int button, int x, int y, int mods, boolean popup) {
		// A component that is not showing gets screen coordinates equal to its local ones.
		Point s = c.isShowing() ? c.getLocationOnScreen() : new Point();
		c.dispatchEvent(new MouseEvent(c, id, System.currentTimeMillis(), mods, x, y, s.x + x, s.y + y, 1, popup, button));
	}

	/** A right click as on Linux (popup trigger on press); returns the menu left open. */
	static JPopupMenu rightClick(Component c, int x, int y) throws Exception {
		return onEdt(() -> {
			// The press carries the popup-trigger flag, so the menu opens on the press.
			mouse(c, MouseEvent.MOUSE_PRESSED, MouseEvent.BUTTON3, x, y, MouseEvent.BUTTON3_DOWN_MASK, true);
			mouse(c, MouseEvent.MOUSE_RELEASED, MouseEvent.BUTTON3, x, y, 0, false);
			// The open popup is the first element of the selected menu path, or null when nothing
			// opened.
			MenuElement[] path = MenuSelectionManager.defaultManager().getSelectedPath();
			return path.length == 0 ? null : (JPopupMenu) path[0];
		});
	}

	/** Clicks whose handler waits in the modal dialog it opened, newest first. */
	static final Deque<CountDownLatch> inDialog = new ArrayDeque<>();

	/** A left click in the middle of c; returns once handled, or once its handler opened a dialog. */
	static void click(Component c) throws Exception {
		// The dialog already showing is remembered, so only a newly opened one counts as the
		// handler having opened a dialog.
		JDialog before = showingDialog();
		CountDownLatch done = new CountDownLatch(1);
		// invokeLater rather than onEdt: a handler that opens a modal dialog does not return until
		// the dialog closes, and the test thread must stay free to answer it.
		SwingUtilities.invokeLater(() -> {
			try {
				// Clicks at the centre, for example (50, 12) on a 100 by 25 button.
				int x = c.getWidth() / 2, y = c.getHeight() / 2;
				// Press, release and click arrive in the order a real left click produces, so both
				// release-driven buttons and click listeners react.
				mouse(c, MouseEvent.MOUSE_PRESSED, MouseEvent.BUTTON1, x, y, MouseEvent.BUTTON1_DOWN_MASK, false);
				mouse(c, MouseEvent.MOUSE_RELEASED, MouseEvent.BUTTON1, x, y, 0, false);
				mouse(c, MouseEvent.MOUSE_CLICKED, MouseEvent.BUTTON1, x, y, 0, false);
			} finally {
				// finally counts down even when a listener throws, so the wait below does not run
				// to its timeout.
				done.countDown();
			}
		});
		waitFor(() -> done.getCount() == 0 || (showingDialog() != null && showingDialog() != before), 20000);
		// A latch that is still counting means the handler is blocked in a dialog; it is pushed
		// for answer to wait on.
		if (done.getCount() > 0) {
			inDialog.push(done);
		}
	}

	static void click(Container root, String text) throws Exception {
		// Matches buttons by exact text; popup menu items are AbstractButtons too, so the same
		// lookup clicks menu entries.
		click(find(root, AbstractButton.class, b -> text.equals(b.getText())));
	}

	@SuppressWarnings("unchecked")
	static <T extends Component> T find(Container root, Class<T> type, Predicate<T> p) {
		for (Component c : root.getComponents()) {
			if (type.isInstance(c) && p.test((T) c)) {
				return (T) c;
			}
			T found = c instanceof Container ? find((Container) c, type, p) : null;
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/** The newest dialog showing, or null. */
	static JDialog showingDialog() {
		// Keeps the last showing dialog in Window.getWindows order and treats it as the newest.
		JDialog showing = null;
		for (Window w : Window.getWindows()) {
			if (w instanceof JDialog && w.isShowing()) {
				showing = (JDialog) w;
			}
		}
		return showing;
	}

	static JDialog dialog() throws Exception {
		// Waits up to 20 seconds for any dialog to show.
		return waitFor(() -> showingDialog(), 20000);
	}

	/**
	 * Answers the showing dialog by a button, after typing text into its first text field; returns
	 * once the handler that opened the dialog has ended.
	 */
	static void answer(String text, String button) throws Exception {
		JDialog d = dialog();
		if (text != null) {
			// Only the first text field, in depth-first order, gets the text.
			onEdt(() -> { find(d, JTextField.class, f -> true).setText(text); return null; });
		}
		click(d, button);
		// Waits for the handler that opened this dialog to end; fails after 20 seconds, and pop
		// throws when no click is waiting in inDialog.
		assertTrue(inDialog.pop().await(20, TimeUnit.SECONDS));
	}

	/** Sets the text of the side panel field that follows the label. */
	static void type(String label, String text) throws Exception {
		onEdt(() -> {
			Component[] cs = Plugin.getInstance().getSidePanel().getPanel().getComponents();
			// Relies on each label being followed directly by its field among the side panel's
			// children; every matching label has its field set.
			for (int i = 0; i < cs.length - 1; i++) {
				if (cs[i] instanceof JLabel && label.equals(((JLabel) cs[i]).getText())) {
					((JTextComponent) cs[i + 1]).setText(text);
				}
			}
			return null;
		});
	}

	static void pressRow(JTable table, int row) throws Exception {
		onEdt(() -> {
			// Presses two pixels inside the first column's cell, so the table's own mouse handling
			// selects the row.
			Rectangle r = table.getCellRect(row, 0, true);
			mouse(table, MouseEvent.MOUSE_PRESSED, MouseEvent.BUTTON1, r.x + 2, r.y + 2, MouseEvent.BUTTON1_DOWN_MASK, false);
			mouse(table, MouseEvent.MOUSE_RELEASED, MouseEvent.BUTTON1, r.x + 2, r.y + 2, 0, false);
			return null;
		});
	}

	/** Picks, in the showing SelectParameterDialog, the first parameter found by name. */
	static void pickParameter(String name) throws Exception {
		JDialog d = dialog();
		// Types the name into the search field, searches, selects the first result row and
		// confirms; answer then waits for the handler of the click that opened this dialog.
		onEdt(() -> { find(d, JTextField.class, f -> true).setText(name); return null; });
		click(d, "Search");
		pressRow(find(d, JTable.class, t -> true), 0);
		answer(null, "Select");
	}

	static JPopupMenu controlMenu(long id) throws Exception {
		// Right-clicks two pixels into the control's corner, so its own menu opens rather than the
		// block's.
		return rightClick(builder.getControl(control(id)), 2, 2);
	}

	static void saveSidePanel() throws Exception {
		click(Plugin.getInstance().getSidePanel(), "Save");
	}

	// ---- jobs

	@Test
	void addBlockFromPageMenu() throws Exception {
		GuiBO front = Plugin.getInstance().getPlugin().getPanels().get(0);
		// The menu opens at (900, 650) on the first page, and the new block is expected at that
		// same point.
		click(rightClick(builder.getPanel(front), 900, 650), "Add block ...");
		answer("Test Block", "OK");

		GuiBlockEntity stored = storedBlocks().stream().filter(b -> "FRONT_PANEL_TEST_BLOCK".equals(b.getCode())).findFirst().get();
		assertEquals("Test Block", stored.getLabel());
		assertEquals(new Point(900, 650), new Point(stored.getX(), stored.getY()));
		// Besides the stored row, a JGroupPanel for the new id must be on the page, so the shown
		// UI was updated as well.
		assertNotNull(find(builder.getPanel(front), JGroupPanel.class, p -> stored.getId().equals(p.getComponent().getId())));
	}

	@Test
	void blockMenuRenamesAndDeletesBlock() throws Exception {
		// The point (250, 90) must lie in block 10 and not on one of its controls; the Edit block
		// entry shows that the block's menu opened.
		JPopupMenu menu = rightClick(builder.getBlock(block(10)), 250, 90);
		assertNotNull(find(menu, AbstractButton.class, b -> "Edit block ...".equals(b.getText())), "a block's own menu, not a control's");
		click(menu, "Edit block ...");
		// The name is set in the side panel's first text field.
		onEdt(() -> { find(Plugin.getInstance().getSidePanel(), JTextField.class, f -> true).setText("Patch name"); return null; });
		saveSidePanel();
		assertEquals("Patch name", storedBlock(10).getLabel());

		click(rightClick(builder.getBlock(block(10)), 250, 90), "Delete block");
		// Delete asks for confirmation, and Yes lets the waiting handler carry out the deletion.
		answer(null, "Yes");
		assertNull(storedBlock(10));
		// Control 38 belongs to block 10, so this checks that its controls are deleted with it.
		assertNull(storedControl(38L), "its controls go with it");
	}

	@Test
	void moveBlockByItsBorder() throws Exception {
		Component resizer = builder.getBlockResizer(block(8));
		onEdt(() -> {
			// A press at (40,3) on the border and a drag to (60,13) move the block by (20,10); the
			// release then stores the move.
			mouse(resizer, MouseEvent.MOUSE_PRESSED, MouseEvent.BUTTON1, 40, 3, MouseEvent.BUTTON1_DOWN_MASK, false);
			mouse(resizer, MouseEvent.MOUSE_DRAGGED, MouseEvent.BUTTON1, 60, 13, MouseEvent.BUTTON1_DOWN_MASK, false);
			mouse(resizer, MouseEvent.MOUSE_RELEASED, MouseEvent.BUTTON1, 60, 13, 0, false);
			return null;
		});
		GuiBlockEntity stored = storedBlock(8);
		// The exact new spot is not asserted: the stored y must differ from its starting value and
		// must equal the position the block object now holds.
		assertNotEquals(130, stored.getY());
		assertEquals(new Point(block(8).getX(), block(8).getY()), new Point(stored.getX(), stored.getY()));
	}

	@Test
	void addControlFromBlockMenu() throws Exception {
		// x=101 marks this new control, so it can be found among block 6's stored controls.
		click(rightClick(builder.getBlock(block(6)), 101, 88), "Add control ...");
		// Code, Name and Label create a new parameter with that code together with the control.
		type("Code*", "TEST_KNOB");
		type("Name*", "Test knob");
		type("Label*", "Test");
		saveSidePanel();

		GuiControlEntity stored = storedBlock(6).getControls().stream().filter(c -> c.getX() == 101).findFirst().get();
		// No type is chosen, so the new control is expected to be stored as KNOB.
		assertEquals("KNOB", stored.getControlType().getCode());
		assertEquals(88, stored.getY());
		assertEquals("TEST_KNOB", storedParameter(stored.getParameter().getId()).getCode());
		assertNotNull(builder.getControls().get(stored.getId()));
	}

	@Test
	void newSwitchControlStoresItsOffOnValues() throws Exception {
		click(rightClick(builder.getBlock(block(4)), 111, 88), "Add control ...");
		onEdt(() -> {
			JComboBox<?> types = find(Plugin.getInstance().getSidePanel(), JComboBox.class, c -> true);
			// Selects the Switch entry by its display text in the side panel's first combo box.
			for (int i = 0; i < types.getItemCount(); i++) {
				if ("Switch".equals(String.valueOf(types.getItemAt(i)))) {
					types.setSelectedIndex(i);
				}
			}
			return null;
		});
		click(Plugin.getInstance().getSidePanel(), "Select parameter");
		pickParameter("Filter 1 Resonance");
		saveSidePanel();

		GuiControlEntity stored = storedBlock(4).getControls().stream().filter(c -> c.getX() == 111).findFirst().get();
		assertEquals("SWITCH", stored.getControlType().getCode());
		// A switch on an existing parameter stores two values: 0 labelled Off and 1 labelled On.
		assertEquals(List.of("1:0:Off", "2:1:On"), labels(storedParameter(stored.getParameter().getId())));
	}

	@Test
	void moveControlByAltDraggingItsImage() throws Exception {
		MoveableControl<?, ?> knob = (MoveableControl<?, ?>) builder.getControl(control(21));
		Point start = onEdt(() -> knob.getLocation());
		// The first pass drags without Alt and the second with Alt; only the Alt drag may move the
		// knob.
		for (int alt : new int[] { 0, MouseEvent.ALT_DOWN_MASK }) {
			onEdt(() -> {
				mouse(knob.getImage(), MouseEvent.MOUSE_PRESSED, MouseEvent.BUTTON1, 2, 2, MouseEvent.BUTTON1_DOWN_MASK | alt, false);
				// The drag from (2,2) to (12,7) moves the knob by (10,5); the release point does
				// not change the offset.
				mouse(knob.getImage(), MouseEvent.MOUSE_DRAGGED, MouseEvent.BUTTON1, 12, 7, MouseEvent.BUTTON1_DOWN_MASK | alt, false);
				mouse(knob.getImage(), MouseEvent.MOUSE_RELEASED, MouseEvent.BUTTON1, 2, 2, alt, false);
				return null;
			});
			if (alt == 0) {
				assertEquals(start, onEdt(() -> knob.getLocation()), "a plain drag turns the knob and leaves it in place");
			}
		}
		assertEquals(new Point(start.x + 10, start.y + 5), onEdt(() -> knob.getLocation()));
		// The move may be stored after the drag ends, so the database is polled.
		waitFor(() -> storedControl(21L).getX() == start.x + 10 && storedControl(21L).getY() == start.y + 5, 20000);
	}

	@Test
	void newSwitchWithNewParameterKeepsItsIndex() throws Exception {
		click(rightClick(builder.getBlock(block(4)), 131, 88), "Add control ...");
		onEdt(() -> {
			JComboBox<?> types = find(Plugin.getInstance().getSidePanel(), JComboBox.class, c -> true);
			for (int i = 0; i < types.getItemCount(); i++) {
				if ("Switch".equals(String.valueOf(types.getItemAt(i)))) {
					types.setSelectedIndex(i);
				}
			}
			return null;
		});
		type("Code*", "TEST_SWITCH");
		type("Name*", "Test switch");
		type("Label*", "Sw");
		// An index of 500 given for a new parameter must survive the save.
		type("Index", "500");
		saveSidePanel();

		GuiControlEntity stored = storedBlock(4).getControls().stream().filter(c -> c.getX() == 131).findFirst().get();
		assertEquals(500, storedParameter(stored.getParameter().getId()).getIndex());
		assertNotNull(builder.getControls().get(stored.getId()), "shown on its block");
	}

	@Test
	void editControlFromControlMenuKeepsParameterIndex() throws Exception {
		// The index is read before the edit, to check that changing only the label leaves it
		// unchanged.
		Integer index = control(22).getParameter().getIndex();
		click(controlMenu(22), "Edit control");
		type("Control label", "Vel");
		saveSidePanel();

		GuiControlEntity stored = storedControl(22L);
		assertEquals("Vel", stored.getLabel());
		assertEquals(index, storedParameter(stored.getParameter().getId()).getIndex());
	}

	@Test
	void selectOrCopyAnotherParameter() throws Exception {
		click(controlMenu(23), "Edit control");
		click(Plugin.getInstance().getSidePanel(), "Select parameter");
		pickParameter("Filter 1 Cutoff");
		saveSidePanel();
		// Control 23 now points at the existing parameter picked by name, which is stored with id
		// 35.
		assertEquals(35L, storedControl(23L).getParameter().getId());

		// The values of parameter 34 are taken before the copy, to compare both the copy and the
		// source afterwards.
		List<String> typeValues = labels(storedParameter(34L));
		click(controlMenu(17), "Edit control");
		click(Plugin.getInstance().getSidePanel(), "Copy parameter");
		pickParameter("Filter 1 Type");
		type("Code*", "BLO_FILTER1_TYPE_COPY");
		saveSidePanel();
		ParameterEntity copy = storedParameter(storedControl(17L).getParameter().getId());
		assertEquals("BLO_FILTER1_TYPE_COPY", copy.getCode());
		// The copy is a new parameter carrying the same values, and the source keeps its own.
		assertNotEquals(34L, copy.getId());
		assertEquals(typeValues, labels(copy), "the copy's values are stored with it");
		assertEquals(typeValues, labels(storedParameter(34L)));
	}

	@Test
	void editValuesFromControlMenu() throws Exception {
		Long parameterId = control(24).getParameter().getId();
		click(controlMenu(24), "Edit values");
		JDialog d = dialog();
		JTable table = find(d, JTable.class, t -> true);
		// Each pass fills the formatted value field and the plain label field, then saves a new
		// row, giving orders 1 and 2.
		for (String value : new String[] { "5:Five", "6:Six" }) {
			onEdt(() -> {
				find(d, JFormattedTextField.class, f -> true).setText(value.split(":")[0]);
				find(d, JTextField.class, f -> !(f instanceof JFormattedTextField)).setText(value.split(":")[1]);
				return null;
			});
			click(d, "Save");
		}
		assertEquals(List.of("1:5:Five", "2:6:Six"), labels(storedParameter(parameterId)));

		// Moving row 1 up swaps the orders, so Six is stored first.
		pressRow(table, 1);
		click(d, "Up");
		assertEquals(List.of("1:6:Six", "2:5:Five"), labels(storedParameter(parameterId)));

		// Row 1 now holds Five, which Delete removes, leaving one value.
		pressRow(table, 1);
		click(d, "Delete");
		assertEquals(List.of("1:6:Six"), labels(storedParameter(parameterId)));
		// Close answers the dialog that Edit values opened, whose handler is waiting in inDialog.
		answer(null, "Close");
	}

	@Test
	void removeControlOrControlAndParameter() throws Exception {
		// The component is fetched before the removal, to check afterwards that it has left the
		// page.
		Component knob = builder.getControl(control(25));
		click(controlMenu(25), "Remove control");
		answer(null, "Yes");
		assertNull(storedControl(25L));
		assertNull(knob.getParent());
		// Remove control keeps parameter 42, while the second variant below removes the parameter
		// as well.
		assertNotNull(storedParameter(42L));

		click(controlMenu(26), "Remove control and parameter");
		answer(null, "Yes");
		assertNull(storedControl(26L));
		assertNull(storedParameter(43L));
	}
}
