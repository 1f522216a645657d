package com.renvatra.plugin.description;

/**
 * The UI node (PluginConstants.Description.Plugin.UI) of the deprecated plugin description. It
 * carries no data: the GUI is built from the GUI tables.
 */
public class UIDescription {

}
