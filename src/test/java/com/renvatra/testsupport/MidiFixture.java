/*
 * Selects MIDI ports and operates front-panel controls the way the program's own pages do. Ports
 * are chosen by sending the same facade commands that the Settings page sends. Controls are looked
 * up by parameter code through the GUI builder. Combo values are picked by sending synthetic mouse
 * presses on the event thread. Component searches reuse LibraryFixture.find over the plugin UI.
 */
package com.renvatra.testsupport;

import com.renvatra.commonvst.puremvc.CommonFacadeConstants;
import com.renvatra.facade.Plugin;
import com.renvatra.hibernate.bo.GuiControlBO;
import com.renvatra.ui.ComboItem;
import com.renvatra.ui.controls.ImageCombo;
import com.renvatra.ui.controls.MoveableControl;

import java.awt.Component;
import java.awt.Container;
import java.awt.Rectangle;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.util.function.Predicate;

import javax.swing.JList;

/**
 * The stand-in synth's ports as the program lists them, selected as the Settings page selects
 * them, and the editor window's components.
 */
public final class MidiFixture {

	/** The name of both of the stand-in's ports in the program's device lists. */
	public static final String PORT = "Blofeld Virtual";

	private MidiFixture() {
	}

	/**
	 * Selects the stand-in's input and output with the commands the Settings page sends.
	 */
	public static void selectPorts() {
		// One name selects both input and output, because both device lists show the device under
		// the same name.
		Plugin.getFacade().sendNotification(CommonFacadeConstants.Command.SELECT_MIDI_IN, PORT);
		Plugin.getFacade().sendNotification(CommonFacadeConstants.Command.SELECT_MIDI_OUT, PORT);
	}

	/**
	 * The first component of the editor window of the type that passes the test, or null.
	 */
	public static <T extends Component> T find(Class<T> type, Predicate<T> test) {
		return LibraryFixture.find((Container) Plugin.getInstance().getPluginUI(), type, test);
	}

	/** The front-panel control of the parameter with that code. */
	public static MoveableControl<?, ?> control(String parameterCode) {
		// Takes the first control bound to the code; get(0) throws when no control is bound to it.
		GuiControlBO control = Plugin.getInstance().getGuiBuilder().getControlsByParameterCode(parameterCode).get(0);
		// The cast works only when the builder's control is a MoveableControl; any other kind
		// throws ClassCastException here.
		return (MoveableControl<?, ?>) Plugin.getInstance().getGuiBuilder().getControl(control);
	}

	/** Opens the combo's value list with a click on its image and clicks the entry of that label. */
	public static void pick(ImageCombo combo, String label) throws Exception {
		TestEditor.onEdt(() -> {
			// Pressing at (5,5) on the image opens the value list; the list is read in a second
			// event-thread call, so the opening has already been handled.
			press(combo.getImage(), 5, 5);
			return null;
		});
		TestEditor.onEdt(() -> {
			JList<?> list = combo.getList();
			for (int row = 0; row < list.getModel().getSize(); row++) {
				// Every entry whose label matches gets a press, so duplicate labels are each
				// pressed.
				if (((ComboItem) list.getModel().getElementAt(row)).getLabel().equals(label)) {
					Rectangle cell = list.getCellBounds(row, row);
					// The press lands two pixels inside the cell's top-left corner, so the point
					// falls in that row.
					press(list, cell.x + 2, cell.y + 2);
				}
			}
			return null;
		});
	}

	private static void press(Component component, int x, int y) {
		// Sends a press with BUTTON1_DOWN_MASK and then a release with no modifiers; no
		// MOUSE_CLICKED follows, so only press and release listeners react.
		for (int id : new int[] { MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED }) {
			component.dispatchEvent(new MouseEvent(component, id, System.currentTimeMillis(),
					id == MouseEvent.MOUSE_PRESSED ? InputEvent.BUTTON1_DOWN_MASK : 0, x, y, 1, false, MouseEvent.BUTTON1));
		}
	}
}
