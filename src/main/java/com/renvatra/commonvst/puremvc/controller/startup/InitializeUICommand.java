/*
 * Runs the UI start-up steps as one macro command. Synthesizer banks load first and are marked
 * SYNCHRONOUS. The patch proxy is set up next. The library banks, sessions, patch categories and
 * timbres follow, each marked ASYNCHRONOUS, and control setup comes last.
 * InitLoadSynthesizerBanksCommand adds one event to the ordinary bank load.
 */
package com.renvatra.commonvst.puremvc.controller.startup;

import com.renvatra.commonvst.puremvc.CommonFacadeConstants;
import com.renvatra.commonvst.puremvc.Type;
import com.renvatra.commonvst.puremvc.controller.AbstractMacroCommand;
import com.renvatra.commonvst.puremvc.controller.LoadSynthesizerBanksCommand;

import org.puremvc.java.multicore.interfaces.INotification;

public class InitializeUICommand extends AbstractMacroCommand  {

   /**
    * Initialize the macro command.
    * This is where we add our SubCommands.
    */
	@Override
   protected void initializeMacroCommand() {
	   addSubCommand( CommonFacadeConstants.Command.INIT_LOAD_SYNTHESIZER_BANKS, null, Type.SYNCHRONOUS );
	   // The patch proxy is set up after the banks step and before the steps marked ASYNCHRONOUS.
	   addSubCommand(CommonFacadeConstants.Command.INITIALIZE_PATCH_PROXY );
	   addSubCommand(CommonFacadeConstants.Command.LOAD_LIBRARY_BANKS, null, Type.ASYNCHRONOUS);
	   addSubCommand(CommonFacadeConstants.Command.LOAD_SESSIONS, null, Type.ASYNCHRONOUS);
	   addSubCommand(CommonFacadeConstants.Command.LOAD_PATCH_CATEGORIES , null, Type.ASYNCHRONOUS); 
	   addSubCommand(CommonFacadeConstants.Command.LOAD_TIMBRES, null, Type.ASYNCHRONOUS); 
	   addSubCommand(CommonFacadeConstants.Command.INIT_CONTROLS, Type.ASYNCHRONOUS);
   }

	
	/**
	 * Behaves as LoadSynthesizerBanksCommand and then sends INIT_SYNTHESIZER_LIBRARY.
	 */
	public static class InitLoadSynthesizerBanksCommand extends LoadSynthesizerBanksCommand{
		
		@Override
		public void executeCommand(INotification notification) {
			// The base bank load runs to completion first, so INIT_SYNTHESIZER_LIBRARY is sent
			// only after it returns without throwing.
			super.executeCommand(notification);
			sendNotification( CommonFacadeConstants.Event.INIT_SYNTHESIZER_LIBRARY );
			
		}

	}

}
