/*
 * Shows a modal, non-resizable settings window. It reads the plugin and configuration objects from
 * the application proxy and hands both to one settings panel.
 */
package com.renvatra.ui.dialogs;

import com.renvatra.commonvst.puremvc.model.startup.ApplicationProxy;
import com.renvatra.facade.Plugin;
import com.renvatra.hibernate.bo.ConfigurationBO;
import com.renvatra.hibernate.bo.PluginBO;
import com.renvatra.ui.panels.SettingsPanel;

import javax.swing.JDialog;
import javax.swing.JFrame;

public class SettingsDialog extends JDialog {

    public SettingsDialog(JFrame parent) {

        super(parent);

        ApplicationProxy proxy = Plugin.getFacade().retrieveProxy(ApplicationProxy.class);
        PluginBO plugin = proxy.getPluginBO();
        ConfigurationBO configuration = proxy.getConfiguration();

        add(new SettingsPanel(plugin, configuration));

        pack();
        // This call comes after pack and replaces the packed size, so the dialog always opens at
        // 1010 by 600.
        setSize(1010, 600);
        setModal(true);
        setLocationRelativeTo(parent);
        setResizable(false);
    }

}
