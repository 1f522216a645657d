/*
 * Runs the application start-up steps as one macro command, each step dispatched by its
 * notification name in the order added. The nested commands share state through the
 * ApplicationProxy. PrepareInitializeCommand stores the plugin code, plugin and properties.
 * Loading the plugin then stores the PluginBO and synthesizer, and loading the configuration
 * stores the ConfigurationBO. Building the context reads all of these. Adding dispatcher listeners
 * in turn reads the dispatcher that the context holds.
 */
package com.renvatra.commonvst.puremvc.controller.startup;

import com.google.common.base.Preconditions;
import com.renvatra.application.ApplicationContext;
import com.renvatra.commonvst.puremvc.CommonFacade;
import com.renvatra.commonvst.puremvc.CommonFacadeConstants;
import com.renvatra.commonvst.puremvc.Type;
import com.renvatra.commonvst.puremvc.controller.AbstractMacroCommand;
import com.renvatra.commonvst.puremvc.controller.AbstractSimpleCommand;
import com.renvatra.commonvst.puremvc.model.startup.ApplicationProxy;
import com.renvatra.constants.PluginConstants;
import com.renvatra.facade.Plugin;
import com.renvatra.hibernate.bo.ConfigurationBO;
import com.renvatra.hibernate.bo.ParameterBO;
import com.renvatra.hibernate.bo.PluginBO;
import com.renvatra.midi.DumpReceiver;
import com.renvatra.midi.MidiDispatcher;
import com.renvatra.plugin.PluginContext;
import com.renvatra.properties.AbstractPluginProperties;
import com.renvatra.thread.ShutdownHook;
import com.renvatra.ui.dialogs.BlockDialog;
import com.renvatra.ui.library.controllers.SettingsController;

import org.puremvc.java.multicore.interfaces.INotification;

/**
 * A Macro Command that establishes the ApplicationProxy
 */
public class InitializeApplicationCommand extends AbstractMacroCommand  {

   /**
    * Initialize the macro command.
    * This is where we add our SubCommands.
    */
	@Override
   protected void initializeMacroCommand() {
		addSubCommand(CommonFacadeConstants.Command.LOAD_PLUGIN  ); 
		// MIDI devices are loaded before LOAD_SETTINGS further down, which selects ports by name
		// from the saved default device.
		addSubCommand(CommonFacadeConstants.Command.LOAD_MIDI_DEVICES );
		addSubCommand(CommonFacadeConstants.Command.LOAD_CONFIGURATION  ); 
		addSubCommand(CommonFacadeConstants.Command.LOAD_CONTEXT ); 
		// Both steps marked ASYNCHRONOUS come after LOAD_CONTEXT, the step that creates the
		// context holding the dispatcher.
		addSubCommand(CommonFacadeConstants.Command.ADD_PARAMETER_DISPATCHER , null, Type.ASYNCHRONOUS ); 
		addSubCommand(CommonFacadeConstants.Command.LOAD_PROPERTIES , null, Type.ASYNCHRONOUS);
		addSubCommand(CommonFacadeConstants.Command.LOAD_SETTINGS ); 
		addSubCommand(CommonFacadeConstants.Command.LOAD_SYNTHESIZER_CATEGORIES ); 
		addSubCommand( CommonFacadeConstants.Command.LOAD_MODULATIONS); 
   }
	
	
	/**
	 * Expects the body to be an Object[] holding, in order, the plugin code, the CommonFacade and
	 * the plugin properties. A shorter array throws ArrayIndexOutOfBoundsException, and a wrong
	 * type at any position throws ClassCastException.
	 */
	public static class PrepareInitializeCommand extends AbstractSimpleCommand{

		@Override
		public void executeCommand(INotification notification) {
			Preconditions.checkNotNull(notification.getBody());
			Preconditions.checkNotNull(ApplicationContext.getInstance());
			PluginConstants.PluginCode pluginCode = (PluginConstants.PluginCode) ((Object[])notification.getBody())[0];
			CommonFacade facade = (CommonFacade) ((Object[])notification.getBody())[1];
			AbstractPluginProperties pluginProperties = (AbstractPluginProperties) ((Object[])notification.getBody())[2];

			// The facade is handed to Plugin before Plugin.getInstance is read below.
			Plugin.setFacade(facade);
			ApplicationProxy proxy = (ApplicationProxy) getFacade().retrieveProxy(ApplicationProxy.class);
			proxy.setPluginCode(pluginCode);
			// The cache is initialised right after the plugin code is set and before the plugin
			// and properties are stored.
			proxy.initCache();
			proxy.setPlugin(Plugin.getInstance());
			proxy.setPluginProperties(pluginProperties);
			// Each run registers one more ShutdownHook with the JVM. A new instance is used each
			// time, so Runtime does not reject it as a duplicate.
			addShutDownHook();
		}
		
	    private void addShutDownHook() {
			ShutdownHook shutDownHook = new ShutdownHook();
			Runtime.getRuntime().addShutdownHook(shutDownHook);
		}
		
	}
	
	/**
	 * Needs the proxy's plugin to be set, since the dialog is parented to its application frame.
	 * PrepareInitializeCommand sets that plugin.
	 */
	private static void initBlockDialog(ApplicationProxy proxy){
		BlockDialog blockDialog = new BlockDialog(proxy.getPlugin().getApplicationFrame());
		proxy.setBlockDialog(blockDialog);
	}

	
	/**
	 * Loads the PluginBO through the proxy, then stores it in the proxy, stores its synthesizer
	 * separately and hands it to the Plugin singleton. Last, it creates the block dialog.
	 */
	public static class LoadPluginCommand extends AbstractSimpleCommand {
		
		@Override
	    public void executeCommand( INotification notification )
	    {
			ApplicationProxy applicationProxy = (ApplicationProxy) getFacade().retrieveProxy(ApplicationProxy.class);
			PluginBO pluginBO = applicationProxy.loadPluginBO();
			
			applicationProxy.setPluginBO(pluginBO);
			applicationProxy.setSynthesizerBO(pluginBO.getSynthesizer());
			Plugin.getInstance().setPlugin(pluginBO);

			initBlockDialog(applicationProxy);
		
	    }
	}
	
	/**
	 * Loads the ConfigurationBO through the proxy and stores it there. The context's
	 * SettingsController later reads it.
	 */
	public static class LoadConfigurationCommand extends AbstractSimpleCommand {
		
		@Override
	    public void executeCommand( INotification notification )
	    {
			ApplicationProxy applicationProxy = (ApplicationProxy) getFacade().retrieveProxy(ApplicationProxy.class);
			ConfigurationBO configurationBO = applicationProxy.loadConfigurationBO();
			applicationProxy.setConfiguration(configurationBO);
	    }
	}


	/**
	 * Requires the proxy to already hold the PluginBO, the plugin properties and the
	 * configuration. It creates a fresh PluginContext and attaches it to the PluginBO, replacing
	 * any earlier one.
	 */
	public static class LoadContextCommand extends AbstractSimpleCommand {
		
		@Override
	    public void executeCommand( INotification notification )
	    {
			ApplicationProxy applicationProxy = (ApplicationProxy) getFacade().retrieveProxy(ApplicationProxy.class);
	        PluginContext context = new PluginContext();
	        PluginBO pluginBO = applicationProxy.getPluginBO();
	        pluginBO.setContext(context);
	        // This DumpReceiver is the receiver that SelectMidiInCommand wires to the chosen input
	        // device's transmitter.
	        context.setReceiver(new DumpReceiver( System.out, pluginBO ));
	        context.setDispatcher(new MidiDispatcher(null));
	        
	        // The properties build the synchronization controller for this PluginBO, so
	        // getPluginProperties must not be null here.
	        context.setSynchronizationController(applicationProxy.getPluginProperties().getSynchronizationControllerInstance(pluginBO));
	        context.setSettingsController(new SettingsController( pluginBO, applicationProxy.getConfiguration() ));
	    }
	}

	/**
	 * Registers the context's MidiDispatcher on every parameter held by the Plugin singleton. The
	 * context must already exist, or getContext returns null and this throws.
	 */
	public static class AddParameterDispatcherListenerCommand extends AbstractSimpleCommand {
		
		@Override
	    public void executeCommand( INotification notification )
	    {
			ApplicationProxy applicationProxy = (ApplicationProxy) getFacade().retrieveProxy(ApplicationProxy.class);

	        // The parameters come from the Plugin singleton, not from the proxy's PluginBO.
	        for (ParameterBO param: Plugin.getInstance().getParameters()){
	        	param.add(applicationProxy.getPluginBO().getContext().getDispatcher());
	        }
	    }
	}
}
