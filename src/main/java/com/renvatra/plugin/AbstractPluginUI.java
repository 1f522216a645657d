package com.renvatra.plugin;

import com.renvatra.commonvst.puremvc.CommonFacade;
import com.renvatra.commonvst.puremvc.CommonFacadeConstants;
import com.renvatra.constants.PluginConstants;
import com.renvatra.enums.Events;
import com.renvatra.facade.Plugin;
import com.renvatra.hibernate.bo.GuiControlBO;
import com.renvatra.hibernate.bo.ParameterBO;
import com.renvatra.notify.ParameterObserver;
import com.renvatra.ui.GradientColor;
import com.renvatra.ui.TopPanel;
import com.renvatra.ui.controls.Button;
import com.renvatra.ui.controls.ImageCombo;
import com.renvatra.ui.controls.Knob;
import com.renvatra.ui.controls.Slider;

import java.awt.Dimension;
import java.net.ServerSocket;
import java.util.HashMap;
import java.util.Locale;

import javax.swing.JPanel;

import jvst.wrapper.VSTPluginAdapter;
import jvst.wrapper.VSTPluginGUIAdapter;
import jvst.wrapper.gui.VSTPluginGUIRunner;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * AbstractPluginUI is the base of a Plugin's UI. The component is built on
 * {@link VSTPluginAdapter}, {@link VSTPluginGUIRunner}
 * 
 * This class is abstract and must be extended by each new plugin. The
 * extending classes are:
 * <ul>
 * <li>fully responsible for initializing the UI</li>
 * </ul>
 * 
 * 
 */
public abstract class AbstractPluginUI extends VSTPluginGUIAdapter implements ParameterObserver {

	/**
	 * Set only when the constructor gets both a null runner and a null plugin.
	 */
	public boolean standalone = false;
	
	private ServerSocket oneInstanceLock;
	
	/**
	 * Static, so it is shared by every UI instance.
	 */
	protected static AbstractPlugin vstPlugin;

	/**
	 * Method to get plugin specific {@link Knob} instance
	 * 
	 * @param name
	 * @param parameter
	 *            VST parameter
	 * @param guiControl
	 *            GUI control
	 * @return plugin specific knob instance
	 * @see Knob
	 */
	public abstract Knob newKnobInstance(String name, ParameterBO parameter,
	        GuiControlBO guiControl);

	public abstract Slider newSliderInstance(String name, ParameterBO parameter,
	        GuiControlBO guiControl);

	public abstract ImageCombo newComboInstance(String name, ParameterBO parameter,
	        GuiControlBO guiControl);

	public abstract Button newButtonInstance(String name,
	        ParameterBO parameter, GuiControlBO guiControl);

	public abstract TopPanel newTopPanelInstance();

	public abstract void initFacade();

	protected abstract GradientColor getTopPanelColor();

	protected abstract GradientColor getBottomPanelColor();

	protected abstract GradientColor getMainPanelColor();

	public abstract HashMap<String, JPanel> getPanels();

	public abstract PluginConstants.PluginCode getPluginCode();

	/**
	 * Getter of application window size
	 * 
	 * @return
	 */
	public abstract Dimension getWindowSize();

	
	public ServerSocket getOneInstanceLock() {
		return oneInstanceLock;
	}

	public void setOneInstanceLock(ServerSocket oneInstanceLock) {
		this.oneInstanceLock = oneInstanceLock;
	}

	private static Logger LOG = LoggerFactory
	        .getLogger(AbstractPluginUI.class);

	private static final long serialVersionUID = 1L;

	/**
	 * Constructor
	 * 
	 * @param r
	 * @param plugin
	 */
	public AbstractPluginUI(VSTPluginGUIRunner r, VSTPluginAdapter plugin) {
		super(r, plugin);

		// initialize ui
		Plugin.getInstance().getFacade().sendNotification(CommonFacadeConstants.Command.INITIALIZE_UI);

		if(r == null && plugin == null) {
			this.setStandalone(true);
		}
		
		// Changes the default locale for the whole JVM, not only this window.
		Locale.setDefault(Locale.UK);
		Plugin.getInstance().setApplicationFrame(this);
		System.gc();

		this.pack();
		// Centering uses the packed size; the window size is applied only after it.
		this.setLocationRelativeTo(null);
		// getWindowSize is abstract and called from this constructor, so subclass fields it reads
		// are not yet initialized.
		this.setSize(getWindowSize());
		this.setPreferredSize(getWindowSize());
	}

	/**
	 * Called when an observed parameter changes
	 * 
	 * @param parameter
	 */
	@Override
	public void processParameterChange(ParameterBO parameter, int channel, Events event) {
		LOG.debug("Changed parameter name: " + parameter.getName());
		// When plugin is null, as in standalone use, the change stays in the UI and the host is
		// not told.
		if (plugin != null) {
			plugin.setParameterAutomated(parameter.getIndex(), parameter.getValue().floatValue());
		}
	}

	public boolean isStandalone() {
		return standalone;
	}

	public void setStandalone(boolean standalone) {
		this.standalone = standalone;
	}
	
	protected abstract CommonFacade getFacade();
}
