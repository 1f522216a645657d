/*
 * Mediates between the librarian panel's Swing widgets and the PureMVC model. register() binds the
 * text fields, tables and buttons of the file tab and the library tab to events, and
 * handleNotification() turns those events and model events into commands, proxy updates and table
 * refreshes. Text searches become case-insensitive literal row filters, installed on the event
 * thread through short-lived helper threads kept in one field per table. Selecting a single
 * library patch asks the synthesizer for the matching stored patch, and a flag in ApplicationProxy
 * tracks the request until the reply or a delayed expiry event clears it. Exporting, writing and
 * sending all work on the file tab's selected rows, converted from view order to model order
 * before lookup.
 */
package com.renvatra.commonvst.puremvc.view;

import static com.renvatra.commonvst.puremvc.CommonFacadeConstants.Event.*;

import com.renvatra.beans.NotificationBean;
import com.renvatra.commonvst.puremvc.CommonFacadeConstants.Command;
import com.renvatra.commonvst.puremvc.CommonFacadeConstants.Event;
import com.renvatra.commonvst.puremvc.Type;
import com.renvatra.commonvst.puremvc.model.BankProxy;
import com.renvatra.commonvst.puremvc.model.PatchProxy;
import com.renvatra.commonvst.puremvc.model.SessionProxy;
import com.renvatra.commonvst.puremvc.model.TimbreProxy;
import com.renvatra.commonvst.puremvc.model.library.LibrarianInformationPanelProxy;
import com.renvatra.commonvst.puremvc.model.library.LibrarySynthesizerProxy;
import com.renvatra.commonvst.puremvc.model.startup.ApplicationProxy;
import com.renvatra.enums.UserProperty;
import com.renvatra.facade.Plugin;
import com.renvatra.hibernate.bo.AbstractBO;
import com.renvatra.hibernate.bo.BankBO;
import com.renvatra.hibernate.bo.PatchBO;
import com.renvatra.hibernate.bo.PatchCategoryBO;
import com.renvatra.hibernate.bo.SessionBO;
import com.renvatra.hibernate.bo.SynthBO;
import com.renvatra.hibernate.bo.TimbreBO;
import com.renvatra.hibernate.bo.UserPropertyBO;
import com.renvatra.library.beans.BankAndPatchNumberBean;
import com.renvatra.ui.dialogs.PatchChooserDialog;
import com.renvatra.ui.enums.NotificationType;
import com.renvatra.ui.library.controllers.SynchronizationController;
import com.renvatra.ui.library.model.AbstractTableModel;
import com.renvatra.ui.library.model.BankTableModel;
import com.renvatra.ui.library.model.CategoryTableModel;
import com.renvatra.ui.library.model.PatchFileModel;
import com.renvatra.ui.library.model.PatchTableModel;
import com.renvatra.ui.library.model.SessionTableModel;
import com.renvatra.ui.library.model.TimbreTableModel;
import com.renvatra.ui.panels.LibrarianPanel;
import com.renvatra.utils.UserPropertiesUtils;
import com.renvatra.utils.ViewUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.RowFilter;
import javax.swing.SwingUtilities;
import javax.swing.filechooser.FileNameExtensionFilter;

import org.apache.commons.io.FilenameUtils;
import org.jdesktop.swingx.JXTable;
import org.puremvc.java.multicore.interfaces.INotification;

/**
 * The view component is a LibrarianPanel with two sub-panels, the file tab panel and the library
 * panel, and every handler reaches them through getViewComponent().
 */
public class LibrarianPanelMediator extends AbstractMediator<LibrarianPanel> {
    
    /**
     * Inline flag that makes the rest of the pattern case-insensitive; each filter method puts it
     * in front of the quoted search text.
     */
    protected static final String CONTAINS_REGEX = "(?i)";
    /**
     * Helper thread from the last file-tab filter. Each table keeps its own field, so a new search
     * only touches the earlier thread for that same table.
     */
    private Thread filterThread;
    /**
     * These fields play the same role as filterThread for the bank, category, session, timbre and
     * patch tables of the library tab.
     */
    private Thread filterBankThread;
    private Thread filterCategoryThread;
    private Thread filterSessionThread;
    private Thread filterTimbreThread;
    private Thread filterPatchThread;
    
    public LibrarianPanelMediator(LibrarianPanel viewComponent) {
        // Registers under a name that ViewUtils derives from "LibrarianPanel".
        super(ViewUtils.generatedMediatorName("LibrarianPanel"), viewComponent);
    }
    
    @Override
    public void register() {
        // The superclass registration runs first. The listeners below then map each widget to the
        // event its action raises, and handleNotification receives that event when it is listed in
        // getNotificationInterests.
        super.register(); 
        
        // Every edit of the file tab's search field raises LIBRARY_FILE_FILTER, which rebuilds the
        // filter from the whole current text.
        registerDocument(getViewComponent().getLibrarianFileTabPanel().getTextField(), Event.LIBRARY_FILE_FILTER);
        registerDoubleLeftClick(getViewComponent().getLibrarianFileTabPanel().getTable(), Event.UI_LIBRARY_FILE_PATCH_DOUBLE_CLICK);
        // The panel button and the toolbar button raise the same event, as do the two write
        // buttons below, so both paths share one handler.
        registerLeftClick(getViewComponent().getLibrarianFileTabPanel().getBtnSendPatch(),  Event.UI_LIBRARY_FILE_PATCH_SEND_PATCH);
        registerLeftClick(getViewComponent().getLibrarianFileTabPanel().getBtnSendPatchTool(),  Event.UI_LIBRARY_FILE_PATCH_SEND_PATCH);
        // Selection changes on the file table reach updateEditFields, which enables the buttons by
        // how many rows are selected.
        registerSelection(getViewComponent().getLibrarianFileTabPanel().getTable(), Event.LIBRARY_FILE_PATCH_SELECTED);
        registerLeftClick(getViewComponent().getLibrarianFileTabPanel().getBtnWritePatch(), Event.UI_LIBRARY_FILE_PATCH_WRITE_PATCH);
        registerLeftClick(getViewComponent().getLibrarianFileTabPanel().getBtnWritePatchTool(), Event.UI_LIBRARY_FILE_PATCH_WRITE_PATCH);
        registerLeftClick(getViewComponent().getLibrarianFileTabPanel().getBtnAddToLibraryTool(), Event.UI_FILE_ADD_TO_LIBRARY);
        registerLeftClick(getViewComponent().getLibrarianFileTabPanel().getBtnRemoveFromLibraryTool(), Event.UI_FILE_REMOVE_FROM_LIBRARY);
        registerLeftClick(getViewComponent().getLibrarianFileTabPanel().getBtnExportToFileTool(), Event.UI_FILE_EXPORT_SELECTION_TO_FILE);
        
        // For each library table, an edited cell raises an update event (save, then reload). A
        // checkbox toggle raises a checked event whose body is the row object and its new Boolean.
        // The search field raises a filter event.
        registerTableValueChanged(getViewComponent().getLibraryPanel().getBankTable(), Event.UI_LIBRARY_BANK_UPDATE);
        registerTableCheckBoxChanged(getViewComponent().getLibraryPanel().getBankTable(), Event.UI_LIBRARY_BANK_CHECKED);
        registerDocument(getViewComponent().getLibraryPanel().getTxtSearchBank(), Event.LIBRARY_BANK_FILTER);
        registerDocument(getViewComponent().getLibraryPanel().getTxtSearchSession(), Event.LIBRARY_SESSION_FILTER);
        registerTableValueChanged(getViewComponent().getLibraryPanel().getSessionTable(), Event.UI_LIBRARY_SESSION_UPDATE);
        registerTableCheckBoxChanged(getViewComponent().getLibraryPanel().getSessionTable(), Event.UI_LIBRARY_SESSION_CHECKED);
        registerDocument(getViewComponent().getLibraryPanel().getTxtSearchCategory(), Event.LIBRARY_PATCH_CATEGORY_FILTER);
        registerTableValueChanged(getViewComponent().getLibraryPanel().getCategoryTable(), Event.UI_LIBRARY_PATCH_CATEGORY_UPDATE);
        registerTableCheckBoxChanged(getViewComponent().getLibraryPanel().getCategoryTable(), Event.UI_LIBRARY_CATEGORY_CHECKED);
        registerDocument(getViewComponent().getLibraryPanel().getTxtSearchTimbre(), Event.LIBRARY_TIMBRE_FILTER);
        registerTableValueChanged(getViewComponent().getLibraryPanel().getTimbreTable(), Event.UI_LIBRARY_TIMBRE_UPDATE);
        registerTableCheckBoxChanged(getViewComponent().getLibraryPanel().getTimbreTable(), Event.UI_LIBRARY_TIMBRE_CHECKED);
        registerDocument(getViewComponent().getLibraryPanel().getTxtSearchPatch(), Event.LIBRARY_PATCH_FILTER);
        
        // Double clicks on the five library tables are registered with no event.
        registerDoubleLeftClick(getViewComponent().getLibraryPanel().getBankTable(), null);
        registerDoubleLeftClick(getViewComponent().getLibraryPanel().getSessionTable(), null);
        registerDoubleLeftClick(getViewComponent().getLibraryPanel().getCategoryTable(), null);
        registerDoubleLeftClick(getViewComponent().getLibraryPanel().getTimbreTable(), null);
        registerDoubleLeftClick(getViewComponent().getLibraryPanel().getPatchTable(), null);
        
        // Selection changes on the four criteria tables store the chosen rows in their proxies and
        // reload the patch list. Selection on the patch table starts the matching-patch request.
        registerSelection(getViewComponent().getLibraryPanel().getBankTable(), Event.LIBRARY_BANK_CRITERIA_MODIFIED);
        registerSelection(getViewComponent().getLibraryPanel().getSessionTable(), Event.LIBRARY_SESSION_CRITERIA_MODIFIED);
        registerSelection(getViewComponent().getLibraryPanel().getCategoryTable(), Event.LIBRARY_CATEGORY_CRITERIA_MODIFIED);
        registerSelection(getViewComponent().getLibraryPanel().getTimbreTable(), Event.LIBRARY_TIMBRE_CRITERIA_MODIFIED);
        registerSelection(getViewComponent().getLibraryPanel().getPatchTable(), Event.LIBRARY_PATCH_SELECTED);
        
        // Right clicks on the criteria tables raise their own list events; the patch table gets
        // none.
        registerRightClick(getViewComponent().getLibraryPanel().getBankTable(), Event.LIBRARY_BANK_LIST_RIGHT_CLICKED);
        registerRightClick(getViewComponent().getLibraryPanel().getSessionTable(), Event.LIBRARY_SESSION_LIST_RIGHT_CLICKED);
        registerRightClick(getViewComponent().getLibraryPanel().getCategoryTable(), Event.LIBRARY_CATEGORY_LIST_RIGHT_CLICKED);
        registerRightClick(getViewComponent().getLibraryPanel().getTimbreTable(), Event.LIBRARY_TIMBRE_LIST_RIGHT_CLICKED);
        
    }
    
    @Override
    public void handleNotification(final INotification notification) {
        
        // Fetched once per notification because the SYNTH_PATCH_RECEIVED and
        // MATCHING_PATCH_RETRIEVAL_EXPIRED branches use it.
        final ApplicationProxy applicationProxy = retrieveProxy(ApplicationProxy.class);
    	        
        switch (ViewUtils.getEvent(notification)) {
            // A newly loaded MIDI or SysEx file reapplies the current file search to the refreshed
            // table, brings the librarian panel forward and shows the file tab.
            case MIDI_FILE_LOADED :
            case SYSEX_FILE_LOADED : {
                filterFileContents();
                showLibraryPanel();
                getViewComponent().showLibraryFileTab();
                break;
            }
            case SYNC_COMPLETED : {
                // After a synchronization, the load commands for banks, sessions, categories and
                // timbres go out before the modified events that refresh the tables from those
                // proxies.
                sendNotification(Command.LOAD_SYNTHESIZER_BANKS);
                sendNotification(Command.LOAD_LIBRARY_BANKS);
                sendNotification(Command.LOAD_SESSIONS);
                sendNotification(Command.LOAD_PATCH_CATEGORIES);
                sendNotification(Command.LOAD_TIMBRES);    
                sendNotification(Event.LIBRARY_BANKS_MODIFIED);
                sendNotification(Event.PATCH_CATEGORY_MODIFIED);
                sendNotification(Event.TIMBRE_MODIFIED);
                sendNotification(Event.LIBRARY_PATCH_SELECTION_MODIFIED);
                
                // Panel switching is posted to the event thread, after the loads and refreshes
                // above have been dispatched.
                SwingUtilities.invokeLater(new Runnable() {
                    @Override public void run() {
                        showLibraryPanel();
                        getViewComponent().showLibrary();
                        getViewComponent().showLibraryTab();
                    }
                });
                
                break;
            }
            // No break here: after the library view is shown, control falls into
            // LIBRARY_FILE_FILTER, so the file search is reapplied too.
            case INIT_SYNTHESIZER_LIBRARY : {
                initLibraryTab();
            }
            case LIBRARY_FILE_FILTER : {
                filterFileContents();
                break;
            }
            // The send button and a double click on a file row both send the lowest selected row
            // to the synthesizer buffer.
            case UI_LIBRARY_FILE_PATCH_SEND_PATCH :
            case UI_LIBRARY_FILE_PATCH_DOUBLE_CLICK : {
                sendPatch();
                break;
            }
            case LIBRARY_FILE_PATCH_SELECTED : {
                updateEditFields();
                break;
            }
            // An explicit write request and a received destination dump both open the patch
            // chooser. The chosen slot comes back as LIBRARY_FILE_DESTINATION_PATCH_SELECTED.
            case UI_LIBRARY_FILE_PATCH_WRITE_PATCH : {
                openPatchChooserDialog();
                break;
            }
            case LIBRARY_FILE_WRITE_DEST_DUMP_RECEIVED : {
                openPatchChooserDialog();
                break;
            }
            case LIBRARY_FILE_DESTINATION_PATCH_SELECTED : {
                writePatch(notification);
                break;
            }
            // Selected file rows go to the asynchronous add command in view-selection order; with
            // no selection the list is empty.
            case UI_FILE_ADD_TO_LIBRARY : {
                List<PatchBO> selected = getSelected();
                sendNotification(Command.ADD_PATCHES_TO_LIBRARY, selected, Type.ASYNCHRONOUS);
                break;
            }
            case UI_FILE_REMOVE_FROM_LIBRARY : {
                List<PatchBO> selected = getSelected();
                sendNotification(Command.REMOVE_PATCHES_FROM_LIBRARY, selected, Type.ASYNCHRONOUS);
                break;
            }
            // A changed file table clears the model's library cache on the event thread, bracketed
            // by the in-progress events handled below.
            case EVT_LIBRARY_FILE_TABLE_UPDATED : {
                clearLibraryCache();
                break;
            }
            // Disables the file-tab tools and shows the progress state on the event thread; the
            // matching end event restores them.
            case LIBRARY_FILE_IN_PROGRESS_START : {
                SwingUtilities.invokeLater(new Runnable() {
                    @Override
                    public void run() {
                        disableTools();
                        getViewComponent().getLibrarianFileTabPanel().setInProgress(true);
                    }
                });
                break;
            }
            // Re-enables the buttons according to the current selection rather than all at once,
            // then reloads the library patches.
            case LIBRARY_FILE_IN_PROGRESS_END : {
                SwingUtilities.invokeLater(new Runnable() {
                    @Override
                    public void run() {
                        updateEditFields();
                        getViewComponent().getLibrarianFileTabPanel().setInProgress(false);
                        sendNotification(Command.LOAD_LIBRARY_PATCHES);
                    }
                });
                break;
            }
            case UI_FILE_EXPORT_SELECTION_TO_FILE : {
                showFileSaveDialog();
                break;
            }
            case LIBRARY_FILE_DESTINATION_FILE_SELECTED : {
                // The body is the JFileChooser registered in showFileSaveDialog. The chosen folder
                // is stored as the new default before the export. A name without .syx gets the
                // extension appended, and an existing file is overwritten only after the user
                // confirms.
                final JFileChooser fileChooser = (JFileChooser)notification.getBody();
                updateDefaultSysExExportFolder(fileChooser);
                // Slot 0 holds the selected file-tab patches and slot 1 the target file.
                final Object[] body = new Object[] {getSelected(), getFileWithExtension(fileChooser.getSelectedFile())};
            
                if (canBeCreated((File)body[1])) {
                    sendNotification(Command.EXPORT_LIBRARY_FILE_SELECTED_PATCHES, body, Type.ASYNCHRONOUS);
                } else {
                    sendNotification(Event.SHOW_NOTIFICATION, 
                        new NotificationBean("Export", "Save cancelled", NotificationType.WARNING));
                }
                break;
            }
            case LIBRARY_BANKS_MODIFIED : {
                // Changed banks show the library view and then reload the bank table from
                // BankProxy.
                initLibraryTab();
                updateBankList();
                break;
            }
            case LIBRARY_CATEGORIES_MODIFIED : {
                updateCategoriesList();
                break;
            }
            case LIBRARY_TIMBRES_MODIFIED : {
                updateTimbresList();
                break;
            }
            case UI_LIBRARY_BANK_UPDATE : {
                // An edited bank row is saved first and then all library banks are reloaded.
                // Sessions, categories and timbres below follow the same save-then-reload pattern.
                sendNotification(Command.SAVE_BANK, notification.getBody());
                sendNotification(Command.LOAD_LIBRARY_BANKS);
                break;
            }
            case LIBRARY_BANK_FILTER : {
                filterBank();
                break;
            }
            case SESSIONS_MODIFIED : {
                updateSessionsList();
                break;
            }
            case UI_LIBRARY_SESSION_UPDATE : {
                sendNotification(Command.SAVE_SESSION, notification.getBody());
                sendNotification(Command.LOAD_SESSIONS);
                break;
            }
            case LIBRARY_SESSION_FILTER : {
                filterSession();
                break;
            }
            case PATCH_CATEGORY_MODIFIED : {
                updateCategoriesList();
                break;
            }
            case UI_LIBRARY_PATCH_CATEGORY_UPDATE : {
                sendNotification(Command.SAVE_PATCH_CATEGORY, notification.getBody());
                sendNotification(Command.LOAD_PATCH_CATEGORIES);
                break;
            }
            case LIBRARY_PATCH_CATEGORY_FILTER : {
                filterPatchCategory();
                break;
            }
            case TIMBRE_MODIFIED : {
                updateTimbresList();
                break;
            }
            case UI_LIBRARY_TIMBRE_UPDATE : {
                sendNotification(Command.SAVE_TIMBRE, notification.getBody());
                sendNotification(Command.LOAD_TIMBRES);
                break;
            }
            case LIBRARY_TIMBRE_FILTER : {
                filterTimbre();
                break;
            }
            case LIBRARY_PATCH_SELECTION_MODIFIED : {
                updatePatchList();
                break;
            }
            case LIBRARY_PATCH_FILTER : {
                filterPatch();
                break;
            }
            case LIBRARY_BANK_CRITERIA_MODIFIED : {
                // Each criteria selection replaces the stored selection in its proxy before
                // LOAD_LIBRARY_PATCHES, so the reload filters on the new choice.
                setBankSelection((List<BankBO>)notification.getBody());
                sendNotification(Command.LOAD_LIBRARY_PATCHES);
                break;  
            }
            case LIBRARY_SESSION_CRITERIA_MODIFIED : {
                setSessionSelection((List<SessionBO>)notification.getBody());
                sendNotification(Command.LOAD_LIBRARY_PATCHES);
                break;   
            }
            case LIBRARY_CATEGORY_CRITERIA_MODIFIED : {
                setCategorySelection((List<PatchCategoryBO>)notification.getBody());
                sendNotification(Command.LOAD_LIBRARY_PATCHES);
                break;      
            }
            case LIBRARY_TIMBRE_CRITERIA_MODIFIED : {
                setTimbreSelection((List<TimbreBO>)notification.getBody());
                sendNotification(Command.LOAD_LIBRARY_PATCHES);
                break;    
            }
            case LIBRARY_PATCH_MODIFIED : {
                // Repaints the patch table without touching its model or selection.
                updateModifiedPatches();
                break;
            }
            case UI_LIBRARY_TOOL_PATCH_TOGGLE_SELECTION : {
                
                togglePatchSelection();
                
                break;
            }
            case LIBRARY_PATCH_SELECTED : {
                
                // The body is the list of selected patch-table objects. A non-empty list is
                // printed to standard output between marker lines.
                final List<PatchBO> patches = (List<PatchBO>)notification.getBody();
                if (!patches.isEmpty()) {
                    System.out.println("START Selected patches ==========================");
                    for (PatchBO patchBO : patches) {
                        System.out.println(patchBO);
                    }
                    System.out.println("END   Selected patches ==========================");
                }
                
                // The old matching patch is dropped before the new one is requested, so a fast
                // reply is not wiped out.
                resetMatchingSynthPatch();
                requestDestinationPatch(patches);
                // Recomputes the common timbres and sessions for the new selection. It then
                // revalidates and repaints the four criteria tables so they redraw against it.
                updateCommonTimbres();
                getViewComponent().getLibraryPanel().getBankTable().revalidate();
                getViewComponent().getLibraryPanel().getCategoryTable().revalidate();
                getViewComponent().getLibraryPanel().getTimbreTable().revalidate();
                getViewComponent().getLibraryPanel().getSessionTable().revalidate();
                
                getViewComponent().getLibraryPanel().getBankTable().repaint();
                getViewComponent().getLibraryPanel().getCategoryTable().repaint(); 
                getViewComponent().getLibraryPanel().getTimbreTable().repaint();    
                getViewComponent().getLibraryPanel().getSessionTable().repaint();
                
                break;
            }
            case SYNTH_PATCH_RECEIVED : {
                
                // The body is the SysEx as a String. Only a String the synchronization controller
                // recognizes as a patch dump becomes the current patch.
                final String sysEx = (String)notification.getBody();
                SynchronizationController controller = applicationProxy.getPluginBO().getContext().getSynchronizationController();
                
                
                if (controller.isPatchDump(sysEx)) {
                    processPatchReceived(sysEx);
                }
                
                break;
            }
            case MATCHING_PATCH_RECEIVED : {
                // This is the reply to requestDestinationPatch. It is stored as the matching synth
                // patch, and the retrieving flag is cleared.
                final String matchingSysEx = (String)notification.getBody();
                processMatchingPatchReceived(matchingSysEx);
                break;
            }
            case UI_LIBRARY_BANK_CHECKED : {
                // The body is {object, Boolean checked}, and the pair is forwarded unchanged to
                // the matching process command.
                final Object[] objects = (Object[])notification.getBody();
                processBankChecked((BankBO)objects[0], (Boolean)objects[1]);
                break;
            }
            case UI_LIBRARY_CATEGORY_CHECKED : {
                final Object[] objects = (Object[])notification.getBody();
                processCategoryChecked((PatchCategoryBO)objects[0], (Boolean)objects[1]);
                break;
            }
            case UI_LIBRARY_SESSION_CHECKED : {
                final Object[] objects = (Object[])notification.getBody();
                processSessionChecked((SessionBO)objects[0], (Boolean)objects[1]);
                // After forwarding, session toggles recompute the common sessions. Timbre toggles
                // below recompute both the common timbres and the common sessions.
                updateCommonSessions();
                break;
            }
            case UI_LIBRARY_TIMBRE_CHECKED : {
                final Object[] objects = (Object[])notification.getBody();
                processTimbreChecked((TimbreBO)objects[0], (Boolean)objects[1]);
                updateCommonTimbres();
                break;
            }
            
            case SHOW_LIBRARIAN_WIZARD : {
                
                getViewComponent().showWizard();
                
                break;
            }
            
            case EVT_LIBRARY_IMPORT_CANCEL : {
                
                getViewComponent().showLibrary();
                
                break;
            }
            case MATCHING_PATCH_RETRIEVAL_EXPIRED : {
            	
                // The timer from requestDestinationPatch has run out, so the flag is cleared even
                // if no reply came. A reply arriving later still sets the matching patch in
                // processMatchingPatchReceived.
                applicationProxy.setRetrievingMatchingPatch(false);
                
                break;
            }
        }
    }
    
    private void updateCommonTimbres() {
        
        // Reaches the proxy through the plugin-wide facade rather than retrieveProxy, then
        // recomputes both the timbres and the sessions shared by the selected patches.
        final LibrarianInformationPanelProxy panelProxy = Plugin.getInstance().getFacade().retrieveProxy(LibrarianInformationPanelProxy.class);
        panelProxy.updateSelectedPatchesCommonTimbres();
        panelProxy.updateSelectedPatchesCommonSessions();
    }
    
    private void updateCommonSessions() {
        
        // Recomputes only the sessions shared by the selected patches.
        final LibrarianInformationPanelProxy panelProxy = Plugin.getInstance().getFacade().retrieveProxy(LibrarianInformationPanelProxy.class);
        panelProxy.updateSelectedPatchesCommonSessions();
   }
    
    private void updateModifiedPatches() {
        getViewComponent().getLibraryPanel().getPatchTable().repaint();
    }
    
    private void processBankChecked(final BankBO bankBO, final Boolean isChecked) {
        // These four helpers wrap the checked pair into an Object[] body {object, Boolean} for the
        // matching LIBRARY_PROCESS_*_CHECKED command.
        sendNotification(Command.LIBRARY_PROCESS_BANK_CHECKED, new Object[] {bankBO, isChecked});
    }
    
    private void processCategoryChecked(final PatchCategoryBO patchCategoryBO, final Boolean isChecked) {
        sendNotification(Command.LIBRARY_PROCESS_CATEGORY_CHECKED, new Object[] {patchCategoryBO, isChecked});
    }
    
    private void processSessionChecked(final SessionBO sessionBO, final Boolean isChecked) {
        sendNotification(Command.LIBRARY_PROCESS_SESSION_CHECKED, new Object[] {sessionBO, isChecked});
    }
    
    private void processTimbreChecked(final TimbreBO timbreBO, final Boolean isChecked) {
        sendNotification(Command.LIBRARY_PROCESS_TIMBRE_CHECKED, new Object[] {timbreBO, isChecked});
    }
    
    private void resetMatchingSynthPatch() {
        // Clears the matching patch, so the panel stops showing the previous selection's
        // synthesizer patch until a new reply arrives.
        final LibrarianInformationPanelProxy panelProxy = retrieveProxy(LibrarianInformationPanelProxy.class);
        panelProxy.setMatchingSynthPatch(null);
    }
    
    private void processPatchReceived(final String sysEx) {
        
        // Handles a patch dump from the synthesizer. This is also reached when sendPatch re-raises
        // SYNTH_PATCH_RECEIVED for a file patch.
        final ApplicationProxy applicationProxy = retrieveProxy(ApplicationProxy.class);
        final LibrarianInformationPanelProxy panelProxy = retrieveProxy(LibrarianInformationPanelProxy.class);
        final PatchProxy patchProxy = retrieveProxy(PatchProxy.class);
        
        // The raw dump becomes the matching synth patch shown in the information panel.
        PatchBO patchBO = new PatchBO(sysEx);
        panelProxy.setMatchingSynthPatch(patchBO);
        
        PatchBO newPatch = new PatchBO(sysEx);
        // With pinned parameters, UPDATE_PINNED_PATCH merges in the pinned values and the merged
        // patch is pushed back to the buffer. The merged patch then becomes the current patch
        // instead of the raw dump.
        if (patchProxy.hasPinnedParameters()) {
            sendNotification(Command.UPDATE_PINNED_PATCH, sysEx);
            sendNotification(Command.SEND_PATCH_TO_BUFFER, patchProxy.getPatchWithPinnedValues());
            newPatch = patchProxy.getPatchWithPinnedValues();
        }
        
        // Stamped with the plugin's synthesizer before it is stored.
        newPatch.setSynthesizer(Plugin.getInstance().getPlugin().getSynthesizer());
        patchProxy.setCurrentPatch(newPatch);
        
        // Always buffer the real received patch.
        PatchBO newModifiedPatch = new PatchBO(sysEx);
        newModifiedPatch.setSynthesizer(Plugin.getInstance().getPlugin().getSynthesizer());
        patchProxy.setCurrentPatch(newPatch);
        patchProxy.setCurrentModifiedPatch(newModifiedPatch);
        // Marks the current patch as coming from the edit buffer.
        patchProxy.setPatchType("BUFFER");
    }
    
    private void processMatchingPatchReceived(String sysEx) {
        
        final ApplicationProxy applicationProxy = retrieveProxy(ApplicationProxy.class);
        final LibrarianInformationPanelProxy panelProxy = retrieveProxy(LibrarianInformationPanelProxy.class);
        
        // Parses the reply into a patch for the information panel and clears the flag that
        // requestDestinationPatch set.
        PatchBO patchBO = new PatchBO(sysEx);
        panelProxy.setMatchingSynthPatch(patchBO);
        applicationProxy.setRetrievingMatchingPatch(false);
        
    }
    
    private void togglePatchSelection() {
        
        // Toggles between select-all and select-none on the patch table. With nothing selected it
        // selects rows 0 through rowCount-1, so 5 visible rows give 0..4. With any selection it
        // clears it. A null selection list in the proxy leaves the table untouched.
        final LibrarianInformationPanelProxy panelProxy = retrieveProxy(LibrarianInformationPanelProxy.class);
        
        if (panelProxy.getSelectedPatches() != null) {
            if (panelProxy.getSelectedPatches().isEmpty()) {
                int total = getViewComponent().getLibraryPanel().getPatchTable().getRowCount() - 1;
                getViewComponent().getLibraryPanel().getPatchTable().getSelectionModel().setSelectionInterval(0, total);
            } else {
                getViewComponent().getLibraryPanel().getPatchTable().getSelectionModel().clearSelection();
            }
        }
    }
    
    private void setTimbreSelection(final List<TimbreBO> timbreBOs) {
        // This setter and the next three store a criteria table's current selection in its proxy,
        // where the next LOAD_LIBRARY_PATCHES reads it.
        TimbreProxy timbreProxy = retrieveProxy(TimbreProxy.class);
        timbreProxy.setSelectedTimbres(timbreBOs);
    }
    
    private void setSessionSelection(final List<SessionBO> sessionBOs) {
        SessionProxy sessionProxy = retrieveProxy(SessionProxy.class);
        sessionProxy.setSelectedSessions(sessionBOs);
    }
    
    private void setBankSelection(final List<BankBO> bankBOs) {
        BankProxy bankProxy = retrieveProxy(BankProxy.class);
        bankProxy.setSelectedBanks(bankBOs);
    }
    
    private void setCategorySelection(final List<PatchCategoryBO> categories) {
        
        PatchProxy patchProxy = retrieveProxy(PatchProxy.class);
        // A null body clears the existing category list in place instead of storing null, so later
        // reads of getSelectedCategories still return a list.
        if (categories == null) { patchProxy.getSelectedCategories().clear(); } else {
            patchProxy.setSelectedCategories(categories);
        }
    }
    
    private void updatePatchList() {
        // Replaces the patch table's rows with the current selection result from PatchProxy.
        PatchProxy patchProxy = retrieveProxy(PatchProxy.class);
        PatchTableModel ptm = (PatchTableModel)getViewComponent().getLibraryPanel().getPatchTable().getModel();
        ptm.update(patchProxy.getPatchSelection());
    }
    
    private void filterBank() {
        // Builds a case-insensitive literal filter over columns 0 to 3. Because the text is
        // quoted, "a.b" becomes (?i)\Qa.b\E, which matches a cell containing "XA.B" but not "axb".
        // Empty text matches every row.
        if (filterBankThread != null && filterBankThread.isAlive()) {
            // If the previous helper thread for this table is still alive, it is interrupted
            // before the field is replaced.
            filterBankThread.interrupt();
        }
        
        StringBuilder sb = new StringBuilder();
        sb.append(CONTAINS_REGEX);
        sb.append(Pattern.quote(getViewComponent().getLibraryPanel().getTxtSearchBank().getText()));
        
        final RowFilter<Object,Object> compoundFilter = RowFilter.regexFilter(sb.toString(), 0, 1, 2, 3);
        
        // The helper thread only posts setRowFilter to the event thread, where Swing tables are
        // changed.
        filterBankThread = new Thread(new Runnable() {
            public void run() {
                SwingUtilities.invokeLater(new Runnable() {
                    @Override public void run() {
                        getViewComponent().getLibraryPanel().getBankTable().setRowFilter(compoundFilter);
                    }
                });
            }
        });
        filterBankThread.start();
    }
    
    private void filterSession() {
        // Uses the same filter scheme as filterBank, applied to the session table and its search
        // field.
        if (filterSessionThread != null && filterSessionThread.isAlive()) {
            filterSessionThread.interrupt();
        }
        
        StringBuilder sb = new StringBuilder();
        sb.append(CONTAINS_REGEX);
        sb.append(Pattern.quote(getViewComponent().getLibraryPanel().getTxtSearchSession().getText()));
        
        final RowFilter<Object,Object> compoundFilter = RowFilter.regexFilter(sb.toString(), 0, 1, 2, 3);
        
        filterSessionThread = new Thread(new Runnable() {
            public void run() {
                SwingUtilities.invokeLater(new Runnable() {
                    @Override 
                    public void run() {
                        getViewComponent().getLibraryPanel().getSessionTable().setRowFilter(compoundFilter);
                    }
                });
            }
        });
        filterSessionThread.start();
    }
    
    private void filterPatchCategory() {

        // Uses the same filter scheme as filterBank, applied to the category table and its search
        // field.
        if (filterCategoryThread != null && filterCategoryThread.isAlive()) {
            filterCategoryThread.interrupt();
        }
        
        StringBuilder sb = new StringBuilder();
        sb.append(CONTAINS_REGEX);
        sb.append(Pattern.quote(getViewComponent().getLibraryPanel().getTxtSearchCategory().getText()));
        
        final RowFilter<Object,Object> compoundFilter = RowFilter.regexFilter(sb.toString(), 0, 1, 2, 3);
        
        filterCategoryThread = new Thread(new Runnable() {
            public void run() {
                SwingUtilities.invokeLater(new Runnable() {
                    @Override public void run() {
                        getViewComponent().getLibraryPanel().getCategoryTable().setRowFilter(compoundFilter);
                    }
                });
            }
        });
        filterCategoryThread.start();
    }
    
    private void filterTimbre() {
        // Uses the same filter scheme as filterBank, applied to the timbre table and its search
        // field.
        if (filterTimbreThread != null && filterTimbreThread.isAlive()) {
            filterTimbreThread.interrupt();
        }
        
        StringBuilder sb = new StringBuilder();
        sb.append(CONTAINS_REGEX);
        sb.append(Pattern.quote(getViewComponent().getLibraryPanel().getTxtSearchTimbre().getText()));
        
        final RowFilter<Object,Object> compoundFilter = RowFilter.regexFilter(sb.toString(), 0, 1, 2, 3);
        
        filterTimbreThread = new Thread(new Runnable() {
            public void run() {
                SwingUtilities.invokeLater(new Runnable() {
                    @Override 
                    public void run() {
                        getViewComponent().getLibraryPanel().getTimbreTable().setRowFilter(compoundFilter);
                    }
                });
            }
        });
        filterTimbreThread.start();
    }
    
    private void filterPatch() {
        // Uses the same filter scheme as filterBank, applied to the patch table and its search
        // field.
        if (filterPatchThread != null && filterPatchThread.isAlive()) {
            filterPatchThread.interrupt();
        }
        
        StringBuilder sb = new StringBuilder();
        sb.append(CONTAINS_REGEX);
        sb.append(Pattern.quote(getViewComponent().getLibraryPanel().getTxtSearchPatch().getText()));
        
        final RowFilter<Object,Object> compoundFilter = RowFilter.regexFilter(sb.toString(), 0, 1, 2, 3);
        
        filterPatchThread = new Thread(new Runnable() {
            public void run() {
                SwingUtilities.invokeLater(new Runnable() {
                    @Override public void run() {
                        getViewComponent().getLibraryPanel().getPatchTable().setRowFilter(compoundFilter);
                    }
                });
            }
        });
        filterPatchThread.start();
    }
    
    private void updateBankList() {
        
        // Reloads the bank table rows from the current list in BankProxy.
        BankProxy bankProxy = retrieveProxy(BankProxy.class);
        
        BankTableModel btm = (BankTableModel)getViewComponent().getLibraryPanel().getBankTable().getModel();
        btm.update(bankProxy.getBanks());
    }
    
    private void updateSessionsList() {
        // Reloads the session table rows from the current list in SessionProxy.
        SessionProxy sessionProxy = retrieveProxy(SessionProxy.class);
        SessionTableModel btm = (SessionTableModel)getViewComponent().getLibraryPanel().getSessionTable().getModel();
        btm.update(sessionProxy.getSessions());
    }
    
    private void updateCategoriesList() {
        
        // Reloads the category table rows from the categories held by PatchProxy.
        PatchProxy patchProxy = retrieveProxy(PatchProxy.class);
        CategoryTableModel ctm = (CategoryTableModel)getViewComponent().getLibraryPanel().getCategoryTable().getModel();
        ctm.update(patchProxy.getCategories());
    }
    
    private void updateTimbresList() {
        
        // Reloads the timbre table rows from the current list in TimbreProxy.
        TimbreProxy timbreProxy = retrieveProxy(TimbreProxy.class);
        TimbreTableModel ttm = (TimbreTableModel)getViewComponent().getLibraryPanel().getTimbreTable().getModel();
        ttm.update(timbreProxy.getTimbres());
    }
    
    private File getFileWithExtension(final File file) {
        // Appends .syx unless the name already ends with it in any letter case. For example,
        // "bank" becomes "bank.syx", while "Bank.SYX" is kept as it is.
        if (file.getName().toLowerCase().endsWith(".syx")) { return file; }
        return new File((file + ".syx"));
    }
    
    private boolean canBeCreated(final File saveFile) {
        // Returns true for a new file. For an existing file it asks whether to replace it.
        // JOptionPane's Yes answer has the same value as OK_OPTION, so Yes returns true, while No,
        // Cancel or closing the dialog return false.
        int confirm = JOptionPane.OK_OPTION;
        if (saveFile.exists()) {
            confirm = JOptionPane.showConfirmDialog(Plugin.getInstance().getApplicationFrame(), "Replace existing file?");
            if (JOptionPane.OK_OPTION == confirm) {
                return true;
            }   
            return false;
        } 
        return true;
    }
    
    private void showFileSaveDialog() {
        // Opens a single-file save chooser in the stored default folder, limited to .syx files.
        // The chooser is registered with LIBRARY_FILE_DESTINATION_FILE_SELECTED, whose handler
        // above receives the chooser as its body.
        ApplicationProxy proxy = retrieveProxy(ApplicationProxy.class);
        final JFileChooser fileChooser =  
            new JFileChooser(proxy.getUserPropertyValue(UserProperty.SAVE_SYSEX_DEFAULT_LIBRARY_FILE_FOLDER));
        fileChooser.setMultiSelectionEnabled(false);
        ViewUtils.register(fileChooser, Event.LIBRARY_FILE_DESTINATION_FILE_SELECTED);
        fileChooser.setFileFilter(new FileNameExtensionFilter("System Exclusive (*.syx)", "syx"));
        fileChooser.showSaveDialog(Plugin.getInstance().getApplicationFrame());
    }
    
    private void disableTools() {
        // Disables all eight file-tab tools while work is in progress.
        getViewComponent().getLibrarianFileTabPanel().getBtnSendPatch().setEnabled(false);
        getViewComponent().getLibrarianFileTabPanel().getBtnWritePatch().setEnabled(false);
        getViewComponent().getLibrarianFileTabPanel().getBtnSendPatchTool().setEnabled(false);
        getViewComponent().getLibrarianFileTabPanel().getBtnWritePatchTool().setEnabled(false);
        getViewComponent().getLibrarianFileTabPanel().getBtnPreviewPatch().setEnabled(false);
        getViewComponent().getLibrarianFileTabPanel().getBtnAddToLibraryTool().setEnabled(false);
        getViewComponent().getLibrarianFileTabPanel().getBtnRemoveFromLibraryTool().setEnabled(false);
        getViewComponent().getLibrarianFileTabPanel().getBtnExportToFileTool().setEnabled(false);
    }
    
    private void clearLibraryCache() {
        // Runs on the event thread. It raises the in-progress start event, remembers the selected
        // view rows, clears the model's library cache, reselects the same view indices and raises
        // the end event. Both events are sent asynchronously.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                sendNotification(Event.LIBRARY_FILE_IN_PROGRESS_START, null, Type.ASYNCHRONOUS);
                int[] selected = getViewComponent().getLibrarianFileTabPanel().getTable().getSelectedRows();
                PatchFileModel model = (PatchFileModel)getViewComponent().getLibrarianFileTabPanel().getTable().getModel();
                model.clearLibraryCache();
                for (int i : selected) {
                    getViewComponent().getLibrarianFileTabPanel().getTable().addRowSelectionInterval(i, i);
                }
                sendNotification(Event.LIBRARY_FILE_IN_PROGRESS_END, null, Type.ASYNCHRONOUS);
            }
        });
    }
    
    private List<PatchBO> getSelected() {
        // Collects the PatchBO under each selected view row, converting to the model index first
        // so that sorting or filtering does not pick the wrong patch. Returns an empty list when
        // nothing is selected.
        List<PatchBO> patches = new ArrayList<PatchBO>();
        ListSelectionModel lsm = getViewComponent().getLibrarianFileTabPanel().getTable().getSelectionModel();
        int[] selected = getViewComponent().getLibrarianFileTabPanel().getTable().getSelectedRows();
        JTable table = getViewComponent().getLibrarianFileTabPanel().getTable();
        for (int index : selected) {
            AbstractBO bo = ((AbstractTableModel)table.getModel()).getObject(table.convertRowIndexToModel(index));
            PatchBO selectedPatchBO = (PatchBO)bo;
            patches.add((PatchBO)bo);
        }
        return patches;
    }
    
    private void writePatch(final INotification notification) {
        // The body is the destination slot from the patch chooser. It is paired with the lowest
        // selected file row and sent as {slot, patch} to LIBRARY_FILE_PATCH_WRITE. Nothing is sent
        // when no row is selected.
        BankAndPatchNumberBean bankPatchBean = (BankAndPatchNumberBean)notification.getBody();
        ListSelectionModel lsm = getViewComponent().getLibrarianFileTabPanel().getTable().getSelectionModel();
        JTable table = getViewComponent().getLibrarianFileTabPanel().getTable();
        int selectedRowIndex = lsm.getMinSelectionIndex();
        if (selectedRowIndex >= 0) {
            final AbstractBO bo = ((AbstractTableModel)table.getModel()).getObject(table.convertRowIndexToModel(selectedRowIndex));
            PatchBO selectedPatchBO = (PatchBO)bo;
            Object[] body = new Object[] {bankPatchBean, selectedPatchBO};
            sendNotification(Command.LIBRARY_FILE_PATCH_WRITE, body);
        }
    }
    
    private void openPatchChooserDialog() {
        // Opens the patch chooser on the application frame. The open event and the selection event
        // passed to ViewUtils tie its result back to LIBRARY_FILE_DESTINATION_PATCH_SELECTED.
        ApplicationProxy proxy = retrieveProxy(ApplicationProxy.class);
        PatchChooserDialog patchChooser = new PatchChooserDialog(proxy.getPlugin().getApplicationFrame());
        ViewUtils.openDialog(patchChooser, Event.UI_LIBRARY_FILE_PATCH_CHOOSER_OPEN, Event.LIBRARY_FILE_DESTINATION_PATCH_SELECTED);
    }
    
    private void requestDestinationPatch(final List<PatchBO> patches) {
        // A dump request goes out only for exactly one selected patch whose real bank has a
        // factory bank. Several patches, no patch, or a patch without such a bank leave the
        // matching patch cleared.
        if (patches != null && patches.size() == 1) {
            final PatchProxy patchProxy = retrieveProxy(PatchProxy.class);
            final PatchBO patchBO = patches.get(0);
            final BankAndPatchNumberBean bankAndPatchNumber = patchProxy.getRealBankAndPatch(patchBO);
            
            if (bankAndPatchNumber != null && bankAndPatchNumber.getBankBO() != null 
                && bankAndPatchNumber.getBankBO().getFactoryBank() != null) {
                
                ApplicationProxy applicationProxy = retrieveProxy(ApplicationProxy.class);
                // The retrieving flag set here is cleared by MATCHING_PATCH_RECEIVED or by
                // MATCHING_PATCH_RETRIEVAL_EXPIRED, whichever is handled first. Every request
                // therefore also schedules the expiry event. It is set before the request goes
                // out, so the reply is taken for the matching patch however fast it comes.
                applicationProxy.setRetrievingMatchingPatch(true);
                sendNotification(Command.REQUEST_LIBRARY_DESTINATION_PATCH_DUMP, bankAndPatchNumber);
                
                // The expiry event is requested through WAIT_AND_NOTIFY with the value 1000,
                // asynchronously, so this handler returns at once.
                sendNotification(Command.WAIT_AND_NOTIFY, 
                    new Object[] {1000, Event.MATCHING_PATCH_RETRIEVAL_EXPIRED}, Type.ASYNCHRONOUS);
                
            }
            
        }
    }
    
    private void processWriteDestDumpReceived(INotification notification) {
        final JXTable component = getViewComponent().getLibrarianFileTabPanel().getTable(); 
        int selectedCount = component.getSelectedRowCount();
        AbstractBO bo = null;
        if (selectedCount > 0) {
            bo = ((AbstractTableModel)component.getModel()).getObject(component.convertRowIndexToModel(selectedCount));
        }
        final Object[] body = new Object[] {notification.getBody(), bo};
    }
    
    private void updateEditFields() {
        // Enables the tools by selection count. Exactly one row enables all eight. Several rows
        // disable send and write but enable add, remove and export, and leave preview as it was.
        // No selection disables all eight.
        int selectedCount = getViewComponent().getLibrarianFileTabPanel().getTable().getSelectedRowCount();
        if (selectedCount == 1) {
            getViewComponent().getLibrarianFileTabPanel().getBtnSendPatch().setEnabled(true);
            getViewComponent().getLibrarianFileTabPanel().getBtnWritePatch().setEnabled(true);
            getViewComponent().getLibrarianFileTabPanel().getBtnSendPatchTool().setEnabled(true);
            getViewComponent().getLibrarianFileTabPanel().getBtnWritePatchTool().setEnabled(true);
            getViewComponent().getLibrarianFileTabPanel().getBtnPreviewPatch().setEnabled(true);
            getViewComponent().getLibrarianFileTabPanel().getBtnAddToLibraryTool().setEnabled(true);
            getViewComponent().getLibrarianFileTabPanel().getBtnRemoveFromLibraryTool().setEnabled(true);
            getViewComponent().getLibrarianFileTabPanel().getBtnExportToFileTool().setEnabled(true);
        } else if (selectedCount > 1) {
            getViewComponent().getLibrarianFileTabPanel().getBtnSendPatch().setEnabled(false);
            getViewComponent().getLibrarianFileTabPanel().getBtnWritePatch().setEnabled(false);
            getViewComponent().getLibrarianFileTabPanel().getBtnSendPatchTool().setEnabled(false);
            getViewComponent().getLibrarianFileTabPanel().getBtnWritePatchTool().setEnabled(false);
            getViewComponent().getLibrarianFileTabPanel().getBtnAddToLibraryTool().setEnabled(true);
            getViewComponent().getLibrarianFileTabPanel().getBtnRemoveFromLibraryTool().setEnabled(true);
            getViewComponent().getLibrarianFileTabPanel().getBtnExportToFileTool().setEnabled(true);
        } else {
            getViewComponent().getLibrarianFileTabPanel().getBtnSendPatch().setEnabled(false);
            getViewComponent().getLibrarianFileTabPanel().getBtnWritePatch().setEnabled(false);
            getViewComponent().getLibrarianFileTabPanel().getBtnSendPatchTool().setEnabled(false);
            getViewComponent().getLibrarianFileTabPanel().getBtnWritePatchTool().setEnabled(false);
            getViewComponent().getLibrarianFileTabPanel().getBtnPreviewPatch().setEnabled(false);
            getViewComponent().getLibrarianFileTabPanel().getBtnAddToLibraryTool().setEnabled(false);
            getViewComponent().getLibrarianFileTabPanel().getBtnRemoveFromLibraryTool().setEnabled(false);
            getViewComponent().getLibrarianFileTabPanel().getBtnExportToFileTool().setEnabled(false);
        }
    }
    
    private void sendPatch() {
        // Sends the lowest selected file row to the buffer and makes it the controller's edit
        // patch. It then raises SYNTH_PATCH_RECEIVED with that row's SysEx, so
        // processPatchReceived updates the current and matching patch as it would for a real dump.
        final ListSelectionModel lsm = getViewComponent().getLibrarianFileTabPanel().getTable().getSelectionModel();
        final JTable table = getViewComponent().getLibrarianFileTabPanel().getTable();
        int selectedRowIndex = lsm.getMinSelectionIndex();
        if (selectedRowIndex >= 0) {
            AbstractBO bo = ((AbstractTableModel)table.getModel()).getObject(table.convertRowIndexToModel(selectedRowIndex));
            sendNotification(Command.SEND_PATCH_TO_BUFFER, bo);
            ApplicationProxy applicationProxy = retrieveProxy(ApplicationProxy.class);
            SynchronizationController controller = applicationProxy.getPluginBO().getContext().getSynchronizationController();
            controller.updateEditPatch((PatchBO)bo);
            sendNotification(Event.SYNTH_PATCH_RECEIVED, ((PatchBO)bo).getSysex());
        }
    }
    
    private void updateDefaultSysExExportFolder(final JFileChooser fileChooser) {
        // Stores the chosen file's directory as the user's default export folder for this
        // synthesizer. getFullPath keeps the trailing separator, so /data/bank.syx gives /data/.
        if (fileChooser != null && fileChooser.getSelectedFile() != null) {
            SynthBO synthesizer = Plugin.getInstance().getPlugin().getSynthesizer();
            String path = FilenameUtils.getFullPath((fileChooser.getSelectedFile()).getAbsolutePath());
            UserPropertyBO userPropertyBO = UserPropertiesUtils.build(UserProperty.SAVE_SYSEX_DEFAULT_LIBRARY_FILE_FOLDER, path, synthesizer);
            sendNotification(Command.SET_USER_PROPERTY, userPropertyBO, Type.ASYNCHRONOUS);
        }
    }
    
    private void filterFileContents() {

        // Uses the same filter scheme as filterBank, applied to the file tab's table and search
        // field.
        if (filterThread != null && filterThread.isAlive()) {
            filterThread.interrupt();
        }
        
        StringBuilder sb = new StringBuilder();
        sb.append(CONTAINS_REGEX);
        sb.append(Pattern.quote(getViewComponent().getLibrarianFileTabPanel().getTextField().getText()));
        
        final RowFilter<Object,Object> compoundFilter = RowFilter.regexFilter(sb.toString(), 0, 1, 2, 3);
        
        filterThread = new Thread(new Runnable() {
            public void run() {
                SwingUtilities.invokeLater(new Runnable() {
                    @Override public void run() {
                        getViewComponent().getLibrarianFileTabPanel().getTable().setRowFilter(compoundFilter);
                    }
                });
            }
        });
        filterThread.start();
    }
    
    private void initLibraryTab() {
        LibrarySynthesizerProxy libraryProxy = retrieveProxy(LibrarySynthesizerProxy.class);
        // Switches the panel to the library view.
        getViewComponent().showLibrary();
    }
    
    private void showLibraryPanel() {
        // Posts the switch to the librarian card onto the event thread, so handlers that are not
        // running on it can call this.
        SwingUtilities.invokeLater(new Runnable() {
            @Override public void run() {
                Plugin.getInstance().getPluginUI().show("LIBRARIAN_PANEL");
            }
        });
    }
    
    @Override
    protected Event[] getNotificationInterests() {
        // Lists the events this mediator receives; a case in handleNotification whose event is
        // missing here never runs.
        return new Event[] {
            SYSEX_FILE_LOADED, 
            MIDI_FILE_LOADED,
            SYNC_COMPLETED, 
            INIT_SYNTHESIZER_LIBRARY, 
            LIBRARY_FILE_FILTER,
            UI_LIBRARY_FILE_PATCH_DOUBLE_CLICK,
            UI_LIBRARY_FILE_PATCH_SEND_PATCH, 
            LIBRARY_FILE_PATCH_SELECTED,
            LIBRARY_FILE_WRITE_DEST_DUMP_RECEIVED,
            UI_LIBRARY_FILE_PATCH_WRITE_PATCH,
            LIBRARY_FILE_DESTINATION_PATCH_SELECTED,
            UI_FILE_ADD_TO_LIBRARY,
            EVT_LIBRARY_FILE_TABLE_UPDATED,
            LIBRARY_FILE_IN_PROGRESS_START,
            LIBRARY_FILE_IN_PROGRESS_END,
            UI_FILE_REMOVE_FROM_LIBRARY,
            LIBRARY_FILE_DESTINATION_FILE_SELECTED,
            UI_FILE_EXPORT_SELECTION_TO_FILE,
            LIBRARY_BANKS_MODIFIED,
            UI_LIBRARY_BANK_UPDATE,
            LIBRARY_BANK_FILTER,
            SESSIONS_MODIFIED,
            UI_LIBRARY_SESSION_UPDATE,
            LIBRARY_SESSION_FILTER,
            PATCH_CATEGORY_MODIFIED,
            UI_LIBRARY_PATCH_CATEGORY_UPDATE,
            LIBRARY_PATCH_CATEGORY_FILTER,
            TIMBRE_MODIFIED,
            UI_LIBRARY_TIMBRE_UPDATE,
            LIBRARY_TIMBRE_FILTER,
            LIBRARY_PATCH_SELECTION_MODIFIED,
            LIBRARY_PATCH_FILTER,
            LIBRARY_BANK_CRITERIA_MODIFIED,
            LIBRARY_SESSION_CRITERIA_MODIFIED,
            LIBRARY_CATEGORY_CRITERIA_MODIFIED,
            LIBRARY_TIMBRE_CRITERIA_MODIFIED,
            LIBRARY_PATCH_MODIFIED,
            UI_LIBRARY_TOOL_PATCH_TOGGLE_SELECTION,
            LIBRARY_PATCH_SELECTED,
            SYNTH_PATCH_RECEIVED,
            UI_LIBRARY_BANK_CHECKED,
            UI_LIBRARY_CATEGORY_CHECKED,
            UI_LIBRARY_SESSION_CHECKED,
            UI_LIBRARY_TIMBRE_CHECKED,
            LIBRARY_CATEGORIES_MODIFIED,
            LIBRARY_TIMBRES_MODIFIED,
            SHOW_LIBRARIAN_WIZARD,
            EVT_LIBRARY_IMPORT_CANCEL,
            MATCHING_PATCH_RETRIEVAL_EXPIRED,
            MATCHING_PATCH_RECEIVED,
            LIBRARY_PATCH_LIST_FILE_DESTINATION_FILE_SELECTED
        };
    }
    
}
