/*
 * Turns application-wide events into commands, proxy updates and timed status flags for the plugin
 * UI. On registration it attaches file-drop, global mouse and Ctrl-key listeners to the plugin UI
 * and registers a notification panel. handleNotification then dispatches on the event enum: some
 * branches only forward the body to a command, and others change UIProxy flags or the two patch
 * slots held by PatchProxy. The current patch slot holds the selected patch and the current
 * modified patch slot holds a property copy of it. Parameter edits are written to that copy and to
 * the context's edit patch, never to the original.
 */
package com.renvatra.commonvst.puremvc.view;

import com.google.common.base.Preconditions;
import com.renvatra.beans.NotificationBean;
import com.renvatra.commonvst.puremvc.CommonFacadeConstants;
import com.renvatra.commonvst.puremvc.Type;
import com.renvatra.commonvst.puremvc.model.PatchProxy;
import com.renvatra.commonvst.puremvc.model.UIProxy;
import com.renvatra.commonvst.puremvc.model.library.LibrarianInformationPanelProxy;
import com.renvatra.commonvst.puremvc.model.startup.ApplicationProxy;
import com.renvatra.enums.EventSource;
import com.renvatra.facade.Plugin;
import com.renvatra.hibernate.bo.ParameterBO;
import com.renvatra.hibernate.bo.PatchBO;
import com.renvatra.plugin.AbstractPluginUI;
import com.renvatra.ui.beans.MainPanelBean;
import com.renvatra.ui.controls.NotificationPanel;
import com.renvatra.ui.enums.NotificationType;
import com.renvatra.utils.ViewUtils;

import java.lang.reflect.InvocationTargetException;
import java.util.Objects;

import org.apache.commons.beanutils.BeanUtilsBean;
import org.apache.commons.beanutils.converters.IntegerConverter;
import org.puremvc.java.multicore.interfaces.INotification;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@SuppressWarnings("serial")
public class ApplicationUIMediator extends AbstractMediator<AbstractPluginUI> {

    /**
     * Written to by the error paths of the patch copy and by the debug dump.
     */
    private static Logger LOG = LoggerFactory.getLogger(ApplicationUIMediator.class);

    // ==========================================================================

    public ApplicationUIMediator(AbstractPluginUI viewComponent) {
        super(ViewUtils.generatedMediatorName("ApplicationUI"), viewComponent);
    }

    // ==========================================================================

    @Override
    public void onRegister() {
        // Base registration runs before the listeners below are attached to the view component.
        super.onRegister();

        // Register fileDrop
        registerFileDrop( getViewComponent(), CommonFacadeConstants.Event.FILE_DROPPED );
        // Register global click
        registerGlobalMouseClick( getViewComponent() );
        // Register global pressed
        registerGlobalMousePressed( getViewComponent() );
        // Register GlobalCtrlKey
        registerGlobalCtrlKey(CommonFacadeConstants.Event.GLOBAL_CTRL_UPDATED);
        // Register notification panel
        ViewUtils.register(new NotificationPanel());

    }

    /**
     * Dispatches on the enum derived from the notification. Events without a case leave the switch
     * with no effect.
     */
    @Override
    public void handleNotification(INotification notification) {

        // Fetched once up front because several branches set MIDI and Ctrl flags on it.
        UIProxy uiProxy = retrieveProxy(UIProxy.class);

        switch (ViewUtils.getEvent(notification)) {

        case STARTUP:{
            sendNotification(CommonFacadeConstants.Command.INITIALIZE_APPLICATION);
        }
        break;

        case FILE_DROPPED : {
            // The dropped-file body is passed on as received, with no cast or check here.
            sendNotification(CommonFacadeConstants.Command.LOAD_DROPPED_FILES, notification.getBody());
        }
        break;

        case MIDI_UNAVAILABLE : {
            // A MIDI failure is reported by building an ERROR bean and sending it as a
            // notification rather than by showing anything directly.
            sendNotification(CommonFacadeConstants.Event.SHOW_NOTIFICATION,getMidiDeviceUnavailableNotification());
        }
        break;

        case MIDI_IN_SELECTED : {
            sendNotification(CommonFacadeConstants.Command.ASSOCIATE_INPUT_ORPHAN_RECEIVERS );
        }
        break;

        case SET_PATCH :{
            // The synchronization controller gets the original patch before the proxy slots are
            // replaced, so both see the same object.
            Plugin.getInstance().getPlugin().getContext().getSynchronizationController().updateEditPatch((PatchBO) notification.getBody());
            updateCurrentPatch((PatchBO) notification.getBody());
        }
        break;

        case PATCH_DELETED: {
            PatchBO patchBO = (PatchBO) notification.getBody();
            // Slots are cleared only when the deleted patch's id matches theirs.
            unselectCurrentPatch(patchBO);
        }
        break;

        case SHORT_MESSAGE_RECEIVED:{
            // Marks the synth as the last MIDI source and clears the expired flag. The
            // asynchronous wait later sends LAST_MIDI_STATUS_EXPIRED, which the case below turns
            // back into expired.
            uiProxy.setLastMidi( EventSource.SYNTH);
            uiProxy.setLastMidiExpired(false);
            sendNotification(CommonFacadeConstants.Command.WAIT_AND_NOTIFY, new Object[]{1000,CommonFacadeConstants.Event.LAST_MIDI_STATUS_EXPIRED}, Type.ASYNCHRONOUS);
        }
        break;

        case SYNTH_PATCH_RECEIVED : {
            // Same timing as a short message, but the source is DUMP.
            uiProxy.setLastMidi(EventSource.DUMP);
            uiProxy.setLastMidiExpired(false);
            sendNotification(CommonFacadeConstants.Command.WAIT_AND_NOTIFY, new Object[]{1000,CommonFacadeConstants.Event.LAST_MIDI_STATUS_EXPIRED},Type.ASYNCHRONOUS);
            // A full patch arrived, so the recorded set of updated modulation codes is emptied.
            resetUpdatedModulations();
        }
        break;

        case LAST_MIDI_STATUS_EXPIRED :{
            uiProxy.setLastMidiExpired(true);
        }
        break;

        case PARAMETER_UPDATED :{
            // UI-side edits run the rules and schedule modulation info before the value is written
            // to the patches. Synth-side changes below only write the value.
            ParameterBO parameter = (ParameterBO) notification.getBody();
            processParameterUpdated(parameter);
            updateCurrentModifiedPatch(parameter);
        }
        break;

        case UI_BUILD_DONE :{
            buildEditPatch();
        }
        break;

        case UI_DEBUG_DUMP : {
            doDebugDump();
        }
        break;

        case SYNTH_PARAMETER_CHANGED :{
            updateCurrentModifiedPatch((ParameterBO) notification.getBody());
        }
        break;

        case NAME_PARAMETER_UPDATED :{
            updateCurrentPatchName();
        }
        break;

        case GLOBAL_CTRL_UPDATED: {
            // The body must be a Boolean, as sent by the global Ctrl key listener registered in
            // onRegister.
            uiProxy.setCtrlDown((Boolean) notification.getBody());
        }
        break;

        case PANEL_SELECTED :{
            handlePanelSelected(notification);
        }
        break;

        }
    }

    /**
     * Clears all six panel visibility flags on the main panel bean, whichever panel was selected.
     */
    private void handlePanelSelected(INotification notification) {
        ApplicationProxy applicationProxy = retrieveProxy(ApplicationProxy.class);
        MainPanelBean mainPanelBean = applicationProxy.getMainPanelBean();
        mainPanelBean.setArpPanelVisible(false);
        mainPanelBean.setControlPanelVisible(false);
        mainPanelBean.setFxPanelVisible(false);
        mainPanelBean.setLibraryPanelVisible(false);
        mainPanelBean.setModPanelVisible(false);
        mainPanelBean.setSettingsPanelVisible(false);
    }

    private void resetUpdatedModulations() {
        PatchProxy patchProxy = retrieveProxy(PatchProxy.class);
        patchProxy.getUpdatedModulationCodes().clear();
    }

    private void updateCurrentPatchName() {
        PatchProxy patchProxy = retrieveProxy(PatchProxy.class);
        // With no current modified patch nothing is updated; otherwise the name is derived from it
        // and then written back onto it.
        if (patchProxy.getCurrentModifiedPatch() != null) {
            // The name is computed by the proxy from the modified patch and stored back on that
            // same object.
            String name = patchProxy.getPatchName(patchProxy.getCurrentModifiedPatch());
            patchProxy.getCurrentModifiedPatch().setName(name);
        }
    }

    private void updateCurrentModifiedPatch(ParameterBO parameterBO) {
        // Fails fast with NullPointerException before any proxy lookup or patch change.
        Objects.requireNonNull(parameterBO);
        PatchProxy patchProxy = retrieveProxy(PatchProxy.class);
        // With no modified patch, nothing is written, not even to the edit patch.
        if (patchProxy.getCurrentModifiedPatch() != null) {
            Integer value;
            // For a value-driven parameter the decimal value is an index into its value list. For
            // example, decimal value 2 sends values.get(2).getValue() to the converter. Otherwise
            // the decimal value itself is converted.
            if (parameterBO.isValueDriven()) {
                 value = parameterBO.getValueConverter().getValueForSynthesizer(parameterBO.getValues().get(parameterBO.getDecimalValue()).getValue().intValue(), parameterBO);
            } else {
                value = parameterBO.getValueConverter().getValueForSynthesizer(parameterBO.getDecimalValue(), parameterBO);
            }
            patchProxy.changePatchValue(patchProxy.getCurrentModifiedPatch(), parameterBO, value);
            // The edit patch, which Send Patch and Save as SysEx use, takes the same edit.
            PatchBO editPatch = Plugin.getInstance().getPlugin().getContext().getEditPatch();
            // The edit patch may be absent, and then only the modified copy changes.
            if (editPatch != null) {
                patchProxy.changePatchValue(editPatch, parameterBO, value);
            }
        }
    }

    private void buildEditPatch() {
        // Order matters. The edit patch is built first, then a synthetic SYNTH_PATCH_RECEIVED with
        // the current patch's sysex is sent, which this mediator also handles, and finally all
        // rules are processed. The current patch must be set, since getSysex is called on it
        // directly.
        PatchProxy patchProxy = retrieveProxy(PatchProxy.class);
        sendNotification(CommonFacadeConstants.Command.BUILD_EDIT_PATCH);
        sendNotification(CommonFacadeConstants.Event.SYNTH_PATCH_RECEIVED, patchProxy.getCurrentPatch().getSysex());
        ApplicationProxy applicationProxy = retrieveProxy(ApplicationProxy.class);
        applicationProxy.getPlugin().getRuleController().processAll();
    }

    private void doDebugDump() {
        ApplicationProxy applicationProxy = retrieveProxy(ApplicationProxy.class);
        LOG.debug("========================================");
        // Both patch slots must be set when this runs, since getSysex is called on each without a
        // null check.
        PatchProxy patchProxy = retrieveProxy(PatchProxy.class);
        LOG.debug("currentPatch: "+patchProxy.getCurrentPatch().getSysex());
        LOG.debug("currentModifiedPatch: "+patchProxy.getCurrentModifiedPatch().getSysex());
        LOG.debug("========================================");
    }

    private void processParameterUpdated(ParameterBO parameter) {
        // Rules for this parameter run at once, while the modulation info update is deferred by a
        // WAIT_BEFORE_TRIGGER of 200 with the parameter as payload.
        Preconditions.checkNotNull(parameter);
        ApplicationProxy applicationProxy = retrieveProxy(ApplicationProxy.class);
        applicationProxy.getPlugin().getRuleController().processRulesForParameter(parameter);
        sendNotification(CommonFacadeConstants.Command.WAIT_BEFORE_TRIGGER, new Object[]{200L,
                CommonFacadeConstants.Command.UPDATE_MODULATION_INFO, parameter});
    }

    private void unselectCurrentPatch(PatchBO patchBO) {
        PatchProxy patchProxy = retrieveProxy(PatchProxy.class);
        // The two slots are checked independently, so a patch that is both current and modified
        // clears both. A null argument clears neither.
        if (patchProxy.getCurrentPatch() != null && patchBO  != null && patchBO.getId().equals(patchProxy.getCurrentPatch().getId())) {
            patchProxy.setCurrentPatch(null);
        }
        if (patchProxy.getCurrentModifiedPatch() != null && patchBO  != null && patchBO.getId().equals(patchProxy.getCurrentModifiedPatch().getId())) {
            patchProxy.setCurrentModifiedPatch(null);
        }
    }

    private void updateCurrentPatch(PatchBO patchBO) {
        LibrarianInformationPanelProxy panelProxy = retrieveProxy(LibrarianInformationPanelProxy.class);
        PatchProxy patchProxy = retrieveProxy(PatchProxy.class);
        // A null patch leaves both slots as they were.
        if (patchBO != null) {
            PatchBO selectionCopy  = new PatchBO();
            // Copy the patch, keeping null Integer properties as null
            try {
                // A fresh BeanUtilsBean is used, so registering this converter does not change the
                // shared default instance.
                IntegerConverter converter = new IntegerConverter(null);
                BeanUtilsBean beanUtilsBean = new BeanUtilsBean();
                beanUtilsBean.getConvertUtils().register(converter, Integer.class);
                beanUtilsBean.copyProperties(selectionCopy, patchBO);
            } catch (IllegalAccessException e) {
                // After a logged copy failure, execution continues and the partly filled copy is
                // still stored below.
                LOG.error("ApplicationUIMediator - Illegal", e);
            } catch (InvocationTargetException e) {
                LOG.error("ApplicationUIMediator - Invocation", e);
            }
            // The modified slot gets the copy and the current slot the original, so later
            // parameter writes touch only the copy.
            patchProxy.setCurrentModifiedPatch(selectionCopy);
            patchProxy.setCurrentPatch(patchBO);
        }
    }

    private NotificationBean getMidiDeviceUnavailableNotification() {
        // Fixed ERROR bean. No timeout is set here, so the bean's default applies.
        NotificationBean bean = new NotificationBean();
        bean.setType(NotificationType.ERROR);
        bean.setTitle("Midi");
        bean.setMessage("Midi device unavailable");
        return bean;
    }

    @Override
    protected CommonFacadeConstants.Event[] getNotificationInterests() {
        // Subscribed events. Some of them have no case in handleNotification and are received
        // without effect.
        return new CommonFacadeConstants.Event[]{
                CommonFacadeConstants.Event.FILE_DROPPED,
                CommonFacadeConstants.Event.STARTUP,
                CommonFacadeConstants.Event.MIDI_CHECK_WAIT_ENDED,
                CommonFacadeConstants.Event.MIDI_UNAVAILABLE,
                CommonFacadeConstants.Event.PATCH_SENT_TO_BUFFER,
                CommonFacadeConstants.Event.PATCH_DELETED,
                CommonFacadeConstants.Event.SET_PATCH,
                CommonFacadeConstants.Event.SHORT_MESSAGE_RECEIVED,
                CommonFacadeConstants.Event.SYNTH_PATCH_RECEIVED,
                CommonFacadeConstants.Event.LAST_MIDI_STATUS_EXPIRED,
                CommonFacadeConstants.Event.PARAMETER_UPDATED,
                CommonFacadeConstants.Event.UI_DEBUG_DUMP,
                CommonFacadeConstants.Event.UI_BUILD_DONE,
                CommonFacadeConstants.Event.SYNTH_PARAMETER_CHANGED,
                CommonFacadeConstants.Event.PARAMETER_UPDATED,
                CommonFacadeConstants.Event.NAME_PARAMETER_UPDATED,
                CommonFacadeConstants.Event.GLOBAL_CTRL_UPDATED,
                CommonFacadeConstants.Event.CHROME_LOG,
                CommonFacadeConstants.Event.GUI_UI_BEAN_REQUESTED,
                CommonFacadeConstants.Event.MAIN_PANEL_BEAN_REQUESTED,
                CommonFacadeConstants.Event.SIDE_PANEL_SELECTED,
                CommonFacadeConstants.Event.PATCH_REQUESTED,
                CommonFacadeConstants.Event.TOP_SCREEN_BEAN_REQUESTED,
                CommonFacadeConstants.Event.TOP_MENU_SEND_PATCH_TO_BUFFER,
                CommonFacadeConstants.Event.SYSEX_FILE_LOADED,
                CommonFacadeConstants.Event.SEND_DEFAULT_INIT_PATCH,
                CommonFacadeConstants.Event.PATCH_TYPE_CHANGED
        };
    }
}
