package com.renvatra.testsupport;

import com.renvatra.commonvst.puremvc.CommonFacadeConstants;
import com.renvatra.facade.Plugin;

import java.awt.Component;
import java.awt.Container;
import java.util.function.Predicate;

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
		Plugin.getFacade().sendNotification(CommonFacadeConstants.Command.SELECT_MIDI_IN, PORT);
		Plugin.getFacade().sendNotification(CommonFacadeConstants.Command.SELECT_MIDI_OUT, PORT);
	}

	/**
	 * The first component of the editor window of the type that passes the test, or null.
	 */
	public static <T extends Component> T find(Class<T> type, Predicate<T> test) {
		return LibraryFixture.find((Container) Plugin.getInstance().getPluginUI(), type, test);
	}
}
