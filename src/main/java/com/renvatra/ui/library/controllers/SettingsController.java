/*
 * Connects the plugin's MIDI ports and channels and saves those choices on the default settings'
 * first device. It can also find a synth by sending an identity inquiry out of each output. Each
 * setter looks up a device by name through MidiUtils and stores it in the shared PluginContext.
 * Only when init is false does it also record the name or channel on the default DeviceBO and save
 * it through CommonService, so init calls re-apply stored values without writing them back.
 * autoDetectDevice registers this controller with an AutoDetectReceiver, and processSysex collects
 * the name of each input that replies.
 */
package com.renvatra.ui.library.controllers;

import com.renvatra.application.ApplicationContext;
import com.renvatra.constants.PluginConstants;
import com.renvatra.facade.Plugin;
import com.renvatra.hibernate.bo.ConfigurationBO;
import com.renvatra.hibernate.bo.DeviceBO;
import com.renvatra.hibernate.bo.PluginBO;
import com.renvatra.hibernate.bo.SettingsBO;
import com.renvatra.midi.AutoDetectReceiver;
import com.renvatra.midi.CustomMidiMessage;
import com.renvatra.midi.DumpReceiver;
import com.renvatra.midi.MasterReceiver;
import com.renvatra.midi.utils.MidiUtils;
import com.renvatra.notify.UniversalnquiryReceiveObserver;
import com.renvatra.plugin.PluginContext;
import com.renvatra.service.CommonService;
import com.renvatra.sysex.ISynthSysEx;

import java.util.ArrayList;
import java.util.List;

import javax.sound.midi.MidiDevice;
import javax.sound.midi.MidiUnavailableException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SettingsController implements UniversalnquiryReceiveObserver {
	private final CommonService commonService = ApplicationContext.getInstance().getCommonService();

	private ConfigurationBO configuration;
	private PluginBO plugin;
	/**
	 * The plugin context's shared receiver, attached to the regular input port; the master input
	 * gets its own MasterReceiver instead.
	 */
	private DumpReceiver receiver;
	private PluginContext context;


	// Caching of auto detected devices
	private List<String> autoDetectedDevices = new ArrayList<String>();

	private static Logger LOG = LoggerFactory.getLogger(SettingsController.class);

	/** Time an input listens for the identity reply after the inquiry is sent. */
	private static final int REPLY_WAIT_MS = 200;

	private SettingsController() {

	}

	public SettingsController(PluginBO plugin, ConfigurationBO configuration) {
		this.configuration = configuration;
		this.plugin = plugin;
		this.context = plugin.getContext();
		this.receiver = plugin.getContext().getReceiver();
	}

	public SettingsBO getDefaultSettings() {
		return configuration.getDefaultSettings();
	}


	/**
	 * Returns the first element of the default settings' device collection. If that collection is
	 * empty, it creates a device bound to the synth found by the NOVA_II code and adds it to the
	 * collection, so later calls return that same object. The new device is not saved here; the
	 * setters save it when init is false.
	 */
	public DeviceBO getDefaultDevice() {
		SettingsBO settings = getDefaultSettings();
		DeviceBO defaultDevice;

		boolean isDefaultDeviceAvailable = settings.getDevices().toArray().length > 0;

		if (isDefaultDeviceAvailable) {
			defaultDevice = (DeviceBO)settings.getDevices().toArray()[0];
		} else {
            defaultDevice = new DeviceBO();
            defaultDevice.setSynthesizer(commonService.findSynthByCode(PluginConstants.SynthCode.NOVATION_NOVA_II));
            settings.getDevices().add(defaultDevice);
		}
		return defaultDevice;
	}

	/**
	 * Unlike setMidiInput, an open failure is only printed and the device is closed, not rethrown.
	 * The name is still saved when init is false.
	 */
	public void setMasterMidiInput(String deviceName, boolean init) {
		final DeviceBO defaultDevice = getDefaultDevice();
		getDefaultSettings();

		context.setMasterInputDevice(MidiUtils.getInputDeviceByName(deviceName));

		try {
			if (context.getMasterInputDevice() != null) {
				context.getMasterInputDevice().open();
				// Master input messages go to a new MasterReceiver bound to the plugin rather than
				// to the shared receiver.
				context.getMasterInputDevice().getTransmitter().setReceiver(new MasterReceiver(plugin));
			}

		} catch (MidiUnavailableException e) {
			e.printStackTrace();
			if (context.getMasterInputDevice() != null) {
				context.getMasterInputDevice().close();
			}
		}

		if (!init) {
			defaultDevice.setMasterMidiInDeviceName(deviceName);
            commonService.saveDevice(defaultDevice);
		}
	}

	public void setMidiInput(String deviceName, boolean init) throws MidiUnavailableException {
		final DeviceBO defaultDevice = getDefaultDevice();
		getDefaultSettings();

		context.setInputDevice(MidiUtils.getInputDeviceByName(deviceName));

		try {
			if (context.getInputDevice() != null) {
				context.getInputDevice().open();
				context.getInputDevice().getTransmitter().setReceiver(receiver);
			}

		} catch (MidiUnavailableException e) {
			if (context.getInputDevice() != null) {
				context.getInputDevice().close();
			}

			// Rethrowing skips the save below, so a port that fails to open is never recorded on
			// the device.
			throw e;
		}

		if (!init) {
			defaultDevice.setMidiInDeviceName(deviceName);
            commonService.saveDevice(defaultDevice);
		}
	}

	public void setMidiOutput(String deviceName, boolean init) throws MidiUnavailableException {

		final DeviceBO defaultDevice = getDefaultDevice();
		getDefaultSettings();

		// The output is only looked up and stored, not opened. The name is saved whether or not
		// the lookup found a device.
		context.setOutputDevice(MidiUtils.getOutputDeviceByName(deviceName));

		if (!init) {
			defaultDevice.setMidiOutDeviceName(deviceName);
            commonService.saveDevice(defaultDevice);
		}
	}


	public void setMidiThru(String deviceName, boolean init) throws MidiUnavailableException {
		final DeviceBO defaultDevice = getDefaultDevice();
		getDefaultSettings();

		context.setThruDevice(MidiUtils.getOutputDeviceByName(deviceName));

		if (!init) {
			defaultDevice.setMidiThruDeviceName(deviceName);
            commonService.saveDevice(defaultDevice);
		}
	}

	public void setMasterMidiChannel(Integer midiChannel, boolean init) {
		final DeviceBO defaultDevice = getDefaultDevice();

		context.setMasterChannel(midiChannel);

		if (!init) {
			// The saved value is read back from the context after setting it, so channel 3 is
			// stored as Long 3.
			defaultDevice.setMasterMidiChannel(new Long(context.getMasterChannel()));
            commonService.saveDevice(defaultDevice);
		}

	}

	public void setMidiChannel(Integer midiChannel, boolean init) {
		final DeviceBO defaultDevice = getDefaultDevice();
		getDefaultSettings();

		context.setChannel(midiChannel);

		if (!init) {
			defaultDevice.setMidiChannel(new Long(context.getChannel()));
            commonService.saveDevice(defaultDevice);
		}
	}


	public boolean autoDetectDevice() throws MidiUnavailableException {

		// Reset devices
		autoDetectedDevices.clear();

		// The SysEx builder comes from the Plugin singleton's current context, not from this
		// controller's context field.
		ISynthSysEx sysEx = Plugin.getInstance().getPlugin().getContext().getSynchronizationController().getSysex();

		// For auto detection we use a special receiver
		AutoDetectReceiver detectionReceiver = new AutoDetectReceiver();
		detectionReceiver.addUniversalInquiryReceive(this);

		// Declared outside the loop so the finally block can close the input paired with each
		// output.
		MidiDevice input = null;
		System.out.println("Ready for iteration");
		// Iterate for each output device
		for(MidiDevice output : MidiUtils.getMidiOutputs()) {

			try {
				output.open();

				// We need to get the corresponding MidiDevice for this Output device
				input = MidiUtils.getInputDeviceByName(output.getDeviceInfo().getName());

				if(input != null) {
					input.open();
					input.getTransmitter().setReceiver(detectionReceiver);
					detectionReceiver.setMidiDevice(input);
					// The inquiry is routed out of this output while the same-named input listens
					// through detectionReceiver. The reply comes after the send, so the send pauses
					// before finally closes that input.
					CustomMidiMessage inquiry = sysEx.getUniversalInquiry(0);
					// Sending pauses 200 ms so the reply can reach detectionReceiver before the
					// finally block closes the input.
					inquiry.setPauseBetweenMessages(REPLY_WAIT_MS);
					MidiUtils.sendMessage(inquiry, output);
				}
			} catch (MidiUnavailableException e) {
				// A port that cannot be opened is skipped and the loop moves on to the next
				// output.
				LOG.debug("Device cannot be opened. Autodection ignored on this device",e);
			} finally {
				if (output.isOpen()) {
					output.close();
				}
				if (input != null) {
					input.close();
				}
			}

		}


		// With replies from "A" and then "B", "A" becomes both input and output, and both names
		// are saved because init is false. An open failure in setMidiInput propagates to the
		// caller.
		if (autoDetectedDevices.isEmpty()) {
			// No device found
			return false;
		} else {

			// Take the first device
			String deviceName = autoDetectedDevices.get(0);

			this.setMidiInput(deviceName, false);
			this.setMidiOutput(deviceName, false);

			return true;
		}
	}

	/**
	 * Any reply counts as a match because the message text is not checked. Only the replying
	 * device's name is kept, so a device that answers twice appears twice.
	 */
	@Override
	public void processSysex(String message, MidiDevice midiDevice) {
		autoDetectedDevices.add(midiDevice.getDeviceInfo().getName());
	}

}
