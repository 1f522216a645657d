/*
 * Boots the Blofeld plugin inside its host wrapper. The constructor sets two outputs and the
 * unique ID, pauses, logs the class path, and then drives setup through facade notifications.
 * Last, it installs a SysEx patch format and an empty patch file model on the shared Plugin
 * instance. Setup runs in the order shown, with PREPARE_INITIALIZE before INITIALIZE_APPLICATION.
 * The other overrides report the plugin code and return fixed values.
 */
package com.renvatra.waldorf.blofeld;

import com.renvatra.commonvst.puremvc.CommonFacadeConstants;
import com.renvatra.constants.PluginConstants;
import com.renvatra.facade.Plugin;
import com.renvatra.plugin.AbstractPlugin;
import com.renvatra.ui.library.model.PatchFileModel;
import com.renvatra.waldorf.blofeld.patch.format.BlofeldSysExPatchFormat;
import com.renvatra.waldorf.blofeld.puremvc.BlofeldFacade;

import java.io.File;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BlofeldPlugin extends AbstractPlugin {

	private static Logger LOG = LoggerFactory.getLogger(BlofeldPlugin.class);

	public BlofeldPlugin(long wrapper) {
		super(wrapper);
		log("BlofeldPlugin");
		setNumOutputs(2);
		setUniqueID(1114402662);
		setIsLogEnabled(true);
		
		try {
			// Blocks the constructing thread for ten seconds before any initialization; an
			// interrupt is only printed, and construction carries on.
			Thread.sleep(10000);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		
		// Log the entries of the system class path
        String[] urls = System.getProperty("java.class.path").split(File.pathSeparator);

        for(String url: urls){
        	LOG.debug("File URLs: " + url);
        }
		
		Plugin.DEFAULT_INSTALL_FOLDER_NAME = "BlofeldData";
		// PREPARE_INITIALIZE carries the plugin code, this facade and a new properties object. It
		// is sent before INITIALIZE_APPLICATION, which goes through whatever facade
		// Plugin.getInstance() reports.
		BlofeldFacade.getInstance().sendNotification(CommonFacadeConstants.Command.PREPARE_INITIALIZE, new Object[] {PluginConstants.PluginCode.SK_WALDORF_BLOFELD, BlofeldFacade.getInstance(), new BlofeldPluginProperties()});
		
		Plugin.getInstance().getFacade().sendNotification(CommonFacadeConstants.Command.INITIALIZE_APPLICATION);

		// Create and set the default patch file model
		Plugin.getInstance().setSysExPatchFormat(new BlofeldSysExPatchFormat());
		Plugin.getInstance().setPatchFileModel(new PatchFileModel());
	}

	

	@Override
	public PluginConstants.PluginCode getPluginCode() {
		return PluginConstants.PluginCode.SK_WALDORF_BLOFELD;
    }

	@Override
	protected String getConfigFilePath() {
		return null;
	}


	@Override
	public int getNumPrograms() {
		return 0;
	}

	@Override
	public int getProgram() {
		return 0;
	}

	@Override
	public String getProgramName() {
		return null;
	}

	@Override
	public void processReplacing(float[][] inputs, float[][] outputs,
			int sampleFrames) {

	}

	@Override
	public void setProgram(int program) {

	}

	@Override
	public void setProgramName(String name) {

	}
	
	
	
}
