package com.renvatra.testsupport;

import com.renvatra.commonvst.puremvc.CommonFacadeConstants;
import com.renvatra.facade.Plugin;

import java.awt.Component;
import java.awt.Container;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Predicate;

import org.puremvc.java.multicore.interfaces.INotification;
import org.puremvc.java.multicore.patterns.mediator.Mediator;

/**
 * The stand-in synth's ports as the program lists them, and what the program makes of the
 * messages that come back from it.
 */
public final class MidiFixture {

	/** The name of both of the stand-in's ports in the program's device lists. */
	public static final String PORT = "Blofeld Virtual";

	private static int probes;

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
	 * Returns the list to which the body of each later notification of the event is added.
	 */
	public static synchronized List<Object> listen(CommonFacadeConstants.Event event) {
		List<Object> bodies = new CopyOnWriteArrayList<Object>();
		Plugin.getFacade().registerMediator(new Mediator("MidiFixture" + probes++, null) {

			@Override
			public String[] listNotificationInterests() {
				return new String[] { event.name() };
			}

			@Override
			public void handleNotification(INotification notification) {
				bodies.add(notification.getBody());
			}
		});
		return bodies;
	}

	/**
	 * The first component of the editor window of the type that passes the test, or null.
	 */
	public static <T extends Component> T find(Class<T> type, Predicate<T> test) {
		return find(Plugin.getInstance().getPluginUI(), type, test);
	}

	private static <T extends Component> T find(Component component, Class<T> type, Predicate<T> test) {
		if (type.isInstance(component) && test.test(type.cast(component))) {
			return type.cast(component);
		}
		if (component instanceof Container) {
			for (Component child : ((Container) component).getComponents()) {
				T found = find(child, type, test);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
