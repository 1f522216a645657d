/*
 * Stand-in for a VST host (a DAW loading the plugin through jVSTwRapper's native half), which
 * cannot run here. It does the host's part and no more: it creates the plugin as jVSTwRapper does,
 * reads and sets parameters, passes a MIDI event, opens the editor and prints what the plugin
 * answers and tells it, until the editor's window is closed. The plugin opens the MIDI ports the
 * user picked and saved on the editor's Settings page.
 * Run it from target/: mvn -q compile exec:exec@vst-host
 */
package vsthost;

import com.renvatra.waldorf.blofeld.BlofeldPlugin;
import com.renvatra.waldorf.blofeld.ui.BlofeldUI;

import java.util.List;
import java.util.Map;

import javax.swing.SwingUtilities;

import jvst.wrapper.gui.VSTPluginGUIRunner;
import jvst.wrapper.valueobjects.VSTEvent;
import jvst.wrapper.valueobjects.VSTEvents;
import jvst.wrapper.valueobjects.VSTMidiEvent;

public final class BlofeldHost {

	/**
	 * Only part of a host's sequence is done: no sample rate or block size is set,
	 * processReplacing is never called and processEvents runs outside any audio block, where a DAW
	 * passes events just before processing each block on its audio thread.
	 */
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

		// A MIDI event of the host's track, in the VST form of four bytes: program change 6.
		System.out.println("HOST processEvents C0 05 00 00 -> " + plugin.processEvents(midi(0xC0, 5, 0, 0)));
		// The host's automation sets two parameters.
		plugin.setParameter(cutoff, 0.25f);
		plugin.string2Parameter(attack, "0.5");
		print(plugin, cutoff);
		print(plugin, attack);

		// What the plugin tells the host, such as a knob turned in the editor, until it is closed.
		List<Map.Entry<Integer, Float>> told = plugin.getAutomatedParameters();
		int printed = 0;
		while (editor[0].isVisible()) {
			for (; printed < told.size(); printed++) {
				int index = told.get(printed).getKey();
				System.out.println("HOST told through setParameterAutomated: " + index + " "
						+ plugin.getParameterName(index) + " = " + told.get(printed).getValue());
			}
			Thread.sleep(100);
		}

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
}
