/*
 * Connects the top panel's Swing controls to the PureMVC notification bus. On registration it
 * turns clicks on the save button, logo and pin button into events, then sends INIT_TOP_PANEL,
 * which it handles itself to request synthesizer categories and announce that the panel is ready.
 * File-load events pass the chooser's selected files to load commands and store the chosen folder
 * as a per-synthesizer user property. Failure events open warning dialogs. Patch events read
 * PatchProxy to save or copy the edited patch and refresh the patch name, type and tooltip, while
 * pin events read BlockDialogProxy.
 */
package com.renvatra.commonvst.puremvc.view;

import com.renvatra.beans.NotificationBean;
import com.renvatra.commonvst.puremvc.CommonFacadeConstants;
import com.renvatra.commonvst.puremvc.Type;
import com.renvatra.commonvst.puremvc.model.BlockDialogProxy;
import com.renvatra.commonvst.puremvc.model.PatchProxy;
import com.renvatra.commonvst.puremvc.model.startup.ApplicationProxy;
import com.renvatra.enums.UserProperty;
import com.renvatra.facade.Plugin;
import com.renvatra.hibernate.bo.PatchBO;
import com.renvatra.hibernate.bo.SynthBO;
import com.renvatra.hibernate.bo.UserPropertyBO;
import com.renvatra.ui.TopPanel;
import com.renvatra.ui.enums.NotificationType;
import com.renvatra.utils.UserPropertiesUtils;
import com.renvatra.utils.ViewUtils;

import java.awt.BorderLayout;
import java.io.File;
import java.lang.reflect.InvocationTargetException;

import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

import org.apache.commons.beanutils.BeanUtilsBean;
import org.apache.commons.beanutils.ConvertUtilsBean;
import org.apache.commons.beanutils.converters.IntegerConverter;
import org.apache.commons.io.FilenameUtils;
import org.puremvc.java.multicore.interfaces.INotification;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Typed on TopPanel, which supplies the save and pin buttons, the logo label, the patch-name
 * control and the pin indicator that this mediator wires up and updates.
 */
public class TopPanelMediator extends AbstractMediator<TopPanel> {

	/**
	 * Used only when copying the saved patch in updateCurrentPatch fails.
	 */
	private static Logger LOG = LoggerFactory.getLogger( TopPanelMediator.class );
	
	public TopPanelMediator(TopPanel viewComponent) {
		super(ViewUtils.generatedMediatorName("TopPanel"), viewComponent);
	}

	@Override
	public void onRegister() {
		super.onRegister();
		registerLeftClick(getViewComponent().getBtnSave(), CommonFacadeConstants.Event.UI_SAVE_PATCH_TO_LIBRARY);
		registerLeftClick(getViewComponent().getLblLogo(), CommonFacadeConstants.Event.UI_DEBUG_DUMP);
		
		registerLeftClick(getViewComponent().getBtnPin(), CommonFacadeConstants.Event.UI_OPEN_PIN_DIALOG);
		
		// Sent after the click handlers are attached. INIT_TOP_PANEL is among this mediator's own
		// interests, so the case below answers it.
		sendNotification(CommonFacadeConstants.Event.INIT_TOP_PANEL);
	}
	
	@Override
	public void handleNotification(INotification notification) {
		// An event listed in getNotificationInterests that has no case here, such as
		// SYSEX_FILE_LOADED or SAVE_SYSEX_DESTINATION_FILE_SELECTED, falls through the switch and
		// does nothing.
		switch (ViewUtils.getEvent(notification)) {
		
		case INIT_TOP_PANEL:
			// The patch name definition travels as the body of the category-load command, and
			// TOP_PANEL_INITIALIZED is sent only after that request.
			sendNotification( CommonFacadeConstants.Command.LOAD_SYNTHESIZER_CATEGORIES, getViewComponent().getPatchNameDefinition() );
			sendNotification(CommonFacadeConstants.Event.TOP_PANEL_INITIALIZED);
			break;
			
		case FILE_LOAD_SYSEX:
			// The body must be a JFileChooser or the cast throws ClassCastException; a null body
			// passes the cast but fails on getSelectedFiles in the next line.
			JFileChooser sysExfileChooser = JFileChooser.class.cast( notification.getBody() );
			sendNotification( CommonFacadeConstants.Command.LOAD_SYSEX, sysExfileChooser.getSelectedFiles(), Type.ASYNCHRONOUS );
			// The folder is recorded right after the load command is issued, whatever the load
			// later reports.
			updateDefaultSysExFolder( notification );
			break;
			
		case FILE_LOAD_MIDI:
			JFileChooser midiFileChooser = JFileChooser.class.cast( notification.getBody() );
			sendNotification( CommonFacadeConstants.Command.LOAD_MIDI, midiFileChooser.getSelectedFiles(), Type.ASYNCHRONOUS );
			updateDefaultMidiFolder( notification );
			break;
			
		case SYSEX_FILE_BAD_FORMAT:
		case MIDI_FILE_BAD_FORMAT:
			// The body is cast to File[]; a null or empty array still shows the warning, only
			// without the file list.
			showBadFormatWarning( (File[]) notification.getBody() );
			break;
			
		case SYSEX_FILE_COULD_NOT_BE_LOADED:
		case MIDI_FILE_COULD_NOT_BE_LOADED:
			showFileNotLoadedWarning( (File[]) notification.getBody() );
			break;
			
		case SYSEX_FILE_COULD_NOT_BE_SAVED:
			showFileCouldNotBeSavedWarning();
			break;
			
		case UI_SAVE_PATCH_TO_LIBRARY:
			handleSavePatch();
			break;
			
		case SAVE_PATCH_COPY_IN_LIBRARY:
			handleCopyPatch();
			break;
			
		// These four library events all need the same refresh of the patch name, type and tooltip.
		case LIBRARY_PATCH_SELECTION_MODIFIED:
		case UI_LIBRARY_PATCH_NAME_MODIFIED:
		case LIBRARY_PATCH_MODIFIED:
		case LIBRARY_BANKS_MODIFIED:
			
			updatePatchNamePanel();
			break;
		
		case PATCH_TYPE_CHANGED:
			updatePatchTypePanel();
			break;
		case PIN_SELECTION_CHANGED:
			updatePinState();
			break;
		case UI_OPEN_PIN_DIALOG:
			openDialog();
			break;
		}
	}

	/**
	 * Clears the selected block before showing the block dialog, so the dialog opens with no block
	 * chosen.
	 */
	private void openDialog() {
		ApplicationProxy proxy = retrieveProxy( ApplicationProxy.class );
		BlockDialogProxy blockDialogProxy = retrieveProxy( BlockDialogProxy.class );
		blockDialogProxy.setSelectedBlock( null );
		proxy.getBlockDialog().setVisible( true );
	}

	private void updatePinState() {
		BlockDialogProxy blockDialogProxy = retrieveProxy( BlockDialogProxy.class );
		// The pin shows as active when at least one parameter is pinned: a selection of size 0
		// turns it off, and size 1 or more turns it on.
		getViewComponent().setPinActive( blockDialogProxy.getPinnedParameterSelection().size() > 0 );
	}

	/**
	 * Refreshes the name text only when an edited patch exists. Type and tooltip are set in every
	 * case, and unlike updatePatchNamePanel the patch name controller is not touched.
	 */
	private void updatePatchTypePanel() {
		PatchProxy patchProxy = retrieveProxy( PatchProxy.class );
		if( patchProxy.getCurrentModifiedPatch() != null ) {
			String patchName = patchProxy.getPatchName( patchProxy.getCurrentModifiedPatch() );
			getViewComponent().getPatchName().setText( patchName );
		}
		getViewComponent().getPatchName().setType( patchProxy.getPatchType() );
		getViewComponent().getPatchName().setToolTipText( patchProxy.getPatchTypeToolTip() );
	}

	private void updatePatchNamePanel() {
		PatchProxy patchProxy = retrieveProxy( PatchProxy.class );
		if( patchProxy.getCurrentModifiedPatch() != null ) {
			String patchName = patchProxy.getPatchName( patchProxy.getCurrentModifiedPatch() );
			getViewComponent().getPatchName().setText( patchName );
						
			// Reaches the top panel through the Plugin singleton rather than this mediator's view
			// component, so the patch name controller gets the same name shown in the text field.
			Plugin.getInstance().getPluginUI().getTopPanel().getPatchNameController().updatePatchNameParameters(patchName);
		}
		getViewComponent().getPatchName().setType( patchProxy.getPatchType() );
		getViewComponent().getPatchName().setToolTipText( patchProxy.getPatchTypeToolTip() );
	}
	
	/**
	 * Copies every bean property of the edited patch into a new PatchBO, clears its id so the copy
	 * does not carry the source's identity, saves it, then sends LIBRARY_PATCH_SELECTION_MODIFIED,
	 * which this mediator answers by refreshing the name panel.
	 */
	private void handleCopyPatch() {
		PatchProxy patchProxy = retrieveProxy( PatchProxy.class );
		if( patchProxy.getCurrentModifiedPatch() != null ) {
			PatchBO newPatch = new PatchBO();
			try {
				
				IntegerConverter converter = new IntegerConverter( null ); // null default, so missing values stay null
				// A private BeanUtilsBean has its own ConvertUtilsBean, so the Integer converter
				// registered here does not change the shared default instance.
				BeanUtilsBean beanUtilsBean = new BeanUtilsBean();
				ConvertUtilsBean convertUtilsBean = beanUtilsBean.getConvertUtils();
				convertUtilsBean.register( converter, Integer.class );
				beanUtilsBean.copyProperties( newPatch, patchProxy.getCurrentModifiedPatch() );
			} catch (IllegalAccessException e) {
				sendNotification( CommonFacadeConstants.Event.SHOW_NOTIFICATION, new NotificationBean( "Save", "Failed to save patch (Illegal Access)", NotificationType.ERROR ) );
			} catch (InvocationTargetException e) {
				sendNotification( CommonFacadeConstants.Event.SHOW_NOTIFICATION, new NotificationBean( "Save", "Failed to save patch (Invocation Target)", NotificationType.ERROR ) );
			}
			// Runs whether or not the property copy succeeded.
			newPatch.setId( null );
			sendNotification( CommonFacadeConstants.Command.SAVE_PATCH, newPatch );
			sendNotification( CommonFacadeConstants.Event.LIBRARY_PATCH_SELECTION_MODIFIED );
		}
		
	}

	private void showFileCouldNotBeSavedWarning() {
		// Shown on the calling thread, unlike the two file-loading warnings, which are deferred
		// with invokeLater.
		JOptionPane.showMessageDialog( Plugin.getInstance().getApplicationFrame(), "Problem while saving file", "File saving", JOptionPane.WARNING_MESSAGE ); 
	}
	
	private void showBadFormatWarning( final File[] failedFiles ) {
		// Deferred to the Swing event dispatch thread so the dialog is built there, whatever
		// thread delivered the notification.
		SwingUtilities.invokeLater(new Runnable() {
			
			@Override
			public void run() {
				JPanel panel = new JPanel( new BorderLayout() );
				panel.add( new JLabel( "Unexpected file format: " ), BorderLayout.NORTH );
				if( failedFiles != null && failedFiles.length > 0 ) {					
					// JList renders each File through toString, so every row shows that file's
					// path.
					JList fileList = new JList( failedFiles );
					JScrollPane scroll = new JScrollPane();
					scroll.setViewportView( fileList );
					panel.add( scroll, BorderLayout.CENTER );
				}
				JOptionPane.showMessageDialog( Plugin.getInstance().getApplicationFrame(), panel, "File loading", JOptionPane.WARNING_MESSAGE ); 
			}
		});
	}
	
	private void showFileNotLoadedWarning(final File[] failedFiles) {
		SwingUtilities.invokeLater(new Runnable() {
			
			@Override
			public void run() {
				JPanel panel = new JPanel( new BorderLayout() );
				panel.add( new JLabel( "Could not load file(s): " ), BorderLayout.NORTH );
				if( failedFiles != null && failedFiles.length > 0 ) {					
					JList fileList = new JList( failedFiles );
					JScrollPane scroll = new JScrollPane();
					scroll.setViewportView( fileList );
					panel.add( scroll, BorderLayout.CENTER );
				}
				JOptionPane.showMessageDialog( Plugin.getInstance().getApplicationFrame(), panel, "File loading", JOptionPane.WARNING_MESSAGE ); 
			}
		});
	}

	/**
	 * Stores the directory of the chooser's selected file as the default SysEx folder for the
	 * current synthesizer. Nothing is stored when the chooser or its selection is null.
	 */
	private void updateDefaultSysExFolder( INotification notification ) {
		JFileChooser fileChooser = JFileChooser.class.cast( notification.getBody() );
		if( fileChooser != null && fileChooser.getSelectedFile() != null ) {
			SynthBO synthesizer = Plugin.getInstance().getPlugin().getSynthesizer();
			// getFullPath keeps the directory with its trailing separator, for example
			// /data/patches/bank1.syx gives /data/patches/.
			String path = FilenameUtils.getFullPath( fileChooser.getSelectedFile().getAbsolutePath() );
			UserPropertyBO userPropertyBO = UserPropertiesUtils.build( UserProperty.LOAD_SYSEX_DEFAULT_FOLDER, path, synthesizer );
			sendNotification( CommonFacadeConstants.Command.SET_USER_PROPERTY, userPropertyBO, Type.ASYNCHRONOUS );
		}
	}

	/**
	 * Same as updateDefaultSysExFolder, but stored under the MIDI default-folder property.
	 */
	private void updateDefaultMidiFolder(INotification notification) {
		JFileChooser fileChooser = JFileChooser.class.cast( notification.getBody() );
		if( fileChooser != null && fileChooser.getSelectedFile() != null ) {
			SynthBO synthesizer = Plugin.getInstance().getPlugin().getSynthesizer();
			String path = FilenameUtils.getFullPath( fileChooser.getSelectedFile().getAbsolutePath() );
			UserPropertyBO userPropertyBO = UserPropertiesUtils.build( UserProperty.LOAD_MIDI_DEFAULT_FOLDER, path, synthesizer );
			sendNotification( CommonFacadeConstants.Command.SET_USER_PROPERTY, userPropertyBO, Type.ASYNCHRONOUS );
		}
	}

	/**
	 * Does nothing without an edited patch. Otherwise it saves that patch, triggers the name-panel
	 * refresh, then makes the saved object the current patch and a fresh copy the edited one.
	 */
	private void handleSavePatch() {
		PatchProxy patchProxy = retrieveProxy( PatchProxy.class );
		if( patchProxy.getCurrentModifiedPatch() == null ) {
			return;
		}
		sendNotification( CommonFacadeConstants.Command.SAVE_PATCH, patchProxy.getCurrentModifiedPatch() );
		sendNotification( CommonFacadeConstants.Event.LIBRARY_PATCH_SELECTION_MODIFIED );
		updateCurrentPatch( patchProxy.getCurrentModifiedPatch() );
	}
	
	/**
	 * After a save, the saved instance becomes the current patch and a property-by-property copy
	 * becomes the edited patch. Later edits therefore change the copy, not the object that was
	 * just saved.
	 */
	private void updateCurrentPatch( PatchBO patchBO ) {
		PatchProxy patchProxy = retrieveProxy( PatchProxy.class );
		PatchBO selectedPatch = patchBO;
		PatchBO selectionCopy = new PatchBO();
        try {
        	IntegerConverter converter = new IntegerConverter( null ); // null default, so missing values stay null
        	BeanUtilsBean beanUtilsBean = new BeanUtilsBean();
        	ConvertUtilsBean convertUtilsBean = beanUtilsBean.getConvertUtils();
        	convertUtilsBean.register( converter, Integer.class );
			beanUtilsBean.copyProperties( selectionCopy, selectedPatch );
		} catch (IllegalAccessException e) {
			LOG.error( "TopPanelMediator - Illegal", e );
		} catch (InvocationTargetException e) {
			LOG.error( "TopPanelMediator - Invocation", e );
		}
		// The copy is set as the edited patch before the original is set as the current patch.
		// Both are replaced even when copying logged an error.
		patchProxy.setCurrentModifiedPatch(selectionCopy);
		patchProxy.setCurrentPatch(selectedPatch);
	}

	@Override
	protected CommonFacadeConstants.Event[] getNotificationInterests() {
		return new CommonFacadeConstants.Event[] { CommonFacadeConstants.Event.FILE_LOAD_MIDI,
							 CommonFacadeConstants.Event.FILE_LOAD_SYSEX, CommonFacadeConstants.Event.SYSEX_FILE_LOADED, CommonFacadeConstants.Event.SYSEX_FILE_BAD_FORMAT, CommonFacadeConstants.Event.SYSEX_FILE_COULD_NOT_BE_LOADED,
							 CommonFacadeConstants.Event.MIDI_FILE_COULD_NOT_BE_LOADED, CommonFacadeConstants.Event.MIDI_FILE_BAD_FORMAT, CommonFacadeConstants.Event.INIT_TOP_PANEL, CommonFacadeConstants.Event.SYSEX_FILE_COULD_NOT_BE_SAVED,
							 CommonFacadeConstants.Event.SAVE_SYSEX_DESTINATION_FILE_SELECTED,
							 CommonFacadeConstants.Event.SAVE_PATCH_COPY_IN_LIBRARY, CommonFacadeConstants.Event.UI_SAVE_PATCH_TO_LIBRARY,
							 CommonFacadeConstants.Event.PATCH_TYPE_CHANGED, CommonFacadeConstants.Event.LIBRARY_BANKS_MODIFIED, CommonFacadeConstants.Event.LIBRARY_PATCH_SELECTION_MODIFIED, CommonFacadeConstants.Event.UI_LIBRARY_PATCH_NAME_MODIFIED, CommonFacadeConstants.Event.LIBRARY_PATCH_MODIFIED,
							 CommonFacadeConstants.Event.PIN_SELECTION_CHANGED, CommonFacadeConstants.Event.UI_OPEN_PIN_DIALOG,
							};
	}

}
