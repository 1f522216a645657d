/*
 * Base Swing frame for a plugin window: building it sends the facade an INITIALIZE_UI
 * notification, sets the default locale, then sizes and centres the frame using the size a
 * subclass returns.
 */
package com.renvatra.ui.utils;

import com.renvatra.commonvst.puremvc.CommonFacade;
import com.renvatra.commonvst.puremvc.CommonFacadeConstants;
import com.renvatra.constants.PluginConstants;
import com.renvatra.facade.Plugin;
import com.renvatra.properties.AbstractPluginProperties;

import java.awt.Dimension;
import java.util.Locale;

import javax.swing.JFrame;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class AbstractUI<P extends AbstractPluginProperties, F extends CommonFacade> extends JFrame {
    
    private static Logger LOG = LoggerFactory.getLogger(AbstractUI.class);
    
    
    public AbstractUI(){
        Plugin.getInstance();
        Plugin.getFacade().sendNotification(CommonFacadeConstants.Command.INITIALIZE_UI);
        
        // This changes the default for the whole JVM, so all later locale-sensitive formatting
        // uses the UK locale.
        Locale.setDefault(Locale.UK);
        
        // getWindowSize runs inside the base constructor, before subclass fields are initialized,
        // so it must not rely on them.
        setPreferredSize(getWindowSize());
        pack();
        setLocationRelativeTo(null);
        setSize(getWindowSize());
        setPreferredSize(getWindowSize());
    }

    public abstract Dimension getWindowSize();
    
    public abstract PluginConstants.PluginCode getPluginCode();
    
    protected abstract CommonFacade getFacade();
    
}
