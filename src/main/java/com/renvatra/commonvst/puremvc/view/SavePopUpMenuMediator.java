/*
 * Handles the save and load pop-up menu: each item raises an event that this mediator also
 * subscribes to, and handleNotification then opens the matching file chooser or relays the
 * request. Each chooser starts in a folder read from a user property and is tied to an event fired
 * when the user picks a file. Only the save chooser's event comes back here, where the remembered
 * export folder is updated and the current edit patch is exported asynchronously to the chosen
 * .syx file. Load choosers hand their selection to FILE_LOAD_SYSEX or FILE_LOAD_MIDI instead.
 */
package com.renvatra.commonvst.puremvc.view;

import com.renvatra.beans.NotificationBean;
import com.renvatra.commonvst.puremvc.CommonFacadeConstants.Command;
import com.renvatra.commonvst.puremvc.CommonFacadeConstants.Event;
import com.renvatra.commonvst.puremvc.Type;
import com.renvatra.commonvst.puremvc.model.startup.ApplicationProxy;
import com.renvatra.enums.UserProperty;
import com.renvatra.facade.Plugin;
import com.renvatra.hibernate.bo.PatchBO;
import com.renvatra.hibernate.bo.SynthBO;
import com.renvatra.hibernate.bo.UserPropertyBO;
import com.renvatra.ui.enums.NotificationType;
import com.renvatra.ui.menu.SavePopUpMenu;
import com.renvatra.utils.UserPropertiesUtils;
import com.renvatra.utils.ViewUtils;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import javax.swing.JFileChooser;
import javax.swing.SwingUtilities;
import javax.swing.filechooser.FileNameExtensionFilter;

import org.apache.commons.io.FilenameUtils;
import org.puremvc.java.multicore.interfaces.INotification;

public class SavePopUpMenuMediator extends AbstractMediator<SavePopUpMenu> {

    public SavePopUpMenuMediator(final SavePopUpMenu viewComponent) {
        super(ViewUtils.generatedMediatorName("SavePopUpMenu"), viewComponent);
    }

    @Override
    public void onRegister() {
        super.onRegister();
        // Menu items are bound once the mediator is registered, pairing each item with an event
        // listed in getNotificationInterests.
        this.registerLeftClick(this.getViewComponent().getItemSaveAs(), Event.SAVE_PATCH_AS_SYSEX_FILE);
        this.registerLeftClick(this.getViewComponent().getItemSaveCopy(), Event.UI_SAVE_PATCH_COPY_IN_LIBRARY);
        this.registerLeftClick(this.getViewComponent().getItemLoadMidiFile(), Event.OPEN_MIDI_FILE_DIALOG);
        this.registerLeftClick(this.getViewComponent().getItemLoadSysExFile(), Event.OPEN_SYSEX_FILE_DIALOG);
    }

    @Override
    protected Event[] getNotificationInterests() {
        return new Event[] {Event.OPEN_SYSEX_FILE_DIALOG, Event.OPEN_MIDI_FILE_DIALOG, Event.SAVE_PATCH_AS_SYSEX_FILE, Event.SAVE_SYSEX_DESTINATION_FILE_SELECTED,
                            Event.UI_SAVE_PATCH_COPY_IN_LIBRARY};
    }

    @Override
    public void handleNotification(final INotification notification) {
        switch (ViewUtils.getEvent(notification)) {

            case OPEN_SYSEX_FILE_DIALOG:
                this.showSysExFileDialog();
                break;
            case OPEN_MIDI_FILE_DIALOG:
                this.showMidiFileDialog();
                break;
            case SAVE_PATCH_AS_SYSEX_FILE:
                this.showFileSaveDialog();
                break;
            case SAVE_SYSEX_DESTINATION_FILE_SELECTED:
                // The save chooser registered in showFileSaveDialog arrives as the body, so the
                // selected file is read from it.
                JFileChooser fileChooser = JFileChooser.class.cast(notification.getBody());
                this.handleSysExFileSelected(fileChooser);
                break;
            case UI_SAVE_PATCH_COPY_IN_LIBRARY:
                // The UI event is re-sent without a body as SAVE_PATCH_COPY_IN_LIBRARY for its
                // listeners.
                sendNotification(Event.SAVE_PATCH_COPY_IN_LIBRARY);
                break;
            default:
                break;
        }
    }

    /**
     * The chooser is built and shown later on the Swing event thread, where showOpenDialog blocks
     * until the user closes it; the chosen files go out as FILE_LOAD_SYSEX. Multi-selection lets
     * several .syx files be loaded at once.
     */
    private void showSysExFileDialog() {
        SwingUtilities.invokeLater(() -> {
            ApplicationProxy proxy = retrieveProxy(ApplicationProxy.class);
            final JFileChooser fileChooser = new JFileChooser(proxy.getUserPropertyValue(UserProperty.LOAD_SYSEX_DEFAULT_FOLDER));
            fileChooser.setMultiSelectionEnabled(true);
            fileChooser.setFileFilter(new FileNameExtensionFilter("System Exclusive (*.syx)", "syx"));
            ViewUtils.register(fileChooser, Event.FILE_LOAD_SYSEX);
            fileChooser.showOpenDialog(Plugin.getInstance().getApplicationFrame());
        });
    }

    /**
     * Works like the SysEx loader but starts in the MIDI folder, filters .mid files and raises
     * FILE_LOAD_MIDI.
     */
    private void showMidiFileDialog() {
        SwingUtilities.invokeLater(() -> {
            ApplicationProxy proxy = retrieveProxy(ApplicationProxy.class);
            final JFileChooser fileChooser = new JFileChooser(proxy.getUserPropertyValue(UserProperty.LOAD_MIDI_DEFAULT_FOLDER));
            fileChooser.setMultiSelectionEnabled(true);
            fileChooser.setFileFilter(new FileNameExtensionFilter("Midi (Type 0 - One channel) (*.mid)", "mid"));
            ViewUtils.register(fileChooser, Event.FILE_LOAD_MIDI);
            fileChooser.showOpenDialog(Plugin.getInstance().getApplicationFrame());
        });
    }

    private void showFileSaveDialog() {
        SwingUtilities.invokeLater(() -> {
            ApplicationProxy proxy = retrieveProxy(ApplicationProxy.class);
            final JFileChooser fileChooser = new JFileChooser(proxy.getUserPropertyValue(UserProperty.SAVE_SYSEX_DEFAULT_LIBRARY_FILE_FOLDER));
            // Single selection means handleSysExFileSelected gets one target file.
            fileChooser.setMultiSelectionEnabled(false);
            ViewUtils.register(fileChooser, Event.SAVE_SYSEX_DESTINATION_FILE_SELECTED);
            fileChooser.setFileFilter(new FileNameExtensionFilter("System Exclusive (*.syx)", "syx"));
            fileChooser.showSaveDialog(Plugin.getInstance().getApplicationFrame());
        });
    }

    private void handleSysExFileSelected(final JFileChooser fileChooser) {
        // The folder is remembered before the create check, so it is saved even when the export is
        // then cancelled.
        this.updateDefaultSysExExportFolder(fileChooser);
        // Only the patch currently being edited is exported, wrapped in a one-element list.
        List<PatchBO> patches =
                Arrays.asList(new PatchBO[] { Plugin.getInstance().getPlugin().getContext().getEditPatch() });

        // The ".syx" extension is applied through ViewUtils.getFileWithExtension, and the body
        // pairs the patch list with that file.
        final Object[] body = new Object[] { patches, ViewUtils.getFileWithExtension(fileChooser.getSelectedFile(), ".syx") };

        // If the file cannot be created, no export starts and a warning notification reports the
        // save as cancelled.
        if (ViewUtils.canBeCreated((File) body[1])) {
            this.sendNotification(Command.EXPORT_LIBRARY_FILE_SELECTED_PATCHES, body, Type.ASYNCHRONOUS);
        } else {
            this.sendNotification(Event.SHOW_NOTIFICATION, new NotificationBean("Export", "Save cancelled", NotificationType.WARNING));
        }
    }

    /**
     * A null chooser or no selection leaves the property unchanged. Otherwise the stored value is
     * the selected file's folder with its trailing separator, so "/music/banks/lead.syx" gives
     * "/music/banks/". It is built with the current synthesizer and saved asynchronously.
     */
    private void updateDefaultSysExExportFolder(final JFileChooser fileChooser) {
        if (fileChooser != null && fileChooser.getSelectedFile() != null) {
            SynthBO synthesizer = Plugin.getInstance().getPlugin().getSynthesizer();
            String path = FilenameUtils.getFullPath(fileChooser.getSelectedFile().getAbsolutePath());
            UserPropertyBO userPropertyBO = UserPropertiesUtils.build(UserProperty.SAVE_SYSEX_DEFAULT_LIBRARY_FILE_FOLDER, path, synthesizer);
            this.sendNotification(Command.SET_USER_PROPERTY, userPropertyBO, Type.ASYNCHRONOUS);
        }
    }

}
