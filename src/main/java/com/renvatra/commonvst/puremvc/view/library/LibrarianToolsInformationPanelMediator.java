/*
 * Keeps the library tool buttons in step with the current patch selection and turns their clicks
 * into commands. Button clicks come back as events into handleNotification, which either acts on
 * the selection held by LibrarianInformationPanelProxy or opens a dialog. Dialogs report their
 * result later as another event that this same switch handles, so most actions take two
 * notifications: one to open the dialog and one to receive the choice. Selection and library
 * changes call updateTools, which sets each button's enabled state and label from how many patches
 * are selected and how the single selected patch compares with the synthesizer.
 */
package com.renvatra.commonvst.puremvc.view.library;

import com.renvatra.beans.NotificationBean;
import com.renvatra.commonvst.puremvc.CommonFacadeConstants.Command;
import com.renvatra.commonvst.puremvc.CommonFacadeConstants.Event;
import com.renvatra.commonvst.puremvc.Type;
import com.renvatra.commonvst.puremvc.model.BankProxy;
import com.renvatra.commonvst.puremvc.model.PatchProxy;
import com.renvatra.commonvst.puremvc.model.library.LibrarianInformationPanelProxy;
import com.renvatra.commonvst.puremvc.model.library.LibrarySynthesizerProxy;
import com.renvatra.commonvst.puremvc.model.startup.ApplicationProxy;
import com.renvatra.commonvst.puremvc.view.AbstractMediator;
import com.renvatra.enums.UserProperty;
import com.renvatra.facade.Plugin;
import com.renvatra.hibernate.bo.BankBO;
import com.renvatra.hibernate.bo.PatchBO;
import com.renvatra.hibernate.bo.SynthBO;
import com.renvatra.hibernate.bo.UserPropertyBO;
import com.renvatra.library.beans.BankAndPatchNumberBean;
import com.renvatra.ui.dialogs.PatchChooserDialog;
import com.renvatra.ui.enums.NotificationType;
import com.renvatra.ui.library.LibrarianToolsInformationPanel;
import com.renvatra.ui.library.controllers.SynchronizationController;
import com.renvatra.utils.UserPropertiesUtils;
import com.renvatra.utils.ViewUtils;

import java.awt.BorderLayout;
import java.io.File;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.filechooser.FileNameExtensionFilter;

import org.apache.commons.io.FilenameUtils;
import org.puremvc.java.multicore.interfaces.INotification;

public class LibrarianToolsInformationPanelMediator extends AbstractMediator<LibrarianToolsInformationPanel> {
	public LibrarianToolsInformationPanelMediator(LibrarianToolsInformationPanel viewComponent) {
		// The mediator name is built from a fixed panel label, so the facade identifies this
		// mediator by that name rather than by the view instance.
		super(ViewUtils.generatedMediatorName("LibrarianToolsInformationPanel"), viewComponent);
	}

	@Override
	public void onRegister() {
		// Each click is turned into an event that is sent back through the facade; the events
		// listed in getNotificationInterests reach handleNotification below. The toggle selection
		// event is fired here but is not among those interests, so this class does not handle it.
		super.onRegister();
		registerLeftClick(getViewComponent().getBtnSendPatch(),
				Event.UI_LIBRARY_TOOL_PATCH_SEND);
		registerLeftClick(getViewComponent().getBtnToggleSelection(),Event.UI_LIBRARY_TOOL_PATCH_TOGGLE_SELECTION);
		registerLeftClick(getViewComponent().getBtnExportSysEx(),Event.UI_LIBRARY_TOOL_EXPORT_SYSEX);
		registerLeftClick(getViewComponent().getBtnExportPatchList(),Event.UI_LIBRARY_TOOL_PATCH_LIST_EXPORT);
		registerLeftClick(getViewComponent().getBtnWritePatch(),Event.UI_LIBRARY_TOOL_PATCH_WRITE_PATCH);
		registerLeftClick(getViewComponent().getBtnDeletePatch(),Event.UI_LIBRARY_TOOL_PATCH_DELETE_PATCHES);
		registerLeftClick(getViewComponent().getBtnOverwritePatch(),Event.UI_LIBRARY_TOOL_PATCH_OVERWRITE_PATCH);
		registerLeftClick(getViewComponent().getBtnReplacePatchWithSynth(),Event.UI_LIBRARY_TOOL_PATCH_REPLACE_WITH_SYNTH);
	}

	@Override
	public void handleNotification(INotification notification) {
		switch (ViewUtils.getEvent(notification)) {
        case LIBRARY_PATCH_SELECTED: {
        	// The body is cast without a check, so senders of this event must pass a List of
        	// PatchBO; a null list makes updateTools do nothing.
        	List<PatchBO> patches = (List<PatchBO>)notification.getBody();
            updateTools(patches);
    		break;
        }
        case UI_LIBRARY_TOOL_PATCH_SEND: {
        	sendPatch();
        	break;
        }     
        case LIBRARY_TOOL_SYSEX_DESTINATION_FILE_SELECTED: {
        	// The chooser that raised the event is the body, so the chosen file is read from it
        	// here.
        	exportPatch(JFileChooser.class.cast(notification.getBody()));
        	break;
        }   
        case LIBRARY_TOOL_PATCH_LIST_DESTINATION_FILE_SELECTED: {
        	JFileChooser fileChooser = (JFileChooser)notification.getBody();
        	// The folder is saved before the export, so it is stored even when the export is later
        	// refused or nothing is selected.
        	updateDefaultPatchListExportFolder(fileChooser);
        	exportPatchList(fileChooser);
        	break;
        }
        case UI_LIBRARY_TOOL_EXPORT_SYSEX: {
        	showFileSaveDialog();
        	break;
        }
        case UI_LIBRARY_TOOL_PATCH_LIST_EXPORT: {
        	showPatchListFileSaveDialog();
        	break;
        }
        case UI_LIBRARY_TOOL_PATCH_WRITE_PATCH: {   	
        	openPatchChooserDialog();
        	break;
        }
        case LIBRARY_TOOL_DESTINATION_PATCH_SELECTED: {   	       	
        	// The body is the bank and patch position picked in the chooser dialog opened by
        	// openPatchChooserDialog. After the write, the two events make listeners refresh both
        	// the patch data and the selection.
        	writePatch((BankAndPatchNumberBean)notification.getBody());
        	sendNotification(Event.LIBRARY_PATCH_MODIFIED);
        	sendNotification(Event.LIBRARY_PATCH_SELECTION_MODIFIED);
        	break;
        }
        case UI_LIBRARY_TOOL_PATCH_OVERWRITE_PATCH: {   	
        	// The selected patches are written as a batch first, then, for a single selection
        	// only, a dump of the patch at its real bank and patch position is requested.
        	overwritePatch();
        	requestDestinationPatch();
        	break;
        }
        case LIBRARY_MATCHING_SYNTH_PATCH_MODIFIED: {
        	LibrarianInformationPanelProxy panelProxy = retrieveProxy(LibrarianInformationPanelProxy.class);
            updateTools(panelProxy.getSelectedPatches());
    		break;
        }
        case UI_LIBRARY_TOOL_PATCH_REPLACE_WITH_SYNTH: {
        	replaceWithSynthPatch();
        	break;
        }
        case UI_LIBRARY_TOOL_PATCH_DELETE_PATCHES: {
        	// Only opens the confirmation; the deletion itself runs when
        	// LIBRARY_PATCH_CONFIRM_DELETE comes back from the dialog.
        	confirmDeleteDialog();
        	break;
        }
        case LIBRARY_PATCH_CONFIRM_DELETE: {
        	deletePatches();
        	break;
        }
        case LIBRARY_PATCH_MODIFIED:
        case LIBRARY_BANKS_MODIFIED:
        	// No list comes with these events, so the current selection is read from the panel
        	// proxy instead.
        	updateTools();
        	break;
		default:
			break;
		}
	}
	/**
	 * Only ever disables: with no banks on the synthesizer, the write button is turned off even if
	 * updateTools just enabled it for a single patch. It never turns the button back on.
	 */
	private void updateWritePatch() {
		LibrarySynthesizerProxy librarySynthesizerProxy = retrieveProxy(LibrarySynthesizerProxy.class);
		if(librarySynthesizerProxy.getBanks().size()==0) {
			getViewComponent().getBtnWritePatch().setEnabled(false);
		}
	}
	private void deletePatches() {
		LibrarianInformationPanelProxy panelProxy = retrieveProxy(LibrarianInformationPanelProxy.class);
		// The whole selection, of any size, is passed to the delete command in one notification.
		sendNotification(Command.DELETE_PATCHES,panelProxy.getSelectedPatches());
	}

	private void replaceWithSynthPatch() {
		LibrarianInformationPanelProxy panelProxy = retrieveProxy(LibrarianInformationPanelProxy.class);
		// Replacing needs exactly one patch; with none or several selected, nothing is sent.
		if(panelProxy.getSelectedPatches()!=null && panelProxy.getSelectedPatches().size() == 1)  {
			PatchBO patchBO = panelProxy.getSelectedPatches().get(0);
			sendNotification(Command.LIBRARY_PATCH_REPLACE_WITH_SYNTH,patchBO);
		}
	}		  
	
	private void requestDestinationPatch() {
		LibrarianInformationPanelProxy panelProxy = retrieveProxy(LibrarianInformationPanelProxy.class);
		if(panelProxy.getSelectedPatches()!=null && panelProxy.getSelectedPatches().size() == 1)  {
			PatchProxy patchProxy = retrieveProxy(PatchProxy.class);
			PatchBO patchBO = panelProxy.getSelectedPatches().get(0);	 
			// Uses the real bank and patch position, not the display position used for the button
			// labels.
			BankAndPatchNumberBean bankAndPatchNumber = patchProxy.getRealBankAndPatch(patchBO);
			sendNotification(Command.REQUEST_LIBRARY_DESTINATION_PATCH_DUMP,bankAndPatchNumber);
		}
	}	
	
	private void updateTools() {
		LibrarianInformationPanelProxy panelProxy = retrieveProxy(LibrarianInformationPanelProxy.class);
		updateTools(panelProxy.getSelectedPatches());
	}
		  
	private void overwritePatch() {
		LibrarianInformationPanelProxy panelProxy = retrieveProxy(LibrarianInformationPanelProxy.class);
		if(panelProxy.getSelectedPatches()!=null && !panelProxy.getSelectedPatches().isEmpty())  {
			// Sends the whole selection with the BATCH type, so one notification covers one patch
			// or many.
			sendNotification(Command.LIBRARY_PATCHES_WRITE,panelProxy.getSelectedPatches(),Type.BATCH);
		}
	}
	private void exportPatch(JFileChooser fileChooser) {
		LibrarianInformationPanelProxy panelProxy = retrieveProxy(LibrarianInformationPanelProxy.class);
		// The default folder is saved first, even if the selection turns out to be empty and
		// nothing is exported.
		updateDefaultSysExExportFolder(fileChooser);
		if(panelProxy.getSelectedPatches()!=null && !panelProxy.getSelectedPatches().isEmpty())  {
			// The body is a two-slot array in fixed order: index 0 holds the selected patches,
			// index 1 the target file. The export command relies on that order.
			Object[] body = new Object[2]; 
			body[0] = panelProxy.getSelectedPatches();
			// The .syx extension is passed to getFileWithExtension along with the chosen file,
			// which may have been typed without one.
			body[1] = ViewUtils.getFileWithExtension(fileChooser.getSelectedFile(),".syx");
			if(ViewUtils.canBeCreated((File) body[1])) {
				sendNotification(Command.EXPORT_SELECTED_PATCHES_TO_SYSEX,body,Type.ASYNCHRONOUS);
			} else {
				sendNotification(Event.SHOW_NOTIFICATION, new NotificationBean("Export", "Save cancelled", NotificationType.WARNING));
			}
		}
	}
	private void exportPatchList(JFileChooser fileChooser) {
		LibrarianInformationPanelProxy panelProxy = retrieveProxy(LibrarianInformationPanelProxy.class);
		updateDefaultSysExExportFolder(fileChooser);
		if(panelProxy.getSelectedPatches()!=null && !panelProxy.getSelectedPatches().isEmpty())  {
			Object[] body = new Object[2]; 
			body[0] = panelProxy.getSelectedPatches();
			// Same two-slot body as the SysEx export, with a .txt extension, and canBeAppended is
			// checked instead of canBeCreated.
			body[1] = ViewUtils.getFileWithExtension(fileChooser.getSelectedFile(),".txt");
			if(ViewUtils.canBeAppended((File) body[1])) {
				sendNotification(Command.EXPORT_SELECTED_PATCH_LIST,body,Type.ASYNCHRONOUS);
			} else {
				sendNotification(Event.SHOW_NOTIFICATION, new NotificationBean("Export", "Save cancelled", NotificationType.WARNING));
			}
			
		}
	}
	/**
	 * Sets every tool button from the selection size: none disables all of them; one enables
	 * export, send and write, and enables replace and overwrite only when the patch is in the
	 * synthesizer, a matching synth patch exists and its SysEx parameters differ; several enable
	 * only export and overwrite. A null list leaves every button as it is.
	 */
	private void updateTools(List<PatchBO> patches) {
		PatchProxy patchProxy = retrieveProxy(PatchProxy.class);
		BankProxy bankProxy= retrieveProxy(BankProxy.class);
        LibrarianInformationPanelProxy panelProxy = retrieveProxy(LibrarianInformationPanelProxy.class);
		
        if(patches!=null) {
	        if(patches.isEmpty()) {//No Patch
	    		getViewComponent().getBtnExportSysEx().setEnabled(false);
	    		getViewComponent().getBtnExportPatchList().setEnabled(false);
	    		getViewComponent().getBtnSendPatch().setEnabled(false);
	        	getViewComponent().getBtnWritePatch().setEnabled(false);
	        	getViewComponent().getBtnOverwritePatch().setEnabled(false);
	        	getViewComponent().getBtnReplacePatchWithSynth().setEnabled(false);
	        	updateSelectionToggle(0);
	        } else if (patches.size() == 1){ //Only one patch    
	        	PatchBO patchBO = patches.get(0);
	        	boolean isInSynth = bankProxy.isPatchInSynthesizer(patchBO);
	        	// Stays false when there is no matching synth patch, and the check at the enable
	        	// step also requires that patch to be present, so both replace and overwrite are
	        	// then disabled.
	        	boolean isSameAsSynth = false;
	        	if(panelProxy.getMatchingSynthPatch() != null) {
	        		isSameAsSynth = patchProxy.isSameSysExParameters(patchBO, panelProxy.getMatchingSynthPatch());
	        	}
	    		getViewComponent().getBtnExportSysEx().setEnabled(true);
	    		getViewComponent().getBtnExportPatchList().setEnabled(true);
	    		getViewComponent().getBtnSendPatch().setEnabled(true);
	    		getViewComponent().getBtnWritePatch().setEnabled(true);
	    		
	    		if(isInSynth && !isSameAsSynth && panelProxy.getMatchingSynthPatch() != null) {
	    			getViewComponent().getBtnReplacePatchWithSynth().setEnabled(true);
	    			getViewComponent().getBtnOverwritePatch().setEnabled(true);
	    		}else {
	    			getViewComponent().getBtnReplacePatchWithSynth().setEnabled(false);
	    			getViewComponent().getBtnOverwritePatch().setEnabled(false);
	    		}	        	
	    		updateSelectionToggle(1);
	        } else if (patches.size() > 1) {
	    		getViewComponent().getBtnExportSysEx().setEnabled(true);
	    		getViewComponent().getBtnExportPatchList().setEnabled(true);
	    		getViewComponent().getBtnSendPatch().setEnabled(false);
	        	getViewComponent().getBtnWritePatch().setEnabled(false);
	        	getViewComponent().getBtnReplacePatchWithSynth().setEnabled(false);
	    		getViewComponent().getBtnOverwritePatch().setEnabled(true);	        	
	        	updateSelectionToggle(patches.size());
	        }
	        // These follow the branches above because they set labels and the delete button for
	        // every size, and updateWritePatch must run last so it can override the write button.
	        updateDeleteButton(patches);; 
	        updateOverwriteText(patches);
	        updateReplaceWithSynthText(patches);
	        updateWritePatch();
        }		
	}
		
	/**
	 * Example: one patch named "Pad  " gives "Delete patch: Pad"; three patches give "Delete 3
	 * patches"; an empty list resets the label and disables the button.
	 */
	private void updateDeleteButton(List<PatchBO> patches) {
        int selectedCount = patches.size();
		if(selectedCount == 1) {
			PatchProxy patchProxy = retrieveProxy(PatchProxy.class);
        	PatchBO patchBO = patches.get(0);
			StringBuilder sb = new StringBuilder();
			sb.append("Delete patch: ");
			sb.append(patchProxy.getPatchName(patchBO).trim());
			getViewComponent().getBtnDeletePatch().setText(sb.toString());
        	getViewComponent().getBtnDeletePatch().setEnabled(true);
		} else if(selectedCount > 1) {
	        StringBuilder sb = new StringBuilder();
	        sb.append("Delete ");
	        sb.append(selectedCount);
	        sb.append(" patches");
			getViewComponent().getBtnDeletePatch().setText(sb.toString());
        	getViewComponent().getBtnDeletePatch().setEnabled(true);
		} else {
			getViewComponent().getBtnDeletePatch().setText("Delete patch");
        	getViewComponent().getBtnDeletePatch().setEnabled(false);
		}
	}

	private void updateOverwriteText(List<PatchBO> patches) {	
        int patchSelectionCount = patches.size();
        PatchProxy patchProxy = retrieveProxy(PatchProxy.class);
        if(patchSelectionCount == 0) {
			getViewComponent().getBtnOverwritePatch().setText("Overwrite patch");
        } else if ( patchSelectionCount == 1) {
        	PatchBO patchBO = patches.get(0);
        	// When no display position is found, the label is left as it was, which may still name
        	// a previously selected patch.
        	BankAndPatchNumberBean bankAndPatchNumberBean = patchProxy.getDisplayBankAndPatch(patchBO);
    		if ( bankAndPatchNumberBean != null) {
        		// The patch number is padded to three digits and the bank to two, so patch 7 in
        		// bank 2 reads "Overwrite Patch 007 / Bank 02".
        		NumberFormat nf = new DecimalFormat("000");
        		NumberFormat nfBank = new DecimalFormat("00");
    			StringBuilder sb = new StringBuilder();
    			sb.append("Overwrite Patch ");
    			sb.append(nf.format(bankAndPatchNumberBean.getPatchNumber()));
    			sb.append(" / Bank ");
    			sb.append(nfBank.format(bankAndPatchNumberBean.getBankNumber()));
    			getViewComponent().getBtnOverwritePatch().setText(sb.toString());
    		}
        } else if (patchSelectionCount > 0) {
        	getViewComponent().getBtnOverwritePatch().setText("Overwrite selected patches");
        }
		
	}

	/**
	 * Same formatting as the overwrite label, giving "Replace with synth Patch 007 / Bank 02" for
	 * patch 7 of bank 2. There is no branch for several patches, so the label keeps its last text,
	 * while updateTools disables the button.
	 */
	private void updateReplaceWithSynthText(List<PatchBO> patches) {	
        int patchSelectionCount = patches.size();
        PatchProxy patchProxy = retrieveProxy(PatchProxy.class);
        if(patchSelectionCount == 0) {
			getViewComponent().getBtnReplacePatchWithSynth().setText("Replace with synth");
        } else if ( patchSelectionCount == 1) {
        	PatchBO patchBO = patches.get(0);
        	BankAndPatchNumberBean bankAndPatchNumberBean = patchProxy.getDisplayBankAndPatch(patchBO);
    		if ( bankAndPatchNumberBean != null) {
        		NumberFormat nf = new DecimalFormat("000");
        		NumberFormat nfBank = new DecimalFormat("00");
    			StringBuilder sb = new StringBuilder();
    			sb.append("Replace with synth Patch ");
    			sb.append(nf.format(bankAndPatchNumberBean.getPatchNumber()));
    			sb.append(" / Bank ");
    			sb.append(nfBank.format(bankAndPatchNumberBean.getBankNumber()));
    			getViewComponent().getBtnReplacePatchWithSynth().setText(sb.toString());
    		}
        } 
	}	
	  
	/**
	 * Zero shows the select all icon and text; any positive count shows deselect all with the
	 * count, for example "Deselect all patches [4 selected]".
	 */
	private void updateSelectionToggle(int patchSelectionCount) {	
        if(patchSelectionCount == 0) {
        	getViewComponent().getBtnToggleSelection().setIcon(new javax.swing.ImageIcon(LibrarianToolsInformationPanel.class.getResource("/com/renvatra/ui/images/selectAll.png"))); 
        	getViewComponent().getBtnToggleSelection().setText("Select all patches");
        } else if (patchSelectionCount > 0){
        	StringBuilder sb = new StringBuilder();
        	sb.append("Deselect all patches [");
        	sb.append(patchSelectionCount);
        	sb.append(" selected]");
        	getViewComponent().getBtnToggleSelection().setIcon(new javax.swing.ImageIcon(LibrarianToolsInformationPanel.class.getResource("/com/renvatra/ui/images/deselectAll.png"))); 
        	getViewComponent().getBtnToggleSelection().setText(sb.toString());
        }
	}	
	
	/**
	 * Acts only when exactly one patch is selected. The patch goes to the buffer, becomes the edit
	 * patch in the synchronization controller and the current and modified patch of the proxy, and
	 * its label comes from the banks that hold it before SYNTH_PATCH_LOADED is announced.
	 */
	private void sendPatch() {
	    LibrarianInformationPanelProxy panelProxy = retrieveProxy(LibrarianInformationPanelProxy.class);
	    PatchProxy patchProxy = retrieveProxy(PatchProxy.class);
		if(panelProxy.getSelectedPatches()!=null && !panelProxy.getSelectedPatches().isEmpty())  {
			int patchCount = panelProxy.getSelectedPatches().size();
			if(patchCount == 1){
				PatchBO selectedPatch = panelProxy.getSelectedPatches().get(0);
    			// With pinned parameters, the selected SysEx is sent to the pinned update command
    			// first, and then the patch carrying the pinned values replaces the selection for
    			// every later step.
    			if(patchProxy.hasPinnedParameters()) {
    				sendNotification(Command.UPDATE_PINNED_PATCH, selectedPatch.getSysex());
        			selectedPatch = patchProxy.getPatchWithPinnedValues();
        		}
    			sendNotification(Command.SEND_PATCH_TO_BUFFER,selectedPatch);
                ApplicationProxy applicationProxy = retrieveProxy(ApplicationProxy.class);
                SynchronizationController controller = applicationProxy.getPluginBO().getContext().getSynchronizationController();
                controller.updateEditPatch(selectedPatch);
                BankProxy bankProxy= retrieveProxy(BankProxy.class);
            	patchProxy.setCurrentPatch(selectedPatch);
            	patchProxy.setCurrentModifiedPatch(selectedPatch);
        		List<BankBO> banksBO  = bankProxy.findBanksOfPatch(selectedPatch);
        		// Example: a patch found in no bank is labelled LIBRARY, a patch in one bank named
        		// A becomes "BANK A", and a patch in two or more banks becomes MULTIPLE BANKS.
        		if(banksBO.size()==0) {
        			patchProxy.setPatchType("LIBRARY");
            	} else if (banksBO.size()==1) {
                	patchProxy.setPatchType("BANK " + banksBO.get(0).getName());
            	} else {
            		patchProxy.setPatchType("MULTIPLE BANKS");
            	}
        		sendNotification(Event.SYNTH_PATCH_LOADED,selectedPatch.getSysex());
			}
		}
	}
	
	private void showFileSaveDialog() {
        ApplicationProxy proxy = retrieveProxy(ApplicationProxy.class);
        // Opens in the last folder stored by updateDefaultSysExExportFolder.
        JFileChooser fileChooser = new JFileChooser(proxy.getUserPropertyValue(UserProperty.SAVE_SYSEX_DEFAULT_LIBRARY_FILE_FOLDER));
        fileChooser.setMultiSelectionEnabled(false);
        // The chooser is registered with the event before it is shown; that event then arrives in
        // handleNotification with this chooser as its body.
        ViewUtils.register(fileChooser, Event.LIBRARY_TOOL_SYSEX_DESTINATION_FILE_SELECTED);
        fileChooser.setFileFilter(new FileNameExtensionFilter("System Exclusive (*.syx)", "syx"));
        fileChooser.showSaveDialog(Plugin.getInstance().getApplicationFrame());      		
	}
	private void showPatchListFileSaveDialog() {
        ApplicationProxy proxy = retrieveProxy(ApplicationProxy.class);
        // Same pattern as the SysEx dialog, but it uses its own stored folder, a .txt filter and
        // the patch list event.
        JFileChooser fileChooser = new JFileChooser(proxy.getUserPropertyValue(UserProperty.SAVE_PATCH_LIST_DEFAULT_LIBRARY_FILE_FOLDER));
        fileChooser.setMultiSelectionEnabled(false);
        ViewUtils.register(fileChooser, Event.LIBRARY_TOOL_PATCH_LIST_DESTINATION_FILE_SELECTED);
        fileChooser.setFileFilter(new FileNameExtensionFilter("Text file (*.txt)", "txt"));
        fileChooser.showSaveDialog(Plugin.getInstance().getApplicationFrame());      		
	}	
	
    /**
     * Does nothing when the dialog returned no file. Otherwise it stores only the folder part with
     * its trailing separator, so "/data/export/bank.syx" stores "/data/export/", tied to the
     * current synthesizer and saved asynchronously.
     */
    private void updateDefaultSysExExportFolder(final JFileChooser fileChooser) {
        if(fileChooser!=null && fileChooser.getSelectedFile()!=null) {
        	SynthBO synthesizer = Plugin.getInstance().getPlugin().getSynthesizer();
            String path = FilenameUtils.getFullPath(fileChooser.getSelectedFile().getAbsolutePath());
        	UserPropertyBO userPropertyBO = UserPropertiesUtils.build(UserProperty.SAVE_SYSEX_DEFAULT_LIBRARY_FILE_FOLDER, path,synthesizer);
        	sendNotification(Command.SET_USER_PROPERTY,userPropertyBO,Type.ASYNCHRONOUS);   
        }
    }
    /**
     * Same as the SysEx folder update, but it writes the patch list folder property.
     */
    private void updateDefaultPatchListExportFolder(final JFileChooser fileChooser) {
        if(fileChooser!=null && fileChooser.getSelectedFile()!=null) {
        	SynthBO synthesizer = Plugin.getInstance().getPlugin().getSynthesizer();
            String path = FilenameUtils.getFullPath(fileChooser.getSelectedFile().getAbsolutePath());
        	UserPropertyBO userPropertyBO = UserPropertiesUtils.build(UserProperty.SAVE_PATCH_LIST_DEFAULT_LIBRARY_FILE_FOLDER, path,synthesizer);
        	sendNotification(Command.SET_USER_PROPERTY,userPropertyBO,Type.ASYNCHRONOUS);   
        }
    }   
	/**
	 * A null destination, such as a cancelled chooser, writes nothing. Only the first selected
	 * patch is written, even when several are selected, and the write runs synchronously.
	 */
	private void writePatch(BankAndPatchNumberBean bankPatchBean) {
		LibrarianInformationPanelProxy panelProxy = retrieveProxy(LibrarianInformationPanelProxy.class);
		List<BankAndPatchNumberBean> bankPatches = new ArrayList<>();
	    if(bankPatchBean!=null) {
		    if(panelProxy.getSelectedPatches()!=null && !panelProxy.getSelectedPatches().isEmpty())  {
		    	PatchBO patchBO = panelProxy.getSelectedPatches().get(0);
			    writePatch(patchBO, bankPatchBean, Type.SYNCHRONOUS);
		    }
	    }
	}
	
	private void writePatch(PatchBO patchBO, BankAndPatchNumberBean bankPatchBean, Type type) {
		if(patchBO!=null) {
			// Index 0 holds the destination and index 1 the patch; the write command expects this
			// order.
			Object[] body = new Object[2];
		  	body[0] = bankPatchBean;
		  	body[1] = patchBO;

		  	sendNotification(Command.LIBRARY_FILE_PATCH_WRITE,body,type);
	    }		
	}	
	private void openPatchChooserDialog() {
		ApplicationProxy proxy = retrieveProxy(ApplicationProxy.class);
		PatchChooserDialog patchChooser = new PatchChooserDialog(proxy.getPlugin().getApplicationFrame());
		// The dialog's choice comes back as LIBRARY_TOOL_DESTINATION_PATCH_SELECTED, which
		// handleNotification passes to writePatch.
		ViewUtils.openDialog(patchChooser, Event.UI_LIBRARY_FILE_PATCH_CHOOSER_OPEN, Event.LIBRARY_TOOL_DESTINATION_PATCH_SELECTED);
	}
	
	private void confirmDeletion() {
		confirmDeleteDialog();
	}
	  
	/**
	 * The dialog is queued on the Swing event thread and this method returns false at once, so the
	 * user's answer is never returned to the caller; it arrives only as a confirm or cancel event.
	 */
	private boolean confirmDeleteDialog() {	
			SwingUtilities.invokeLater(new Runnable() {
				@Override
				public void run() {
				LibrarianInformationPanelProxy panelProxy = retrieveProxy(LibrarianInformationPanelProxy.class);
				PatchProxy patchProxy = retrieveProxy(PatchProxy.class);
				JPanel panel = new JPanel(new BorderLayout());
				panel.add(new JLabel("These patches will be deleted from library and synthesizer (Init): "),BorderLayout.NORTH);
				// The list of patch names is added only when something is selected; otherwise the
				// dialog shows just the heading.
				if(panelProxy.getSelectedPatches()!=null && panelProxy.getSelectedPatches().size()>0) {
					List<String> patchNames = new ArrayList<>();
					for(PatchBO patchBO:panelProxy.getSelectedPatches()) {
						patchNames.add(patchProxy.getPatchName(patchBO).trim());
					}
					JList fileList = new JList(patchNames.toArray());
					JScrollPane scroll = new JScrollPane();
					scroll.setViewportView(fileList);
					panel.add(scroll,BorderLayout.CENTER);
				}
				int result = JOptionPane.showConfirmDialog(Plugin.getInstance().getApplicationFrame(), panel,"Confirmation", JOptionPane.OK_CANCEL_OPTION,JOptionPane.WARNING_MESSAGE);
				// 0 is JOptionPane.OK_OPTION; Cancel and closing the window both go to the cancel
				// event. Only the confirm event is among this mediator's interests, and it leads
				// to deletePatches.
				if(0 == result) {
					  sendNotification(Event.LIBRARY_PATCH_CONFIRM_DELETE);
				} else {
				  	sendNotification(Event.LIBRARY_PATCH_CANCEL_DELETE);
				}
				}
			});
			return false;
	}
	@Override
	protected Event[] getNotificationInterests() {
		return new Event[] {Event.LIBRARY_PATCH_SELECTED,
							Event.UI_LIBRARY_TOOL_PATCH_SEND,
							Event.LIBRARY_TOOL_SYSEX_DESTINATION_FILE_SELECTED,
							Event.UI_LIBRARY_TOOL_EXPORT_SYSEX,
							Event.UI_LIBRARY_TOOL_PATCH_WRITE_PATCH,
							Event.LIBRARY_TOOL_DESTINATION_PATCH_SELECTED,
							Event.UI_LIBRARY_TOOL_PATCH_OVERWRITE_PATCH,
							Event.LIBRARY_PATCH_MODIFIED,
							Event.UI_LIBRARY_TOOL_PATCH_REPLACE_WITH_SYNTH,
							Event.LIBRARY_MATCHING_SYNTH_PATCH_MODIFIED,
							Event.UI_LIBRARY_TOOL_PATCH_DELETE_PATCHES,
							Event.LIBRARY_PATCH_CONFIRM_DELETE,
							Event.LIBRARY_TOOL_PATCH_LIST_DESTINATION_FILE_SELECTED,
							Event.UI_LIBRARY_TOOL_PATCH_LIST_EXPORT,
							Event.LIBRARY_BANKS_MODIFIED
							};
	}
}
