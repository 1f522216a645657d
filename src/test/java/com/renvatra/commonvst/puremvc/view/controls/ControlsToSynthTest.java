/*
 * Checks that front-panel gestures reach the synth on the virtual port. A knob drag, a combo pick
 * and a switch click must each change the edited patch. Requesting the edit buffer back must then
 * return the same byte for that parameter. Setup picks the ports on the settings page once they
 * are listed, and registers a listener that collects every incoming sysex dump in the shared dumps
 * list; assertSynthHasTheEdit clears that list before each request. Gestures are synthetic mouse
 * events dispatched on the event thread.
 */
package com.renvatra.commonvst.puremvc.view.controls;

import static com.renvatra.testsupport.MidiFixture.control;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;

import com.renvatra.beans.ControlContext;
import com.renvatra.commonvst.puremvc.model.PatchProxy;
import com.renvatra.commonvst.puremvc.model.controls.MoveableControlProxy;
import com.renvatra.facade.Plugin;
import com.renvatra.hibernate.bo.GuiControlBO;
import com.renvatra.plugin.PluginContext;
import com.renvatra.testsupport.MidiFixture;
import com.renvatra.testsupport.TestEditor;
import com.renvatra.ui.controls.ImageCombo;
import com.renvatra.ui.controls.MoveableControl;
import com.renvatra.ui.panels.SettingsPanel;

import java.awt.Component;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;


import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Each front-panel gesture goes through the control's mediators, strategies and UPDATE_* command
 * to the stand-in synth, whose edit buffer the program then requests back.
 */
class ControlsToSynthTest {

	/**
	 * Written by the MIDI receiver and read by the test thread, hence the thread-safe list.
	 */
	private static final List<String> dumps = new CopyOnWriteArrayList<>();

	@BeforeAll
	static void startOnTheStandIn() throws Throwable {
		TestEditor.start();
		TestEditor.waitFor(() -> Plugin.getInstance().getPluginUI().isShowing(), 20000);
		// The ports are picked on the Settings page once it has listed them.
		SettingsPanel settings = (SettingsPanel) Plugin.getInstance().getPluginUI().getPanels().get("SETTINGS_PANEL");
		TestEditor.waitFor(() -> TestEditor.onEdt(() -> settings.getMidiOutCombo().getItemCount() > 1), 20000);
		TestEditor.onEdt(() -> {
			settings.getMidiInCombo().setSelectedItem("Blofeld Virtual");
			settings.getMidiOutCombo().setSelectedItem("Blofeld Virtual");
			return null;
		});
		context().getReceiver().addSysExReceive(dumps::add);
	}

	@Test
	void turningAKnobSendsItsValue() throws Exception {
		MoveableControl<?, ?> knob = control("BLO_FILTER1_RESONANCE");
		Component image = knob.getImage();
		TestEditor.onEdt(() -> {
			image.dispatchEvent(mouse(image, MouseEvent.MOUSE_PRESSED, 16, 16));
			// Dragging from y 16 to -24 moves the pointer 40 pixels up.
			image.dispatchEvent(mouse(image, MouseEvent.MOUSE_DRAGGED, 16, -24));
			image.dispatchEvent(mouse(image, MouseEvent.MOUSE_RELEASED, 16, -24));
			return null;
		});
		assertSynthHasTheEdit(knob.getControl());
	}

	@Test
	void knobDragsCarryPartStepsAndStopAtTheRangeEnd() throws Exception {
		// Semitone spans 52..76, so one value takes round(128 / 24) = 5 pixels; the drag starts at 64.
		MoveableControl<?, ?> knob = control("BLO_OSC1_SEMITONE");
		Component image = knob.getImage();
		ControlContext context = Plugin.getFacade().retrieveProxy(MoveableControlProxy.class).getContext(knob.getControl());
		// Each pair holds the pixels dragged up from the press point and the value expected after
		// that drag.
		int[][] dragAndValue = { { 3, 64 }, { 2, 65 }, { 1000, 76 } };
		TestEditor.onEdt(() -> {
			// The middle of the range shows the middle one of the knob's 128 frames.
			assertEquals(64, context.getSelectedImageIndex());
			image.dispatchEvent(mouse(image, MouseEvent.MOUSE_PRESSED, 16, 16));
			for (int[] step : dragAndValue) {
				// Each drag is placed relative to the press at y = 16. Three pixels stay under the
				// 5 that one value needs, so the value remains 64. After the 2-pixel drag the
				// value is 65, so the first drag's part step counts. A drag of 1000 pixels stops
				// at the range end, 76.
				image.dispatchEvent(mouse(image, MouseEvent.MOUSE_DRAGGED, 16, 16 - step[0]));
				assertEquals(step[1], context.getValue());
			}
			// Releasing at the last drag's position adds no further movement.
			image.dispatchEvent(mouse(image, MouseEvent.MOUSE_RELEASED, 16, -984));
			return null;
		});
	}

	@Test
	void pickingAComboValueSendsIt() throws Exception {
		ImageCombo combo = (ImageCombo) control("BLO_FILTER1_TYPE");
		MidiFixture.pick(combo, "HP 24dB");
		assertSynthHasTheEdit(combo.getControl());
	}

	@Test
	void clickingASwitchSendsIt() throws Exception {
		MoveableControl<?, ?> glide = control("BLO_ARP_GLIDE_1");
		TestEditor.onEdt(() -> {
			// A press and a release with no drag between them change the switch.
			click(glide.getImage(), 4, 4);
			return null;
		});
		assertSynthHasTheEdit(glide.getControl());
	}

	/**
	 * The synth's edit buffer, requested back, holds what the editor's edited patch holds for the
	 * control's parameter, and that differs from the init patch.
	 */
	private static void assertSynthHasTheEdit(GuiControlBO control) throws Exception {
		PatchProxy patches = Plugin.getFacade().retrieveProxy(PatchProxy.class);
		// Hex character offset of the parameter's byte: two characters per byte, after the 7
		// header bytes.
		int at = 2 * (7 + control.getParameter().getSysexIndex());
		String edited = TestEditor.onEdt(() -> patches.getCurrentModifiedPatch().getSysex()).substring(at, at + 2);
		// An edit equal to the init value would prove nothing, so the gesture must have changed
		// the byte.
		assertNotEquals(patches.getSysexDefinition().getInitPatch().substring(at, at + 2), edited);
		// Clearing before the request makes the first collected dump the reply.
		dumps.clear();
		context().getSynchronizationController().requestPatch();
		// Waits up to 10 seconds for the first dump; waitFor returns it once it is non-null.
		String dump = TestEditor.waitFor(() -> dumps.isEmpty() ? null : dumps.get(0), 10000);
		assertEquals(edited, dump.substring(at, at + 2), control.getParameter().getCode());
	}

	private static PluginContext context() {
		return Plugin.getInstance().getPlugin().getContext();
	}

	private static void click(Component component, int x, int y) {
		component.dispatchEvent(mouse(component, MouseEvent.MOUSE_PRESSED, x, y));
		component.dispatchEvent(mouse(component, MouseEvent.MOUSE_RELEASED, x, y));
	}

	private static MouseEvent mouse(Component component, int id, int x, int y) {
		// AWT drag events carry the button in the modifier mask and NOBUTTON as the button;
		// releases have the mask cleared.
		int down = id == MouseEvent.MOUSE_RELEASED ? 0 : InputEvent.BUTTON1_DOWN_MASK;
		int button = id == MouseEvent.MOUSE_DRAGGED ? MouseEvent.NOBUTTON : MouseEvent.BUTTON1;
		return new MouseEvent(component, id, System.currentTimeMillis(), down, x, y, 1, false, button);
	}
}
