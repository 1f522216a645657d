/*
 * Stand-in for a VST host (a DAW loading the plugin through jVSTwRapper's native half), which
 * cannot run here. It does the host's part and no more: it creates the plugin as jVSTwRapper does,
 * reads and sets parameters, sends a MIDI event and opens the editor, printing what comes back.
 * Run it from target/ on the stand-in synth's ports: mvn -q compile exec:exec@vst-host
 */
package vsthost;

import com.renvatra.commonvst.puremvc.CommonFacadeConstants;
import com.renvatra.commonvst.puremvc.model.PatchProxy;
import com.renvatra.commonvst.puremvc.model.UIProxy;
import com.renvatra.facade.Plugin;
import com.renvatra.ui.controls.Knob;
import com.renvatra.ui.library.controllers.SynchronizationController;
import com.renvatra.ui.panels.SettingsPanel;
import com.renvatra.waldorf.blofeld.BlofeldPlugin;
import com.renvatra.waldorf.blofeld.ui.BlofeldUI;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.MouseWheelEvent;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.swing.SwingUtilities;

import jvst.wrapper.gui.VSTPluginGUIRunner;
import jvst.wrapper.valueobjects.VSTEvent;
import jvst.wrapper.valueobjects.VSTEvents;
import jvst.wrapper.valueobjects.VSTMidiEvent;

public final class BlofeldHost {

	private static final String PORT = "Blofeld Virtual";

	public static void main(String[] args) throws Exception {
		// jVSTwRapper creates the plugin class with the handle of its native wrapper.
		BlofeldPlugin plugin = new BlofeldPlugin(0L);
		int count = plugin.getNumParams();
		System.out.println("HOST loaded " + plugin.getEffectName() + " by " + plugin.getVendorString() + ", "
				+ count + " parameters");
		int cutoff = -1;
		int attack = -1;
		for (int i = 0; i < count; i++) {
			cutoff = "Filter 1 Cutoff".equals(plugin.getParameterName(i)) ? i : cutoff;
			attack = "Amp Env Attack".equals(plugin.getParameterName(i)) ? i : attack;
		}
		print(plugin, cutoff);
		print(plugin, attack);

		// The host opens the editor on the event thread.
		BlofeldUI[] editor = new BlofeldUI[1];
		SwingUtilities.invokeAndWait(() -> editor[0] = new BlofeldUI(new VSTPluginGUIRunner(), plugin));
		System.out.println("HOST editor open: " + editor[0].getTitle());
		// Not the host's part: the user picks the synth's ports on the Settings page (saved for later).
		SwingUtilities.invokeAndWait(() -> {
			SettingsPanel settings = (SettingsPanel) editor[0].getPanels().get("SETTINGS_PANEL");
			settings.getMidiInCombo().setSelectedItem(PORT);
			settings.getMidiOutCombo().setSelectedItem(PORT);
		});
		// The plugin ignores the host's parameter changes for a second after a sound dump, such as
		// the one the editor replays when it opens.
		UIProxy ui = Plugin.getFacade().retrieveProxy(UIProxy.class);
		while (!ui.isLastMidiExpired()) {
			Thread.sleep(50);
		}

		// A MIDI event of the host's track, in the VST form of four bytes: program change 6.
		System.out.println("HOST processEvents C0 05 00 00 -> " + plugin.processEvents(midi(0xC0, 5, 0, 0)));
		// The host's automation sets two parameters.
		plugin.setParameter(cutoff, 0.25f);
		plugin.string2Parameter(attack, "0.5");
		print(plugin, cutoff);
		print(plugin, attack);

		// What reached the synth: its edit buffer, requested back as the Get Patch button does.
		BlockingQueue<String> dumps = new ArrayBlockingQueue<String>(10);
		plugin.getContext().getReceiver().addSysExReceive(dumps::offer);
		SynchronizationController synth = plugin.getContext().getSynchronizationController();
		synth.requestPatch();
		String dump = dumps.poll(10, TimeUnit.SECONDS);
		PatchProxy patches = Plugin.getFacade().retrieveProxy(PatchProxy.class);
		System.out.println("HOST synth's edit buffer: \"" + patches.getPatchName(dump).trim() + "\", "
				+ plugin.getParameterName(cutoff) + " " + synth.getValueFromDump(dump, plugin.getPluginBO().getParameterByIndex((long) cutoff)) + ", "
				+ plugin.getParameterName(attack) + " " + synth.getValueFromDump(dump, plugin.getPluginBO().getParameterByIndex((long) attack)));

		// A knob turn in the editor: one wheel notch up on the cutoff knob.
		int told = plugin.getAutomatedParameters().size();
		int index = cutoff;
		SwingUtilities.invokeAndWait(() -> {
			Knob knob = knob(editor[0], index);
			knob.dispatchEvent(new MouseWheelEvent(knob, MouseWheelEvent.MOUSE_WHEEL, System.currentTimeMillis(), 0,
					5, 5, 0, false, MouseWheelEvent.WHEEL_UNIT_SCROLL, 1, -1));
		});
		System.out.println("HOST told through setParameterAutomated: "
				+ plugin.getAutomatedParameters().subList(told, plugin.getAutomatedParameters().size()));

		plugin.close();
		SwingUtilities.invokeAndWait(editor[0]::dispose);
		System.exit(0);
	}

	private static void print(BlofeldPlugin plugin, int index) {
		System.out.println("HOST parameter " + index + " " + plugin.getParameterName(index) + " = "
				+ plugin.getParameter(index) + " (" + plugin.getParameterDisplay(index) + ")");
	}

	private static VSTEvents midi(int... bytes) {
		VSTMidiEvent event = new VSTMidiEvent();
		byte[] data = new byte[bytes.length];
		for (int i = 0; i < bytes.length; i++) {
			data[i] = (byte) bytes[i];
		}
		event.setData(data);
		VSTEvents events = new VSTEvents();
		events.setEvents(new VSTEvent[] { event });
		return events;
	}

	private static Knob knob(Component component, int index) {
		if (component instanceof Knob && ((Knob) component).getParameter() != null
				&& ((Knob) component).getParameter().getIndex() == index) {
			return (Knob) component;
		}
		if (component instanceof Container) {
			for (Component child : ((Container) component).getComponents()) {
				Knob knob = knob(child, index);
				if (knob != null) {
					return knob;
				}
			}
		}
		return null;
	}
}
