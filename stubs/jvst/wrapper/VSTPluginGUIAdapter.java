/*
 * Stand-in for the VST host bridge's editor window base class (jVSTwRapper), which no registry
 * serves: a plain JFrame that keeps the plugin it edits.
 */
package jvst.wrapper;

import javax.swing.JFrame;

import jvst.wrapper.gui.VSTPluginGUIRunner;

public class VSTPluginGUIAdapter extends JFrame {

	private static final long serialVersionUID = 1L;

	protected VSTPluginAdapter plugin;

	public VSTPluginGUIAdapter(VSTPluginGUIRunner runner, VSTPluginAdapter plugin) {
		this.plugin = plugin;
	}
}
