/*
 * Binds the settings panel's MIDI device, channel and theme combos and its test buttons to facade
 * events, then answers those events by issuing commands, saving the device and updating the panel.
 * Widget actions come back through handleNotification: a *_SELECTION event becomes a SELECT_*
 * command, and the later *_SELECTED events (and the theme selection) trigger an asynchronous
 * SAVE_DEVICE. The combos are filled at startup by initSettings and again by refresh or
 * auto-detect, and each of these ends in initDefault, which reselects the default device's stored
 * values. The isLoading and isRefreshing flags are shared between these fill paths and the save
 * branch, so that programmatic combo changes do not save.
 */
package com.renvatra.commonvst.puremvc.view;

import com.renvatra.beans.NotificationBean;
import com.renvatra.commonvst.puremvc.CommonFacadeConstants;
import com.renvatra.commonvst.puremvc.Type;
import com.renvatra.commonvst.puremvc.model.SettingsProxy;
import com.renvatra.commonvst.puremvc.model.startup.ApplicationProxy;
import com.renvatra.facade.Plugin;
import com.renvatra.hibernate.bo.DeviceBO;
import com.renvatra.hibernate.bo.ThemeBO;
import com.renvatra.midi.CustomMidiMessage;
import com.renvatra.midi.utils.MidiUtils;
import com.renvatra.ui.enums.NotificationType;
import com.renvatra.ui.library.controllers.SettingsController;
import com.renvatra.ui.panels.SettingsPanel;
import com.renvatra.utils.ViewUtils;

import java.awt.Cursor;

import javax.sound.midi.MidiDevice;
import javax.sound.midi.MidiUnavailableException;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.jdesktop.swingx.JXErrorPane;
import org.jdesktop.swingx.error.ErrorInfo;
import org.puremvc.java.multicore.interfaces.INotification;

/**
 * The Class SettingsPanelMediator.
 */
public class SettingsPanelMediator extends AbstractMediator<SettingsPanel> {

	/** The Constant SELECT. */
	private final String SELECT = "<None>";

	/** The is refreshing. */
	private boolean isRefreshing = false;

	/** The Constant ALL. */
	private final String ALL = "<All>";

	/**
	 * Instantiates a new settings panel mediator.
	 * 
	 * @param viewComponent
	 *          the view component
	 */
	public SettingsPanelMediator(SettingsPanel viewComponent) {
		super(ViewUtils.generatedMediatorName("SettingsPanel"), viewComponent);
	}

	/**
	 * Set only while initSettings runs; while true, the SAVE_DEVICE branch of handleNotification
	 * is skipped, in the same way isRefreshing does during refreshCombos.
	 */
	private boolean isLoading = false;

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.renvatra.commonvst.puremvc.view.AbstractMediator#register()
	 */
	@Override
	public void register() {
		super.register();
		// Each combo's selection is published as its *_SELECTION event and each button click as
		// its UI_ or SETTINGS_ event; these reach handleNotification because they are listed in
		// getNotificationInterests.
		registerSelection(getViewComponent().getMidiInCombo(), CommonFacadeConstants.Event.MIDI_IN_SELECTION);
		registerSelection(getViewComponent().getMidiOutCombo(), CommonFacadeConstants.Event.MIDI_OUT_SELECTION);
		registerSelection(getViewComponent().getMidiThruCombo(), CommonFacadeConstants.Event.MIDI_THRU_SELECTION);
		registerSelection(getViewComponent().getMidiChannelCombo(), CommonFacadeConstants.Event.MIDI_CHANNEL_SELECTION);
		registerSelection(getViewComponent().getThemeCombo(), CommonFacadeConstants.Event.SETTINGS_UI_THEME_SELECTION);
		registerSelection(getViewComponent().getMasterMidiInCombo(), CommonFacadeConstants.Event.MASTER_MIDI_IN_SELECTION);
		registerLeftClick(getViewComponent().getBtnRefreshInputsOutputs(),
				CommonFacadeConstants.Event.UI_SETTINGS_REFRESH);
		registerLeftClick(getViewComponent().getBtnAutoDetect(),
				CommonFacadeConstants.Event.UI_SETTINGS_AUTO_DETECT);
		registerLeftClick(getViewComponent().getBtnSendMessage(),
				CommonFacadeConstants.Event.UI_SETTINGS_SEND_MESSAGE);
		registerLeftClick(getViewComponent().getBtnClear(), CommonFacadeConstants.Event.SETTINGS_TEST_CLEAR);
	}

	@Override
	public void afterRegister() {
	}

	/**
	 * Selects the default device's settings in the combos.
	 */
	private void initDefault() {
		SettingsProxy settingsProxy = getFacade().retrieveProxy(SettingsProxy.class);
		DeviceBO defaultDevice = settingsProxy.getDefaultDeviceBO();
		// Null fields are skipped, so that combo keeps its current selection.
		if (defaultDevice.getMidiInDeviceName() != null) {
			getViewComponent().getMidiInCombo().setSelectedItem(
					defaultDevice.getMidiInDeviceName());
		}
		if (defaultDevice.getMidiOutDeviceName() != null) {
			getViewComponent().getMidiOutCombo().setSelectedItem(
					defaultDevice.getMidiOutDeviceName());
		}
		if (defaultDevice.getMidiThruDeviceName() != null) {
			getViewComponent().getMidiThruCombo().setSelectedItem(
					defaultDevice.getMidiThruDeviceName());
		}
		if (defaultDevice.getMasterMidiInDeviceName() != null) {
			getViewComponent().getMasterMidiInCombo().setSelectedItem(
					defaultDevice.getMasterMidiInDeviceName());
		}
		if (defaultDevice.getMidiChannel() != null) {
			// Selects by index, not by item: the channel combo holds 1 to 16 with no <None> entry,
			// so a stored channel of 9 selects index 9, which shows 10.
			getViewComponent().getMidiChannelCombo().setSelectedIndex(defaultDevice.getMidiChannel().intValue());
		}
		if(defaultDevice.getTheme() != null){
			// The theme combo lists theme names, so the theme is matched by its name.
			getViewComponent().getThemeCombo().setSelectedItem(defaultDevice.getTheme().getName());
		}
	}

	@Override
	public void handleNotification(final INotification notification) {
		switch (ViewUtils.getEvent(notification)) {
		// The combos are first filled once the GUI reports its initialisation done.
		case APPLICATION_POST_GUI_INIT_DONE:
			initSettings();
			break;
		// Device selections are not saved here; they are forwarded as commands, and saving happens
		// later on the matching *_SELECTED event.
		case MIDI_IN_SELECTION:
			sendNotification(CommonFacadeConstants.Command.SELECT_MIDI_IN, notification.getBody());
			break;
		case MIDI_OUT_SELECTION:
			sendNotification(CommonFacadeConstants.Command.SELECT_MIDI_OUT, notification.getBody());
			break;
		case MIDI_THRU_SELECTION:
			sendNotification(CommonFacadeConstants.Command.SELECT_MIDI_THRU, notification.getBody());
			break;
		case MASTER_MIDI_IN_SELECTION:
			sendNotification(CommonFacadeConstants.Command.SELECT_MASTER_MIDI_IN, notification.getBody());
			break;
		// Picking 10 in the combo sends the string "9".
		case MIDI_CHANNEL_SELECTION:
			// The combo shows channels 1 to 16; the context and the device hold 0 to 15.
			sendNotification(CommonFacadeConstants.Command.SELECT_MIDI_CHANNEL, String.valueOf((Integer) notification.getBody() - 1));
			break;
		case MIDI_IN_SELECTED:
		case MIDI_OUT_SELECTED:
		case MIDI_THRU_SELECTED:
		case MASTER_MIDI_IN_SELECTED:
		case MIDI_CHANNEL_SELECTED:
		// The theme selection goes straight to saving, with no SELECT_ command first.
		case SETTINGS_UI_THEME_SELECTION:
			// Skips saving while the combos are filled or reselected by code, so that only
			// user-driven changes reach SAVE_DEVICE; the body pairs the triggering event with the
			// notification's value.
			if (!isLoading && !isRefreshing) {
				sendNotification(CommonFacadeConstants.Command.SAVE_DEVICE, new Object[] {
						ViewUtils.getEvent(notification), notification.getBody() },
						Type.ASYNCHRONOUS);
			}
			break;
		case DEVICE_ALREADY_IN_USE:
			// The dialog is queued on the Swing event thread, so the sender of the notification is
			// not held up by the modal dialog; the body is shown as the message.
			SwingUtilities.invokeLater(new Runnable() {

				@Override
				public void run() {
					JOptionPane.showMessageDialog(getViewComponent(), notification.getBody());
				}
			});
			break;
		case UI_SETTINGS_REFRESH:
			refresh();
			initDefault();
			break;
		case UI_SETTINGS_AUTO_DETECT:
			autoDetect();
			break;
		case RAW_SYSEX_PARAMETER_RECEIVED:
		case SYNTH_PATCH_RECEIVED:
			// Splits hex text into pairs: "F0437EF7" becomes "F0 43 7E F7 " and trim drops the
			// trailing space; an odd length leaves a lone last digit, as "F04" becomes "F0 4".
			getViewComponent().getLastReceivedMessage().setText(
					((String) notification.getBody()).replaceAll("(.{2})", "$1 ").trim());
			break;
		case MIDI_SENT:
			// The same pair spacing, applied to the text that messageString returns.
			getViewComponent().getLastSentMessage().setText(
					((CustomMidiMessage) notification.getBody()).messageString()
							.replaceAll("(.{2})", "$1 ").trim());
			break;
		case UI_SETTINGS_SEND_MESSAGE:
			sendMessage();
			break;
		case SETTINGS_TEST_CLEAR:
			getViewComponent().getLastSentMessage().setText("");
			getViewComponent().getLastReceivedMessage().setText("");
			break;
		default:
			break;
		}
	}

	/**
	 * Send message.
	 */
	private void sendMessage() {
		String message = getViewComponent().getMessageToSend().getText();
		// Only text that starts with F0 and ends with F7, the SysEx start and end bytes, is sent;
		// the check is case-sensitive, so "f0...f7" is rejected, and an empty field also fails and
		// shows the error notification.
		if (message != null && message.startsWith("F0") && message.endsWith("F7")) {
			try {
				// The message goes to the output device held by the plugin context; if MIDI is
				// unavailable, MIDI_UNAVAILABLE is published through the plugin's facade instead
				// of showing a dialog.
				MidiUtils.sendMessage(
						new CustomMidiMessage(message),
						Plugin.getInstance().getPlugin().getContext().getOutputDevice());
			} catch (MidiUnavailableException e) {
				Plugin.getInstance().getFacade().sendNotification(CommonFacadeConstants.Event.MIDI_UNAVAILABLE);
			}
		} else {
			sendNotification(CommonFacadeConstants.Event.SHOW_NOTIFICATION, new NotificationBean("Send SysEx",
					"Invalid SysEx message", NotificationType.ERROR));
		}
	}

	/**
	 * Inits the settings.
	 */
	private void initSettings() {
		// Nothing is cleared first, so the combos are expected to be empty here, and a second run
		// would append every item again; initDefault comes last so that the defaults select into
		// filled lists.
		isLoading = true;
		populateMasterMidiInCombo();
		populateMidiInCombo();
		populateMidiOutCombo();
		populateMidiThruCombo();
		populateMidiChannelCombo();
		populateThemeCombo();
		initDefault();
		isLoading = false;
	}

	/**
	 * Populate theme combo.
	 */
	private void populateThemeCombo() {
		ApplicationProxy applicationProxy = getFacade().retrieveProxy(
				ApplicationProxy.class);
		// Adds one item per theme name, in the order ApplicationProxy returns them.
		for (ThemeBO theme : applicationProxy.getThemes()) {
			getViewComponent().getThemeCombo().addItem(theme.getName());
		}
	}

	/**
	 * Refresh.
	 */
	private void refresh() {
		// A failure to read the devices is shown in an error dialog rather than thrown to the
		// caller.
		try {
			refreshCombos();
		} catch (MidiUnavailableException e1) {
			ErrorInfo info = new ErrorInfo("Midi",
					"Error while retrieving midi devices", null, null, e1, null, null);
			JXErrorPane.showDialog(getViewComponent(), info);
		}
	}

	/**
	 * Refresh combos.
	 * 
	 * @throws MidiUnavailableException
	 *           the midi unavailable exception
	 */
	private void refreshCombos() throws MidiUnavailableException {
		// Clearing first stops the populate methods, which only append, from duplicating items;
		// MidiUtils.populateMidiDevices runs before them so that getMidiInputs and getMidiOutputs
		// return the current devices, and the finally block resets isRefreshing even when a
		// MidiUnavailableException propagates.
		isRefreshing = true;
		try {
			clearCombos();
			MidiUtils.populateMidiDevices();
			populateMasterMidiInCombo();
			populateMidiInCombo();
			populateMidiOutCombo();
			populateMidiThruCombo();
			populateMidiChannelCombo();
			populateThemeCombo();
			initDefault();
		} finally {
			isRefreshing = false;
		}
	}

	/**
	 * Populate master midi input combo.
	 */
	private void populateMasterMidiInCombo() {
		// <None> is item 0 of each device combo, ahead of the device names.
		getViewComponent().getMasterMidiInCombo().addItem(SELECT);
		// The master input combo lists the same input devices as the MIDI in combo.
		for (MidiDevice device : MidiUtils.getMidiInputs()) {
			getViewComponent().getMasterMidiInCombo()
					.addItem(device.getDeviceInfo().getName());
		}
	}

	/**
	 * Populate input combo.
	 */
	private void populateMidiInCombo() {
		getViewComponent().getMidiInCombo().addItem(SELECT);
		for (MidiDevice device : MidiUtils.getMidiInputs()) {
			getViewComponent().getMidiInCombo()
					.addItem(device.getDeviceInfo().getName());
		}
	}

	/**
	 * Populate output combo.
	 */
	private void populateMidiOutCombo() {
		getViewComponent().getMidiOutCombo().addItem(SELECT);
		for (MidiDevice device : MidiUtils.getMidiOutputs()) {
			getViewComponent().getMidiOutCombo()
					.addItem(device.getDeviceInfo().getName());
		}
	}

	/**
	 * Populate midi thru combo.
	 */
	private void populateMidiThruCombo() {
		getViewComponent().getMidiThruCombo().addItem(SELECT);
		// The thru combo lists output devices, the same list as the out combo.
		for (MidiDevice device : MidiUtils.getMidiOutputs()) {
			getViewComponent().getMidiThruCombo()
					.addItem(device.getDeviceInfo().getName());
		}
	}

	/**
	 * Populate midi channel combo.
	 */
	private void populateMidiChannelCombo() {
		// Adds Integer values 1 to 16 (i < 17), the type that the MIDI_CHANNEL_SELECTION branch
		// casts back.
		for (int i = 1; i < 17; i++) {
			getViewComponent().getMidiChannelCombo().addItem(i);
		}
	}

	/**
	 * Populate master midi channel combo.
	 */
	private void populateMasterMidiChannelCombo() {
		// Adds the same 1 to 16 list and then <All> as a seventeenth item.
		for (int i = 1; i < 17; i++) {
			getViewComponent().getMasterMidiChannelCombo().addItem(i);
		}
		getViewComponent().getMasterMidiChannelCombo().addItem(ALL);
	}

	/**
	 * Clear combos.
	 */
	private void clearCombos() {
		// Empties every combo that the fill paths append to, the theme combo included.
		getViewComponent().getMasterMidiInCombo().removeAllItems();
		getViewComponent().getMidiInCombo().removeAllItems();
		getViewComponent().getMidiOutCombo().removeAllItems();
		getViewComponent().getMidiThruCombo().removeAllItems();
		getViewComponent().getMidiChannelCombo().removeAllItems();
		getViewComponent().getThemeCombo().removeAllItems();
	}

	/**
	 * Auto detect.
	 */
	private void autoDetect() {
		try {
			SettingsController controller = Plugin.getInstance().getPlugin().getContext()
					.getSettingsController();
			// The wait cursor and the disabled button mark the run; the finally block restores
			// both whatever happens, a runtime exception included.
			getViewComponent().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
			getViewComponent().getBtnAutoDetect().setEnabled(false);
			// The device lists are refreshed before detection so they are current when it runs;
			// its result decides between reselecting the defaults and asking the user to choose
			// manually.
			refreshCombos();
			boolean found = controller.autoDetectDevice();
			if (found) {
				initDefault();
			} else {
				JOptionPane
						.showMessageDialog(getViewComponent(),
								"Device not detected.\nPlease try selecting the device manually");
			}
		} catch (MidiUnavailableException e1) {
			// A MidiUnavailableException from the refresh or from the detection is reported as the
			// device being already in use.
			ErrorInfo info = new ErrorInfo("Midi", "Device already in use", null, null,
					e1, null, null);
			JXErrorPane.showDialog(getViewComponent(), info);
		} finally {
			getViewComponent().getBtnAutoDetect().setEnabled(true);
			getViewComponent().setCursor(null);
		}
	}

	@Override
	protected CommonFacadeConstants.Event[] getNotificationInterests() {
		// A handled event is delivered only if it is listed here; SYNTH_PARAMETER_CHANGED and
		// SYNTH_PATCH_LOADED are listed but fall to the default branch and do nothing.
		return new CommonFacadeConstants.Event[] { CommonFacadeConstants.Event.MIDI_IN_SELECTION,
				CommonFacadeConstants.Event.MIDI_OUT_SELECTION, CommonFacadeConstants.Event.MIDI_THRU_SELECTION,
				CommonFacadeConstants.Event.MASTER_MIDI_IN_SELECTION, CommonFacadeConstants.Event.MIDI_IN_SELECTED,
				CommonFacadeConstants.Event.MIDI_OUT_SELECTED, CommonFacadeConstants.Event.MIDI_THRU_SELECTED,
				CommonFacadeConstants.Event.MASTER_MIDI_IN_SELECTED, CommonFacadeConstants.Event.DEVICE_ALREADY_IN_USE,
				CommonFacadeConstants.Event.MIDI_CHANNEL_SELECTION, CommonFacadeConstants.Event.MIDI_CHANNEL_SELECTED,
				CommonFacadeConstants.Event.UI_SETTINGS_REFRESH,
				CommonFacadeConstants.Event.APPLICATION_POST_GUI_INIT_DONE,
				CommonFacadeConstants.Event.UI_SETTINGS_AUTO_DETECT,
				CommonFacadeConstants.Event.UI_SETTINGS_SEND_MESSAGE,
				CommonFacadeConstants.Event.SYNTH_PARAMETER_CHANGED, CommonFacadeConstants.Event.SYNTH_PATCH_LOADED,
				CommonFacadeConstants.Event.SYNTH_PATCH_RECEIVED,
				CommonFacadeConstants.Event.RAW_SYSEX_PARAMETER_RECEIVED, CommonFacadeConstants.Event.MIDI_SENT,
				CommonFacadeConstants.Event.SETTINGS_TEST_CLEAR,
				CommonFacadeConstants.Event.SETTINGS_UI_THEME_SELECTION };
	}
}
