/*
 * Checks the arpeggiator step screen inside the running editor: which parameter updates make it
 * repaint, how a received dump becomes the step values it draws, and that a knob turn on a step
 * both redraws it and changes the synth's sound data. A RepaintManager installed once records
 * every component given a dirty region. Tests clear that record before acting and look for the
 * screen in it afterwards. JUnit gives methods without @Order a default that sorts after 1 and 2,
 * so the dump-loading test runs last; all share one editor, screen and ScreenDescription.
 */
package com.renvatra.waldorf.blofeld.ui.arpeggiator;

import static com.renvatra.testsupport.TestEditor.onEdt;
import static com.renvatra.testsupport.TestEditor.waitFor;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alexandriasoftware.swing.JSplitButton;
import com.renvatra.commonvst.puremvc.CommonFacadeConstants.Event;
import com.renvatra.commonvst.puremvc.model.PatchProxy;
import com.renvatra.facade.Plugin;
import com.renvatra.testsupport.TestEditor;
import com.renvatra.ui.controls.JTabButton;
import com.renvatra.ui.controls.MoveableControl;
import com.renvatra.ui.panels.SettingsPanel;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Predicate;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.RepaintManager;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/**
 * The ARP page's step screen: what it draws from (steps decoded from the sound data, bytes 327..358)
 * and its repaints, through the editor as it runs.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class ScreenTest {

	/**
	 * A concurrent set, because repaint requests may be recorded on other threads while the test
	 * thread reads and clears it.
	 */
	private static final Set<Component> repainted = ConcurrentHashMap.newKeySet();
	private static Screen screen;
	private static ScreenDescription steps;

	@BeforeAll
	static void start() throws Throwable {
		TestEditor.start();
		screen = onEdt(() -> find(Plugin.getInstance().getPluginUI(), Screen.class, c -> true));
		// Steps are read through this description's accent, length and timing lists, the same
		// lists values() reads.
		steps = new ScreenDescription();
		onEdt(() -> {
			// This manager replaces Swing's for the whole JVM. It still passes every region on, so
			// painting goes on as before.
			RepaintManager.setCurrentManager(new RepaintManager() {
				@Override
				public void addDirtyRegion(JComponent c, int x, int y, int w, int h) {
					repainted.add(c);
					super.addDirtyRegion(c, x, y, w, h);
				}
			});
			return null;
		});
	}

	@Test
	@Order(2)
	void arpTabShowsTheInitPatternAndAStepEditReachesTheSynth() throws Exception {
		onEdt(() -> {
			JTabButton arp = find(Plugin.getInstance().getPluginUI(), JTabButton.class,
					b -> "ARP".equals(((JLabel) b.getComponent(0)).getText()));
			arp.dispatchEvent(new MouseEvent(arp, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(), 0, 5, 5, 1, false, MouseEvent.BUTTON1));
			SettingsPanel settings = find(Plugin.getInstance().getPluginUI(), SettingsPanel.class, c -> true);
			// Both combos are set on the event thread, as a user would pick the ports; the dump
			// request made by the split button later relies on them.
			settings.getMidiOutCombo().setSelectedItem("Blofeld Virtual");
			settings.getMidiInCombo().setSelectedItem("Blofeld Virtual");
			return null;
		});
		assertTrue(waitFor(() -> screen.isShowing(), 10000));
		// The init pattern reads length 15, and all 16 steps hold accent 4, length 4 and timing 4.
		assertEquals(15, steps.getLength());
		for (int i = 0; i < 16; i++) {
			assertEquals(List.of(4, 4, 4), values(i));
		}

		repainted.clear();
		// Step 5 is index 4 in values(). Accent turns up one and timing down one from 4, so the
		// list becomes 5, 4, 3 while length stays 4.
		wheel("BLO_ARP_ACCENT_5", -1);
		wheel("BLO_ARP_TIMING_5", 1);
		assertTrue(repainted.contains(screen));
		assertEquals(List.of(5, 4, 3), values(4));

		onEdt(() -> {
			// The first split button found is clicked, and the sound dump shown on the Settings
			// page must then carry both edits.
			find(Plugin.getInstance().getPluginUI(), JSplitButton.class, c -> true).doClick();
			return null;
		});
		waitFor(() -> onEdt(() -> {
			// Spaces are removed so that each byte is exactly two hex characters.
			String dump = find(Plugin.getInstance().getPluginUI(), SettingsPanel.class, c -> true).getLastReceivedMessage().getText()
					.replace(" ", "");
			// 392 bytes make 784 characters.
			return dump.length() == 2 * 392 && dataByte(dump, 331) == 0x05 && dataByte(dump, 347) == 0x43;
		}), 20000);
	}

	@Test
	void aLoadedPatchIsDecodedIntoTheStepsTheScreenDraws() throws Exception {
		String init = Plugin.getFacade().retrieveProxy(PatchProxy.class).getSysexDefinition().getInitPatch();
		StringBuilder sysex = new StringBuilder(init);
		// Each edit replaces one byte's two characters: 2 × (7 + 323) = 660 up to 662 becomes 07.
		sysex.replace(2 * (7 + 323), 2 * (7 + 324), "07");
		// step 4: type 1, glide 1, accent 5; length 7, timing 0
		sysex.replace(2 * (7 + 330), 2 * (7 + 331), "1D");
		sysex.replace(2 * (7 + 346), 2 * (7 + 347), "70");
		repainted.clear();
		onEdt(() -> {
			// Sent as a notification on the event thread, just as a received patch would be.
			Plugin.getFacade().sendNotification(Event.SYNTH_PATCH_RECEIVED, sysex.toString());
			return null;
		});

		// Step 4 is index 3 in values(), while the parameter codes count from 1, hence _4.
		waitFor(() -> steps.getLength() == 7 && List.of(5, 7, 0).equals(values(3)) && value("BLO_ARP_STEP_4") == 1
				&& value("BLO_ARP_GLIDE_4") == 1 && repainted.contains(screen), 10000);
	}

	/** First, while no dump is being applied: each control applies one later on the event thread. */
	@Test
	@Order(1)
	void theScreenRepaintsOnlyForTheParametersItDraws() throws Exception {
		// An empty event-thread task first lets queued start-up work finish, so its repaints are
		// not counted.
		onEdt(() -> null);
		repainted.clear();
		// Tempo and a step's type are not drawn by the screen, so updates to them must leave it
		// clean, while a timing update must dirty it.
		update("BLO_ARP_TEMPO");
		update("BLO_ARP_STEP_2");
		assertFalse(repainted.contains(screen));
		update("BLO_ARP_TIMING_16");
		assertTrue(repainted.contains(screen));
	}

	/** Accent, length and timing of the 0-based step, as the screen reads them. */
	private static List<Integer> values(int step) {
		// The step is 0-based while the parameter codes count from 1.
		return List.of(steps.getAccentParameters().get(step).getDecimalValue(), steps.getLengthParameters().get(step).getDecimalValue(),
				steps.getTimingParameters().get(step).getDecimalValue());
	}

	private static int value(String code) {
		return Plugin.getInstance().getPlugin().getParameterByCode(code).getDecimalValue();
	}

	private static int dataByte(String dump, int offset) {
		// Offsets count from after seven leading bytes, at two hex characters per byte; offset 331
		// reads characters 676 and 677.
		return Integer.parseInt(dump.substring(2 * (7 + offset), 2 * (7 + offset) + 2), 16);
	}

	/** One wheel notch on the parameter's knob, as the mouse gives it: negative turns it up. */
	private static void wheel(String code, int rotation) throws Exception {
		onEdt(() -> {
			// The screen is excluded because it can itself match a MoveableControl search by code.
			MoveableControl<?, ?> knob = find(Plugin.getInstance().getPluginUI(), MoveableControl.class,
					c -> !(c instanceof Screen) && code.equals(c.getControl().getParameter().getCode()));
			knob.dispatchEvent(new MouseWheelEvent(knob, MouseWheelEvent.MOUSE_WHEEL, System.currentTimeMillis(), 0, 5, 5, 0, false,
					MouseWheelEvent.WHEEL_UNIT_SCROLL, 1, rotation));
			return null;
		});
	}

	private static void update(String code) throws Exception {
		onEdt(() -> {
			// The parameter is sent with its current value; the notification alone decides whether
			// the screen repaints.
			Plugin.getFacade().sendNotification(Event.PARAMETER_UPDATED, Plugin.getInstance().getPlugin().getParameterByCode(code));
			return null;
		});
	}

	/**
	 * Depth-first; it returns the first match in component order, or null. Unlike collectTabs, it
	 * also searches inside a child that failed the match.
	 */
	private static <T> T find(Container container, Class<T> type, Predicate<T> match) {
		for (Component child : container.getComponents()) {
			if (type.isInstance(child) && match.test(type.cast(child))) {
				return type.cast(child);
			}
			if (child instanceof Container) {
				T found = find((Container) child, type, match);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
