/*
 * Stand-in for the VST host bridge's editor runner (jVSTwRapper), which no registry serves.
 * The project only passes it through.
 */
package jvst.wrapper.gui;

public class VSTPluginGUIRunner {
}
