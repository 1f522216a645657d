/*
 * Holds plugin-wide state in one lazily created instance: the PluginBO, UI panels, controllers,
 * patch formats, the parameter list with an index by id, and one proxy per proxy class. setFacade
 * must run before any getInstance call. Converters reach the synthesizer, context, parameters and
 * plugin properties through getInstance().getPlugin() and getPluginProperties(), so those setters
 * must run before converters are used.
 */
package com.renvatra.facade;

import com.google.common.base.Preconditions;
import com.renvatra.application.ApplicationContext;
import com.renvatra.commonvst.puremvc.CommonFacade;
import com.renvatra.hibernate.bo.AbstractBO;
import com.renvatra.hibernate.bo.ConfigurationBO;
import com.renvatra.hibernate.bo.ParameterBO;
import com.renvatra.hibernate.bo.PluginBO;
import com.renvatra.patch.format.MidiDumpPatchFormat;
import com.renvatra.patch.format.SysExPatchFormat;
import com.renvatra.plugin.AbstractSysExPlugin;
import com.renvatra.properties.AbstractPluginProperties;
import com.renvatra.service.CommonService;
import com.renvatra.service.GuiService;
import com.renvatra.ui.builder.dialog.proxy.SelectParameterProxy;
import com.renvatra.ui.builder.dialog.proxy.ValuesDialogProxy;
import com.renvatra.ui.controllers.GuiBuilderController;
import com.renvatra.ui.controllers.RuleController;
import com.renvatra.ui.dialogs.proxy.SelectPatchProxy;
import com.renvatra.ui.library.model.PatchFileModel;
import com.renvatra.ui.panels.LibrarianPanel;
import com.renvatra.ui.panels.SidePanel;
import com.renvatra.ui.panels.proxy.AbstractProxy;
import com.renvatra.ui.panels.proxy.ControlPanelProxy;

import java.io.File;
import java.util.HashMap;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.JTabbedPane;

import jvst.wrapper.VSTPluginGUIAdapter;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Plugin {
	
	private static Logger LOG = LoggerFactory.getLogger(Plugin.class);
	
	/**
	 * Static and shared. getInstance refuses to run until this is set through setFacade.
	 */
	public static CommonFacade FACADE;
	
	public static String DEFAULT_INSTALL_FOLDER_NAME;
	
	/**
	 * Read by isBuildMode; false unless set.
	 */
	public static Boolean LOCAL = false;
	
	public static final String LOCAL_MODE = "dev";
	
	/**
	 * Made on the first getInstance call and reused after that.
	 */
	private static Plugin instance;
		
	private AbstractSysExPlugin<?, ?> pluginUI;//TODO rename
	
	private GuiBuilderController guiBuilder;
	
	private RuleController ruleController; 
	
	private HashMap<String, JPanel> panels;
	
	private PluginBO plugin;
	
	private SidePanel sidePanel;
	
	private SidePanel bigSidePanel;
	
	/**
	 * These two fields are filled from ApplicationContext when the instance is built, so
	 * ApplicationContext must be ready by the first getInstance call.
	 */
	private GuiService guiService = ApplicationContext.getInstance().getGuiService();
	
	private final CommonService commonService = ApplicationContext.getInstance().getCommonService();
	
	/**
	 * One proxy instance per class key, filled by the constructor.
	 */
	private HashMap<Class, AbstractProxy<AbstractBO>> proxy = new HashMap<Class, AbstractProxy<AbstractBO>>();	
	
	private VSTPluginGUIAdapter applicationFrame;
	
	private ConfigurationBO configuration;
	
	private List<ParameterBO> parameters;
	
	/**
	 * Rebuilt only by setParameters and read by getParameterById.
	 */
	private HashMap<Long, ParameterBO> parametersById = new HashMap<Long, ParameterBO>();
	
	private SysExPatchFormat sysExPatchFormat;
	
	private MidiDumpPatchFormat midiDumpPatchFormat;
	
	private PatchFileModel patchFileModel;
	
	private File libraryFile;
	
	public boolean isSynchronizing() {
		return synchronizing;
	}

	public void setSynchronizing(boolean synchronizing) {
		this.synchronizing = synchronizing;
	}
	
	private boolean synchronizing = false;
	
	public File getLibraryFile() {
		return libraryFile;
	}

	public void setLibraryFile(File libraryFile) {
		this.libraryFile = libraryFile;
	}

	/**
	 * Makes one instance each of four proxy classes. A class that cannot be made is logged and
	 * left out, and getProxy then returns null for it.
	 */
	private Plugin() {		
		addProxy(ControlPanelProxy.class);
		addProxy(SelectParameterProxy.class);
		addProxy(ValuesDialogProxy.class);
		addProxy(SelectPatchProxy.class);		
	}
	
	public static Plugin getInstance() {
		// Throws IllegalArgumentException with this message while FACADE is null. The check runs
		// on every call, even once an instance exists.
		Preconditions.checkArgument(FACADE != null, "Set facade first with setFacade");
		if (instance == null) {
			instance = new Plugin();
		}
		return instance;
	}	
	
	public JPanel getPanel(final String panelName) {
		// Reads the panel map from pluginUI, not the panels field, so setPluginUI must run first.
		return (JPanel) pluginUI.getPanels().get(panelName);				
	}

	public AbstractSysExPlugin getPluginUI() {
		return pluginUI;
	}

	public void setPluginUI(final AbstractSysExPlugin pluginUI) {
		this.pluginUI = pluginUI;
	}

	public GuiBuilderController getGuiBuilder() {
		return guiBuilder;
	}

	public void setGuiBuilder(GuiBuilderController guiBuilder) {
		this.guiBuilder = guiBuilder;
	}

	public PluginBO getPlugin() {
		return plugin;
	}

	public void setPlugin(PluginBO plugin) {
		this.plugin = plugin;
	}

	public SidePanel getSidePanel() {
		return sidePanel;
	}

	public void setSidePanel(final SidePanel sidePanel) {
		this.sidePanel = sidePanel;
	}

	public GuiService getGuiService() {
		return guiService;
	}

	/**
	 * Returns null for a class the constructor did not register.
	 */
	public AbstractProxy<AbstractBO> getProxy(Class clazz) {
		return proxy.get(clazz);
	}
	
	private void addProxy(Class clazz) {		
		// A class already present is skipped, so the first instance is kept.
		if (proxy.get(clazz) == null) {
			try {
				// Needs an accessible no-argument constructor. Exceptions other than the two
				// caught here pass to the caller.
				proxy.put(clazz, (AbstractProxy<AbstractBO>) clazz.newInstance());
			} catch (InstantiationException e) {
				LOG.error("Could not instantiate class" + clazz.getCanonicalName());
			} catch (IllegalAccessException e) {
				LOG.error("IllegalAccessException for class" +  clazz.getCanonicalName());
			}
		}
	}

	public VSTPluginGUIAdapter getApplicationFrame() {
		return applicationFrame;
	}

	public void setApplicationFrame(final VSTPluginGUIAdapter applicationFrame) {
		this.applicationFrame = applicationFrame;
	}

	public CommonService getCommonService() {
		return commonService;
	}

	public SidePanel getBigSidePanel() {
		return bigSidePanel;
	}

	public void setBigSidePanel(SidePanel bigSidePanel) {
		this.bigSidePanel = bigSidePanel;
	}
	
	public AbstractPluginProperties getPluginProperties() {
		// Delegates to pluginUI, so it needs setPluginUI first.
		return pluginUI.getPluginProperties();
	}
	
	public List<ParameterBO> getParameters() {
		return parameters;
	}

	/**
	 * Stores the list and rebuilds the id index. Changes made to the list later reach the index
	 * only through another setParameters call.
	 */
	public void setParameters(List<ParameterBO> parameters) {
		this.parameters = parameters;
		addParameters(parameters);
	}
	
	private void addParameters(final List<ParameterBO> parameters) {
		// Clearing first drops ids from any earlier list.
		parametersById.clear();
		
		for (ParameterBO parameter : parameters) {
			addParameter(parameter);
		}		
	}
	
	private void addParameter(final ParameterBO parameter) {
		// When two parameters share an id, the later one replaces the earlier.
		parametersById.put(parameter.getId(), parameter);
	}
	
	/**
	 * Returns null for an id that is not indexed.
	 */
	public ParameterBO getParameterById(final Long id) {
		
		if (parametersById.containsKey(id)) {
			return parametersById.get(id);
		}	
		return null;
	}

	public HashMap<String, JPanel> getPanels() {
		return panels;
	}

	public void setPanels(HashMap<String, JPanel> panels) {
		this.panels = panels;
	}

	public RuleController getRuleController() {
		return ruleController;
	}

	public void setRuleController(RuleController ruleController) {
		this.ruleController = ruleController;
	}
	
	/**
	 * Reports the static LOCAL flag, which every caller shares.
	 */
	public boolean isBuildMode() {
		return LOCAL;
	}

	public SysExPatchFormat getSysExPatchFormat() {
		return sysExPatchFormat;
	}

	public void setSysExPatchFormat(SysExPatchFormat sysExPatchFormat) {
		this.sysExPatchFormat = sysExPatchFormat;
	}

	public PatchFileModel getPatchFileModel() {
		return patchFileModel;
	}

	public void setPatchFileModel(PatchFileModel patchFileModel) {
		this.patchFileModel = patchFileModel;
	}

	public MidiDumpPatchFormat getMidiDumpPatchFormat() {
		return midiDumpPatchFormat;
	}

	public void setMidiDumpPatchFormat(MidiDumpPatchFormat midiDumpPatchFormat) {
		this.midiDumpPatchFormat = midiDumpPatchFormat;
	}
	
	private JTabbedPane libraryTabbedPane; 
	

	public JTabbedPane getLibraryTabbedPane() {
		return libraryTabbedPane;
	}

	public void setLibraryTabbedPane(JTabbedPane libraryTabbedPane) {
		this.libraryTabbedPane = libraryTabbedPane;
	}
	
	private LibrarianPanel librarianPanel;

	public LibrarianPanel getLibrarianPanel() {
		return librarianPanel;
	}

	public void setLibrarianPanel(LibrarianPanel librarianPanel) {
		this.librarianPanel = librarianPanel;
	}

	public static CommonFacade getFacade() {
		return FACADE;
	}

	public static void setFacade(CommonFacade facade) {
		FACADE = facade;
	}		

}
