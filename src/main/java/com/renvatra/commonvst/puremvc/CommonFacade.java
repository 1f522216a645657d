/*
 * Wires the application's shared model, view and controller parts together by overriding three
 * inherited initialization hooks of AbstractFacade. initializeView pairs mediator classes with the
 * Swing component classes they work with, initializeModel registers the data proxies, and
 * initializeController binds each constant from CommonFacadeConstants.Command to the command class
 * that handles it. Each override calls its super implementation before adding its own entries, so
 * whatever AbstractFacade sets up is in place first. The class keeps no state of its own beyond a
 * logger; everything is handed to the inherited registration methods. A concrete subclass can
 * extend any hook the same way, by overriding it and calling super.
 */
package com.renvatra.commonvst.puremvc;

import com.renvatra.commonvst.puremvc.controller.library.ReplaceLibraryPatchWithSynthCommand;

import com.renvatra.commonvst.puremvc.CommonFacadeConstants.Command;
import com.renvatra.commonvst.puremvc.controller.AssociateInputOrphanReceiversCommand;
import com.renvatra.commonvst.puremvc.controller.CheckMidiActive;
import com.renvatra.commonvst.puremvc.controller.LoadDroppedFilesCommand;
import com.renvatra.commonvst.puremvc.controller.LoadLibraryBanksCommand;
import com.renvatra.commonvst.puremvc.controller.LoadMidiCommand;
import com.renvatra.commonvst.puremvc.controller.LoadModulationsCommand;
import com.renvatra.commonvst.puremvc.controller.LoadPatchCategoriesCommand;
import com.renvatra.commonvst.puremvc.controller.LoadPropertiesCommand;
import com.renvatra.commonvst.puremvc.controller.LoadSessionsCommand;
import com.renvatra.commonvst.puremvc.controller.LoadSynthesizerBanksCommand;
import com.renvatra.commonvst.puremvc.controller.LoadSynthesizerCategoriesCommand;
import com.renvatra.commonvst.puremvc.controller.LoadSysExCommand;
import com.renvatra.commonvst.puremvc.controller.LoadTimbresCommand;
import com.renvatra.commonvst.puremvc.controller.LoadUserBanksCommand;
import com.renvatra.commonvst.puremvc.controller.PerformMidiCheckCommand;
import com.renvatra.commonvst.puremvc.controller.SaveBankCommand;
import com.renvatra.commonvst.puremvc.controller.SaveDeviceCommand;
import com.renvatra.commonvst.puremvc.controller.SavePatchCategoryCommand;
import com.renvatra.commonvst.puremvc.controller.SavePatchCommand;
import com.renvatra.commonvst.puremvc.controller.SavePatchListCommand;
import com.renvatra.commonvst.puremvc.controller.SaveSessionCommand;
import com.renvatra.commonvst.puremvc.controller.SaveTimbreCommand;
import com.renvatra.commonvst.puremvc.controller.SetUserPropertyCommand;
import com.renvatra.commonvst.puremvc.controller.SynchronizationTimeoutCommand;
import com.renvatra.commonvst.puremvc.controller.UpdatePinnedPatchCommand;
import com.renvatra.commonvst.puremvc.controller.WaitAndNotifyCommand;
import com.renvatra.commonvst.puremvc.controller.WaitBeforeTriggerCommand;
import com.renvatra.commonvst.puremvc.controller.controls.InitControlsCommand;
import com.renvatra.commonvst.puremvc.controller.controls.SaveControlCommand;
import com.renvatra.commonvst.puremvc.controller.controls.SelectControlImageCommand;
import com.renvatra.commonvst.puremvc.controller.controls.UpdateControlValueCommand;
import com.renvatra.commonvst.puremvc.controller.controls.UpdateListValueCommand;
import com.renvatra.commonvst.puremvc.controller.controls.UpdatePotentiometerValueCommand;
import com.renvatra.commonvst.puremvc.controller.controls.UpdateSwitchValueCommand;
import com.renvatra.commonvst.puremvc.controller.dump.BankDumpCommand;
import com.renvatra.commonvst.puremvc.controller.dump.CreateBankCommand;
import com.renvatra.commonvst.puremvc.controller.dump.FinalizeFirstTimeSyncCommand;
import com.renvatra.commonvst.puremvc.controller.dump.ImportPatchCommand;
import com.renvatra.commonvst.puremvc.controller.dump.PerformFirstTimeSyncCommand;
import com.renvatra.commonvst.puremvc.controller.dump.SaveBankDumpPatchBankCommand;
import com.renvatra.commonvst.puremvc.controller.dump.SaveFullDumpPatchBankCommand;
import com.renvatra.commonvst.puremvc.controller.library.AddPatchesToLibraryCommand;
import com.renvatra.commonvst.puremvc.controller.library.ChooserWritePatchCommand;
import com.renvatra.commonvst.puremvc.controller.library.DeleteBankCommand;
import com.renvatra.commonvst.puremvc.controller.library.DeleteBanksCommand;
import com.renvatra.commonvst.puremvc.controller.library.DeleteCategoriesCommand;
import com.renvatra.commonvst.puremvc.controller.library.DeleteCategoryCommand;
import com.renvatra.commonvst.puremvc.controller.library.DeletePatchCommand;
import com.renvatra.commonvst.puremvc.controller.library.DeletePatchesCommand;
import com.renvatra.commonvst.puremvc.controller.library.DeleteSessionCommand;
import com.renvatra.commonvst.puremvc.controller.library.DeleteSessionsCommand;
import com.renvatra.commonvst.puremvc.controller.library.DeleteTimbreCommand;
import com.renvatra.commonvst.puremvc.controller.library.DeleteTimbresCommand;
import com.renvatra.commonvst.puremvc.controller.library.ExportLibraryFileSelectedPatchesCommand;
import com.renvatra.commonvst.puremvc.controller.library.ExportPatchListCommand;
import com.renvatra.commonvst.puremvc.controller.library.ExportPatchesToSysExCommand;
import com.renvatra.commonvst.puremvc.controller.library.LibraryFilePatchWriteCommand;
import com.renvatra.commonvst.puremvc.controller.library.LibraryPatchesWriteCommand;
import com.renvatra.commonvst.puremvc.controller.library.LibraryProcessBankCheckedCommand;
import com.renvatra.commonvst.puremvc.controller.library.LibraryProcessCategoryCheckedCommand;
import com.renvatra.commonvst.puremvc.controller.library.LibraryProcessSessionCheckedCommand;
import com.renvatra.commonvst.puremvc.controller.library.LibraryProcessTimbreCheckedCommand;
import com.renvatra.commonvst.puremvc.controller.library.LoadLibraryPatchesCommand;
import com.renvatra.commonvst.puremvc.controller.library.RemovePatchesFromLibraryCommand;
import com.renvatra.commonvst.puremvc.controller.library.RequestLibraryDestinationPatchDumpCommand;
import com.renvatra.commonvst.puremvc.controller.midi.LoadMidiDevicesCommand;
import com.renvatra.commonvst.puremvc.controller.midi.ResetOutputDeviceCommand;
import com.renvatra.commonvst.puremvc.controller.midi.SendParameterToSynthCommand;
import com.renvatra.commonvst.puremvc.controller.midi.SendPatchCommand;
import com.renvatra.commonvst.puremvc.controller.midi.SendPatchToBufferCommand;
import com.renvatra.commonvst.puremvc.controller.modulation.UpdateGlobalModulationInfoCommand;
import com.renvatra.commonvst.puremvc.controller.modulation.UpdateModulationInfoCommand;
import com.renvatra.commonvst.puremvc.controller.settings.LoadSettingsCommand;
import com.renvatra.commonvst.puremvc.controller.settings.SelectMasterMidiInCommand;
import com.renvatra.commonvst.puremvc.controller.settings.SelectMidiChannelCommand;
import com.renvatra.commonvst.puremvc.controller.settings.SelectMidiInCommand;
import com.renvatra.commonvst.puremvc.controller.settings.SelectMidiOutCommand;
import com.renvatra.commonvst.puremvc.controller.settings.SelectMidiThruCommand;
import com.renvatra.commonvst.puremvc.controller.startup.BuildEditPatchCommand;
import com.renvatra.commonvst.puremvc.controller.startup.InitializeApplicationCommand;
import com.renvatra.commonvst.puremvc.controller.startup.InitializePatchProxyCommand;
import com.renvatra.commonvst.puremvc.controller.startup.InitializeUICommand;
import com.renvatra.commonvst.puremvc.model.AbstractSynchronizationWizardProxy;
import com.renvatra.commonvst.puremvc.model.BankDumpProxy;
import com.renvatra.commonvst.puremvc.model.BankProxy;
import com.renvatra.commonvst.puremvc.model.BlockDialogProxy;
import com.renvatra.commonvst.puremvc.model.MidiProxy;
import com.renvatra.commonvst.puremvc.model.PatchProxy;
import com.renvatra.commonvst.puremvc.model.SessionProxy;
import com.renvatra.commonvst.puremvc.model.SettingsProxy;
import com.renvatra.commonvst.puremvc.model.SynthesizerProxy;
import com.renvatra.commonvst.puremvc.model.TimbreProxy;
import com.renvatra.commonvst.puremvc.model.TopScreenProxy;
import com.renvatra.commonvst.puremvc.model.UIProxy;
import com.renvatra.commonvst.puremvc.model.builder.ControlBuilderContextMenuProxy;
import com.renvatra.commonvst.puremvc.model.controls.ImageComboProxy;
import com.renvatra.commonvst.puremvc.model.controls.MoveableControlProxy;
import com.renvatra.commonvst.puremvc.model.controls.MoveablePanelProxy;
import com.renvatra.commonvst.puremvc.model.library.LibrarianInformationPanelProxy;
import com.renvatra.commonvst.puremvc.model.library.LibrarianProxy;
import com.renvatra.commonvst.puremvc.model.library.LibrarySynthesizerProxy;
import com.renvatra.commonvst.puremvc.model.startup.ApplicationProxy;
import com.renvatra.commonvst.puremvc.view.ApplicationUIMediator;
import com.renvatra.commonvst.puremvc.view.BlockDialogMediator;
import com.renvatra.commonvst.puremvc.view.FileChooserMediator;
import com.renvatra.commonvst.puremvc.view.NotificationPanelMediator;
import com.renvatra.commonvst.puremvc.view.PatchChooserDialogMediator;
import com.renvatra.commonvst.puremvc.view.PinCollapsiblePanelMediator;
import com.renvatra.commonvst.puremvc.view.PinPanelDetailMediator;
import com.renvatra.commonvst.puremvc.view.SavePopUpMenuMediator;
import com.renvatra.commonvst.puremvc.view.SettingsPanelMediator;
import com.renvatra.commonvst.puremvc.view.builder.ControlBuilderContextMenuMediator;
import com.renvatra.commonvst.puremvc.view.builder.JGroupPanelMediator;
import com.renvatra.commonvst.puremvc.view.controls.ImageComboMediator;
import com.renvatra.commonvst.puremvc.view.controls.MoveableControlMediator;
import com.renvatra.commonvst.puremvc.view.controls.MoveablePanelMediator;
import com.renvatra.commonvst.puremvc.view.library.LibrarianBankInformationPanelMediator;
import com.renvatra.commonvst.puremvc.view.library.LibrarianFactoryBankInformationPanelMediator;
import com.renvatra.commonvst.puremvc.view.library.LibrarianMainInformationPanelMediator;
import com.renvatra.commonvst.puremvc.view.library.LibrarianPatchInformationPanelMediator;
import com.renvatra.commonvst.puremvc.view.library.LibrarianSyncInformationPanelMediator;
import com.renvatra.commonvst.puremvc.view.library.LibrarianToolsInformationPanelMediator;
import com.renvatra.commonvst.puremvc.view.library.LibraryBankContextMenuMediator;
import com.renvatra.commonvst.puremvc.view.library.LibraryCategoryContextMenuMediator;
import com.renvatra.commonvst.puremvc.view.library.LibrarySessionContextMenuMediator;
import com.renvatra.commonvst.puremvc.view.library.LibrarySynthesizerPanelMediator;
import com.renvatra.commonvst.puremvc.view.library.LibraryTimbreContextMenuMediator;
import com.renvatra.commonvst.puremvc.view.library.RatingPanelMediator;
import com.renvatra.plugin.AbstractPluginUI;
import com.renvatra.ui.PinCollapsiblePanel;
import com.renvatra.ui.PinPanelDetail;
import com.renvatra.ui.builder.ControlBuilderContextMenu;
import com.renvatra.ui.controls.ImageCombo;
import com.renvatra.ui.controls.MoveableControl;
import com.renvatra.ui.controls.MoveablePanel;
import com.renvatra.ui.controls.NotificationPanel;
import com.renvatra.ui.dialogs.BlockDialog;
import com.renvatra.ui.dialogs.PatchChooserDialog;
import com.renvatra.ui.library.LibrarianBankInformationPanel;
import com.renvatra.ui.library.LibrarianFactoryBankInformationPanel;
import com.renvatra.ui.library.LibrarianMainInformationPanel;
import com.renvatra.ui.library.LibrarianPatchInformationPanel;
import com.renvatra.ui.library.LibrarianSyncInformationPanel;
import com.renvatra.ui.library.LibrarianToolsInformationPanel;
import com.renvatra.ui.library.LibraryBankContextMenu;
import com.renvatra.ui.library.LibraryCategoryContextMenu;
import com.renvatra.ui.library.LibrarySessionContextMenu;
import com.renvatra.ui.library.LibraryTimbreContextMenu;
import com.renvatra.ui.library.RatingPanel;
import com.renvatra.ui.menu.SavePopUpMenu;
import com.renvatra.ui.panels.JGroupPanel;
import com.renvatra.ui.panels.LibrarySynthesizerPanel;
import com.renvatra.ui.panels.SettingsPanel;

import javax.swing.JFileChooser;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Declared abstract, so only a subclass is ever instantiated. It declares no abstract methods of
 * its own and works entirely by extending the inherited hooks, which a subclass can extend again
 * by overriding them and calling super.
 */
public abstract class CommonFacade extends AbstractFacade
{
	/**
	 * SLF4J logger bound to this class. Being static, it is shared by every facade instance,
	 * whichever subclass created it.
	 */
	private static Logger LOG = LoggerFactory.getLogger(CommonFacade.class);

	/**
	 * The key is passed to AbstractFacade unchanged. The constructor registers nothing itself and
	 * leaves all mediator, proxy and command wiring to the overrides below.
	 */
	public CommonFacade(String key)
	{
		super(key);
	}
	
	@Override
	protected void initializeView()
	{
		// Calling super first lets AbstractFacade run its own view setup before the pairs below
		// are added. Leaving the call out would skip whatever the base class prepares there.
		super.initializeView();
		
		// Each call hands the inherited mapMediator a mediator class followed by the component
		// class it is paired with. A new kind of panel or menu needs one such pair added here.
		mapMediator(SavePopUpMenuMediator.class, SavePopUpMenu.class);
		// The component type here is the library's JFileChooser itself rather than one of the
		// project's own UI classes, so this pairing is keyed on a standard Swing type.
		mapMediator(FileChooserMediator.class,JFileChooser.class);
		// AbstractPluginUI comes from the plugin package rather than from the ui packages used by
		// the other pairings, and it is paired with the application-level mediator.
		mapMediator(ApplicationUIMediator.class,AbstractPluginUI.class);
		mapMediator(LibrarySynthesizerPanelMediator.class,LibrarySynthesizerPanel.class);
		mapMediator(SettingsPanelMediator.class,SettingsPanel.class);
		mapMediator(PatchChooserDialogMediator.class,PatchChooserDialog.class);
		mapMediator(NotificationPanelMediator.class,NotificationPanel.class);
		mapMediator(RatingPanelMediator.class,RatingPanel.class);
		// Each of the six librarian information panels (main, patch, tools, sync, bank and factory
		// bank) gets its own mediator rather than sharing one, so a new panel type needs its own
		// pair.
		mapMediator(LibrarianMainInformationPanelMediator.class,LibrarianMainInformationPanel.class);
		mapMediator(LibrarianPatchInformationPanelMediator.class,LibrarianPatchInformationPanel.class);
		mapMediator(LibrarianToolsInformationPanelMediator.class,LibrarianToolsInformationPanel.class);
		mapMediator(LibrarianSyncInformationPanelMediator.class,LibrarianSyncInformationPanel.class);
		mapMediator(LibrarianBankInformationPanelMediator.class,LibrarianBankInformationPanel.class);
		mapMediator(LibrarianFactoryBankInformationPanelMediator.class,LibrarianFactoryBankInformationPanel.class);
		// The four library context menus cover banks, sessions, categories and timbres. These are
		// the same four kinds that the DELETE_ and LIBRARY_PROCESS_*_CHECKED commands in
		// initializeController act on.
		mapMediator(LibraryBankContextMenuMediator.class,LibraryBankContextMenu.class);
		mapMediator(LibrarySessionContextMenuMediator.class,LibrarySessionContextMenu.class);
		mapMediator(LibraryCategoryContextMenuMediator.class,LibraryCategoryContextMenu.class);
		mapMediator(LibraryTimbreContextMenuMediator.class,LibraryTimbreContextMenu.class);
		// The moveable control, image combo, moveable panel and control builder menu mediators
		// have proxies of matching names in initializeModel, so changing one of these controls
		// usually involves both lists.
		mapMediator(MoveableControlMediator.class,MoveableControl.class);
		mapMediator(ImageComboMediator.class,ImageCombo.class);
		mapMediator(MoveablePanelMediator.class,MoveablePanel.class);
		mapMediator(ControlBuilderContextMenuMediator.class,ControlBuilderContextMenu.class);
		mapMediator(JGroupPanelMediator.class,JGroupPanel.class);
		// BlockDialog likewise has a BlockDialogProxy registered in initializeModel.
		mapMediator(BlockDialogMediator.class,BlockDialog.class);
		// The two pin panels pair with the pinned-patch handling that UPDATE_PINNED_PATCH wires up
		// at the end of initializeController.
		mapMediator(PinCollapsiblePanelMediator.class,PinCollapsiblePanel.class);
		mapMediator(PinPanelDetailMediator.class,PinPanelDetail.class);
	}

	@Override
	protected void initializeModel()
	{
		// Super runs first, so proxies that AbstractFacade registers exist before the ones added
		// below.
		super.initializeModel();

		// Most proxies go through the one-argument registerProxy, which takes only the class. They
		// are registered in the order listed.
		registerProxy(UIProxy.class);
		// This is the only proxy here registered with an explicit name string. Code that retrieves
		// it has to ask for that same string, and renaming it here means changing those lookups
		// too.
		registerProxy(AbstractSynchronizationWizardProxy.class,"SYNCHRONIZATION_PROXY");
		registerProxy(BankDumpProxy.class);
		registerProxy(LibrarySynthesizerProxy.class);
		registerProxy(SynthesizerProxy.class);
		registerProxy(SettingsProxy.class);
		// The patch proxy is registered here, and the INITIALIZE_PATCH_PROXY command is bound
		// separately in initializeController.
		registerProxy(PatchProxy.class);
		registerProxy(LibrarianProxy.class);
		registerProxy(BankProxy.class);
		registerProxy(SessionProxy.class);
		registerProxy(TimbreProxy.class);
		registerProxy(LibrarianInformationPanelProxy.class);
		registerProxy(MoveableControlProxy.class);
		registerProxy(MoveablePanelProxy.class);
		registerProxy(ImageComboProxy.class);
		// ApplicationProxy sits in the model.startup package, next to the startup commands in
		// controller.startup that are bound in initializeController.
		registerProxy(ApplicationProxy.class);
		registerProxy(ControlBuilderContextMenuProxy.class);
		registerProxy(BlockDialogProxy.class);
		// MidiProxy sits alongside the MIDI device, channel and check commands that
		// initializeController binds.
		registerProxy(MidiProxy.class);
		registerProxy(TopScreenProxy.class);
	}

	@Override
	protected void initializeController()
	{
		// Super runs first, so AbstractFacade's own command bindings are registered before these.
		super.initializeController();

		// No Command constant is bound twice in this method, so every new command needs its own
		// constant. This first group brings outside data in: SysEx, MIDI, dropped files and
		// properties.
		registerCommand(Command.LOAD_SYSEX,LoadSysExCommand.class);
		registerCommand(Command.LOAD_MIDI,LoadMidiCommand.class);
		registerCommand(Command.LOAD_DROPPED_FILES,LoadDroppedFilesCommand.class);
		registerCommand(Command.SET_USER_PROPERTY,SetUserPropertyCommand.class);
		registerCommand(Command.LOAD_PROPERTIES,LoadPropertiesCommand.class);

		// Both full-dump steps are handled by top-level classes in the dump package rather than by
		// classes nested in the sync commands.
		registerCommand(Command.FULL_DUMP_CREATE_BANK,CreateBankCommand.class);
		registerCommand(Command.FULL_DUMP_IMPORT_PATCH,ImportPatchCommand.class);

		// Resetting the output device is handled in the midi package, apart from the device
		// selection commands bound further down.
		registerCommand(Command.RESET_OUTPUT_DEVICE,ResetOutputDeviceCommand.class);

		//first time sync
		registerCommand(Command.ACTIVATE_SYNCHRONIZATION_MODE,PerformFirstTimeSyncCommand.ActivateSynchronizationModeCommand.class);
		// Synchronization steps are split between nested classes. The ACTIVATE_ steps are nested
		// in PerformFirstTimeSyncCommand, and their DISABLE_ counterparts for the same mode and
		// the same full-dump receiver are nested in FinalizeFirstTimeSyncCommand.
		registerCommand(Command.DISABLE_SYNCHRONIZATION_MODE,FinalizeFirstTimeSyncCommand.DisableSynchronizationModeCommand.class);
		registerCommand(Command.ACTIVATE_FULL_DUMP_RECEIVER,PerformFirstTimeSyncCommand.ActivateFullDumpReceiverCommand.class);
		registerCommand(Command.DISABLE_FULL_DUMP_RECEIVER,FinalizeFirstTimeSyncCommand.DisableFullDumpReceiverCommand.class);
		// Counting patches, requesting the full dump and processing each received patch are
		// handled by further classes nested in PerformFirstTimeSyncCommand.
		registerCommand(Command.CALCULATE_TOTAL_PATCH_COUNT,PerformFirstTimeSyncCommand.CalculateTotalPatchCountCommand.class);
		registerCommand(Command.REQUEST_FULL_DUMP,PerformFirstTimeSyncCommand.RequestFullDumpCommand.class);
		registerCommand(Command.PROCESS_FULL_DUMP_PATCH,PerformFirstTimeSyncCommand.ProcessFullDumpPatchCommand.class);
		// Full-dump and bank-dump results are saved by two separate top-level commands, each keyed
		// by its own constant.
		registerCommand(Command.SAVE_FULL_DUMP_PATCH_BANK,SaveFullDumpPatchBankCommand.class);
		registerCommand(Command.SAVE_BANK_DUMP_PATCH_BANK,SaveBankDumpPatchBankCommand.class);
		// The timeout handler lives in the general controller package rather than in the dump
		// package.
		registerCommand(Command.SYNCHRONIZATION_TIMEOUT,SynchronizationTimeoutCommand.class);
		// The outer FinalizeFirstTimeSyncCommand handles the finalize step itself, while its
		// nested classes handle the two disable steps bound above.
		registerCommand(Command.FINALIZE_FIRST_TIME_SYNC,FinalizeFirstTimeSyncCommand.class);
		
		// Deletion comes in collection and single-item pairs for banks, sessions, categories,
		// timbres and patches, giving ten constants bound to ten distinct classes.
		registerCommand(Command.DELETE_BANKS,DeleteBanksCommand.class);
		registerCommand(Command.DELETE_BANK,DeleteBankCommand.class);
		registerCommand(Command.DELETE_SESSIONS,DeleteSessionsCommand.class);
		registerCommand(Command.DELETE_SESSION,DeleteSessionCommand.class);
		registerCommand(Command.DELETE_CATEGORIES,DeleteCategoriesCommand.class);
		registerCommand(Command.DELETE_CATEGORY,DeleteCategoryCommand.class);
		registerCommand(Command.DELETE_TIMBRES,DeleteTimbresCommand.class);
		registerCommand(Command.DELETE_TIMBRE,DeleteTimbreCommand.class);
		registerCommand(Command.DELETE_PATCH,DeletePatchCommand.class);
		registerCommand(Command.DELETE_PATCHES,DeletePatchesCommand.class);
		
		//Import bank
		registerCommand(Command.CALCULATE_BANK_PATCH_COUNT,BankDumpCommand.CalculateBankPatchCountCommand.class);
		// As with the first-time sync, the bank import uses one outer class for the overall step
		// (PERFORM_BANK_SYNC) and nested classes of BankDumpCommand for counting, dumping and
		// importing.
		registerCommand(Command.PERFORM_BANK_SYNC,BankDumpCommand.class);
		registerCommand(Command.DUMP_BANKS,BankDumpCommand.DumpBanks.class);
		registerCommand(Command.IMPORT_BANK,BankDumpCommand.ImportBank.class);
		

		// Delayed triggering has its own constant and class, separate from WAIT_AND_NOTIFY, which
		// is bound further down.
		registerCommand(Command.WAIT_BEFORE_TRIGGER,WaitBeforeTriggerCommand.class);

		// SAVE_CONTROL comes from the controls package, while the patch, bank, session, category
		// and timbre saves below come from the general controller package.
		registerCommand(Command.SAVE_CONTROL,SaveControlCommand.class);
		//PatchCommands
		registerCommand(Command.SAVE_PATCH,SavePatchCommand.class);
		// The save commands cover the patch list and the same four library kinds as the delete
		// commands, each under its own constant.
		registerCommand(Command.SAVE_PATCH_LIST,SavePatchListCommand.class);
		registerCommand(Command.SAVE_BANK,SaveBankCommand.class);
		registerCommand(Command.SAVE_SESSION,SaveSessionCommand.class);
		registerCommand(Command.SAVE_PATCH_CATEGORY,SavePatchCategoryCommand.class);
		registerCommand(Command.SAVE_TIMBRE,SaveTimbreCommand.class);
		
		// INITIALIZE_APPLICATION and INITIALIZE_UI go to the outer startup classes. The five
		// constants that follow go to classes nested inside InitializeApplicationCommand.
		registerCommand(Command.INITIALIZE_APPLICATION,InitializeApplicationCommand.class);
		registerCommand(Command.INITIALIZE_UI,InitializeUICommand.class);

		registerCommand(Command.PREPARE_INITIALIZE,InitializeApplicationCommand.PrepareInitializeCommand.class);
		registerCommand(Command.LOAD_PLUGIN,InitializeApplicationCommand.LoadPluginCommand.class);
		registerCommand(Command.LOAD_CONFIGURATION,InitializeApplicationCommand.LoadConfigurationCommand.class);
		registerCommand(Command.LOAD_CONTEXT,InitializeApplicationCommand.LoadContextCommand.class);
		registerCommand(Command.ADD_PARAMETER_DISPATCHER,InitializeApplicationCommand.AddParameterDispatcherListenerCommand.class);
		// INIT_LOAD_SYNTHESIZER_BANKS is nested in InitializeUICommand. It is a different constant
		// and class from LOAD_SYNTHESIZER_BANKS, which is bound below to the top-level
		// LoadSynthesizerBanksCommand.
		registerCommand(Command.INIT_LOAD_SYNTHESIZER_BANKS,InitializeUICommand.InitLoadSynthesizerBanksCommand.class);
		registerCommand(Command.LOAD_SYNTHESIZER_CATEGORIES,LoadSynthesizerCategoriesCommand.class);
	    // Building the edit patch and loading modulations are bound here next to the startup
	    // commands, each under its own constant.
	    registerCommand(Command.BUILD_EDIT_PATCH,BuildEditPatchCommand.class);
        registerCommand(Command.LOAD_MODULATIONS,LoadModulationsCommand.class);

		// PERFORM_MIDI_CHECK and MIDI_CHECK are separate constants bound to different classes.
		// CheckMidiActive is registered the same way as the others, despite lacking the Command
		// suffix.
		registerCommand(Command.PERFORM_MIDI_CHECK,PerformMidiCheckCommand.class);
		registerCommand(Command.MIDI_CHECK,CheckMidiActive.class);
		registerCommand(Command.ASSOCIATE_INPUT_ORPHAN_RECEIVERS,AssociateInputOrphanReceiversCommand.class);
		// Sending a patch and sending it to a buffer are kept apart, each with its own constant
		// and command class in the midi package.
		registerCommand(Command.SEND_PATCH,SendPatchCommand.class);
		registerCommand(Command.SEND_PATCH_TO_BUFFER,SendPatchToBufferCommand.class);
	   
        // Listing MIDI devices is bound on its own, ahead of the settings commands that select
        // among them.
        registerCommand(Command.LOAD_MIDI_DEVICES,LoadMidiDevicesCommand.class);

        // The five SELECT_ constants each map to their own class in the settings package: input,
        // output, thru, channel and master input.
        registerCommand(Command.SELECT_MIDI_IN,SelectMidiInCommand.class);
        registerCommand(Command.SELECT_MIDI_OUT,SelectMidiOutCommand.class);
        registerCommand(Command.SELECT_MIDI_THRU,SelectMidiThruCommand.class);
        registerCommand(Command.SELECT_MIDI_CHANNEL,SelectMidiChannelCommand.class);
        registerCommand(Command.SELECT_MASTER_MIDI_IN,SelectMasterMidiInCommand.class);
        // Saving the device is handled by the general controller package, while loading settings
        // stays in the settings package.
        registerCommand(Command.SAVE_DEVICE,SaveDeviceCommand.class);
        registerCommand(Command.LOAD_SETTINGS,LoadSettingsCommand.class);
		// Patch proxy setup and the six LOAD_ commands for synthesizer, user and library banks,
		// sessions, categories and timbres are each bound to a separate top-level class.
		registerCommand(Command.INITIALIZE_PATCH_PROXY,InitializePatchProxyCommand.class);
		registerCommand(Command.LOAD_SYNTHESIZER_BANKS,LoadSynthesizerBanksCommand.class);
		registerCommand(Command.LOAD_USER_BANKS,LoadUserBanksCommand.class);
		registerCommand(Command.LOAD_LIBRARY_BANKS,LoadLibraryBanksCommand.class);
		registerCommand(Command.LOAD_SESSIONS,LoadSessionsCommand.class);
		registerCommand(Command.LOAD_PATCH_CATEGORIES,LoadPatchCategoriesCommand.class);
		registerCommand(Command.LOAD_TIMBRES,LoadTimbresCommand.class);
		// The library write, export and load commands below all come from the library package. The
		// replace-with-synth command is imported separately at the top, but it comes from the same
		// package.
		registerCommand(Command.LIBRARY_FILE_PATCH_WRITE,LibraryFilePatchWriteCommand.class);
		registerCommand(Command.REQUEST_LIBRARY_DESTINATION_PATCH_DUMP,RequestLibraryDestinationPatchDumpCommand.class);
		registerCommand(Command.CHOOSER_WRITE_PATCH,ChooserWritePatchCommand.class);
		registerCommand(Command.ADD_PATCHES_TO_LIBRARY,AddPatchesToLibraryCommand.class);
		registerCommand(Command.REMOVE_PATCHES_FROM_LIBRARY,RemovePatchesFromLibraryCommand.class);
		registerCommand(Command.EXPORT_LIBRARY_FILE_SELECTED_PATCHES,ExportLibraryFileSelectedPatchesCommand.class);
		registerCommand(Command.EXPORT_SELECTED_PATCHES_TO_SYSEX,ExportPatchesToSysExCommand.class);
		registerCommand(Command.EXPORT_SELECTED_PATCH_LIST,ExportPatchListCommand.class);
		registerCommand(Command.LOAD_LIBRARY_PATCHES,LoadLibraryPatchesCommand.class);
		// Replacing a library patch with the synthesizer's version is bound under its own
		// constant, apart from the two library write commands around it.
		registerCommand(Command.LIBRARY_PATCH_REPLACE_WITH_SYNTH,ReplaceLibraryPatchWithSynthCommand.class);
		registerCommand(Command.LIBRARY_PATCHES_WRITE,LibraryPatchesWriteCommand.class);
		// The four LIBRARY_PROCESS_*_CHECKED commands match the bank, category, session and timbre
		// context menus mapped in initializeView.
		registerCommand(Command.LIBRARY_PROCESS_BANK_CHECKED,LibraryProcessBankCheckedCommand.class);
		registerCommand(Command.LIBRARY_PROCESS_CATEGORY_CHECKED,LibraryProcessCategoryCheckedCommand.class);
		registerCommand(Command.LIBRARY_PROCESS_SESSION_CHECKED,LibraryProcessSessionCheckedCommand.class);
		registerCommand(Command.LIBRARY_PROCESS_TIMBRE_CHECKED,LibraryProcessTimbreCheckedCommand.class);
		// WAIT_AND_NOTIFY is a general utility command, kept separate from WAIT_BEFORE_TRIGGER.
		registerCommand(Command.WAIT_AND_NOTIFY,WaitAndNotifyCommand.class);

		// Control commands combine one generic UPDATE_CONTROL_VALUE with type-specific updates for
		// potentiometers, lists and switches, each under its own constant.
		registerCommand(Command.INIT_CONTROLS,InitControlsCommand.class);
		registerCommand(Command.SELECT_CONTROL_IMAGE,SelectControlImageCommand.class);
		registerCommand(Command.UPDATE_CONTROL_VALUE,UpdateControlValueCommand.class);
		registerCommand(Command.UPDATE_POTENTIOMETER_VALUE,UpdatePotentiometerValueCommand.class);
		registerCommand(Command.UPDATE_LIST_VALUE,UpdateListValueCommand.class);
		registerCommand(Command.UPDATE_SWITCH_VALUE,UpdateSwitchValueCommand.class);

		// Sending a single parameter to the synthesizer is bound apart from SEND_PATCH, alongside
		// the modulation info updates.
		registerCommand(Command.SEND_PARAMETER_TO_SYNTH,SendParameterToSynthCommand.class);
		registerCommand(Command.UPDATE_MODULATION_INFO,UpdateModulationInfoCommand.class);
        registerCommand(Command.UPDATE_GLOBAL_MODULATION_INFO,UpdateGlobalModulationInfoCommand.class);
		// This is the last binding in the method. It pairs with the pin panel mediators mapped in
		// initializeView.
		registerCommand(Command.UPDATE_PINNED_PATCH,UpdatePinnedPatchCommand.class);
	}

	@Override
	protected void postInitialize()
	{
		// Adds nothing beyond the inherited behaviour. A subclass overriding this hook should
		// still call super so that the call chain reaches AbstractFacade.
		super.postInitialize();
	}
}
