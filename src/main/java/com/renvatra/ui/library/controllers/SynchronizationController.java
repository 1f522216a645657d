package com.renvatra.ui.library.controllers;

import com.renvatra.commonvst.puremvc.model.PatchProxy;
import com.renvatra.enums.Events;
import com.renvatra.facade.Plugin;
import com.renvatra.hibernate.bo.BankBO;
import com.renvatra.hibernate.bo.ParameterBO;
import com.renvatra.hibernate.bo.PatchBO;
import com.renvatra.hibernate.bo.PluginBO;
import com.renvatra.midi.CustomMidiMessage;
import com.renvatra.midi.utils.MidiUtils;
import com.renvatra.notify.ParameterObserver;
import com.renvatra.notify.SysexReceiveObserver;
import com.renvatra.service.CommonService;
import com.renvatra.sysex.ISynthSysEx;
import com.renvatra.sysex.utils.SysExUtils;
import com.renvatra.ui.library.AbstractSynchronizationWizard;

import javax.sound.midi.MidiUnavailableException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Keeps the hex SysEx string of the edit patch in step with incoming dumps and parameter changes.
 * Subclasses supply the total to process and the first-time synchronization.
 */
public abstract class SynchronizationController implements SysexReceiveObserver,ParameterObserver {

	private static Logger LOG = LoggerFactory.getLogger(SynchronizationController.class);

	private ISynthSysEx sysex;
	
	protected PluginBO plugin;
	
	protected AbstractSynchronizationWizard wizard;

	private SynchronizationController(PluginBO plugin) {
		this.plugin = plugin;
	}

	public SynchronizationController(ISynthSysEx sysexImplementation, PluginBO plugin) {
		this.sysex = sysexImplementation;
		this.plugin = plugin;
	};
	
	public ISynthSysEx getSysex() {
		return sysex;
	}

	public void saveBank(BankBO bank) {
		//TODO: common service -> controller
		CommonService service = Plugin.getInstance().getCommonService();
		service.saveBank(bank);
	}

	public abstract int getTotalToProcess();


	public void requestPatch() {
		try {
			// Send Patch request with current channel
			MidiUtils.sendMessage(getSysex().getPatchDumpInquiry(Integer.valueOf(plugin.getContext().getChannel())), plugin.getContext().getOutputDevice());
		} catch (MidiUnavailableException e) {
			LOG.error("Could not send message", e);
		}
	}

	public abstract void firstTimeSynchronization();

	public void sendPatchToEditBuffer() {

		try {
			// Send Patch request to edit buffer
			PatchBO editPatch = Plugin.getInstance().getPlugin().getContext().getEditPatch();
			editPatch = getSysex().getPatchForBuffer(editPatch);
			CustomMidiMessage message = new CustomMidiMessage(editPatch.getSysex());
			MidiUtils.sendMessage(message, plugin.getContext().getOutputDevice());
			LOG.debug(editPatch.getSysex());
		} catch (MidiUnavailableException e) {
			LOG.error("Could not send message", e);
		}

	}


	/**
	 * The message is passed through getPatchForBuffer before the headers are compared, so a dump
	 * aimed at another buffer can still match.
	 */
	public boolean isPatchDump(String message) {
		// Set the right patch for the request buffer
		PatchBO patch = new PatchBO();
		patch.setSysex(message);
		patch = getSysex().getPatchForBuffer(patch);
		message = patch.getSysex();

		for(String patchHeader: getSysex().getPatchDumpHeaders()) {
			if (message.startsWith(patchHeader)) {
				return true;
			}
		}
		return false;
	}

	public Integer getValueFromDump(PatchBO patch, ParameterBO parameter) {
		return getValueFromDump(patch.getSysex(), parameter);
	}

	/**
	 * Patch dump ids and headers are matched by index: the id at position i is tested as a prefix,
	 * while the header at i gives the offset. The string holds two hex characters per byte, so a
	 * parameter starts at header length plus sysexIndex * 2 and spans sysexBytes characters. For
	 * example, a header of 10 characters with sysexIndex 5 and sysexBytes 2 reads substring(20,
	 * 22). Returns null for a null parameter, a missing index or no matching id.
	 */
	public Integer getValueFromDump(String message, ParameterBO parameter) {
		Plugin.getInstance().getPlugin().getSynthesizer();

		Integer value = null; // Stays null for parameters not found in the dump
		int i=0;
		if (parameter!= null && parameter.getSysexIndex() != null) {
			// Loop over recognized dump headers
			for (String patchHeader : getSysex().getPatchDumpHeaders()) {

				if (message.startsWith(getSysex().getPatchDumpIds().get(i)) && parameter != null) {

					// Finally get the value
					int offset = patchHeader.length();
					String hexValue = message.substring(offset + parameter.getSysexIndex() * 2, (offset + parameter.getSysexIndex() * 2 + parameter.getSysexBytes()));

					Integer decimalValue = Integer.parseInt(hexValue, 16);

					// Convert the value to something more meaningful than a 0-255 range
					value = parameter.getValueConverter().getValue(decimalValue, parameter);
					return value;
				}
				i++;
			}
		}
		return value;
	}

	@Override
	public void processSysex(String message) {
		updateEditPatch(message);
	}

	/**
	 * Each incoming dump becomes a new edit patch, and the previous edit patch becomes the last
	 * requested one. On the first dump both refer to the same new object.
	 */
	private void updateEditPatch(String message) {
		// Add the patch to the context
		PatchBO editPatch = Plugin.getInstance().getPlugin().getContext().getEditPatch();
		if (editPatch == null) {
			editPatch = new PatchBO();
			Plugin.getInstance().getPlugin().getContext().setEditPatch(editPatch);
			Plugin.getInstance().getPlugin().getContext().setLastRequestedPatch(editPatch);
		}
		else {
			Plugin.getInstance().getPlugin().getContext().setLastRequestedPatch(editPatch);
			/* Keep the old edit patch as last requested patch */
			editPatch = new PatchBO();
			Plugin.getInstance().getPlugin().getContext().setEditPatch(editPatch);
		}
		editPatch.setSynthesizer(Plugin.getInstance().getPlugin().getSynthesizer());
		editPatch.setSysex(message);

	}

	/**
	 * Both references point to the same object, so later edits to the edit patch also show in the
	 * last requested patch.
	 */
	public void updateEditPatch(PatchBO patchBO) {
		// Add the patch to the context
		Plugin.getInstance().getPlugin().getContext().setEditPatch(patchBO);
		Plugin.getInstance().getPlugin().getContext().setLastRequestedPatch(patchBO);
	}

	public void sendAllSoundOff() {
		try {
			MidiUtils.sendMessage(getSysex().getAllSoundOffMessage(), plugin.getContext().getOutputDevice());
		} catch (MidiUnavailableException e) {
			LOG.error("Could not send message", e);
		}
	}

	public void sendPatch(PatchBO patch) {
		try {
			if (patch != null) { // The patch may be null, nothing is sent then
				CustomMidiMessage message = new CustomMidiMessage(patch.getSysex());
				MidiUtils.sendMessage(message, plugin.getContext().getOutputDevice());
			}
		} catch (MidiUnavailableException e) {
			LOG.error("Could not send message", e);
		}
	}

	public void applyInitPatch() {
		try {

			MidiUtils.sendMessage(new CustomMidiMessage(getSysex().getInitPatch()), plugin.getContext().getOutputDevice());

		} catch (MidiUnavailableException e) {
			LOG.error("Could not send message", e);
		}

		// The UI is synced even if sending the init patch failed.
		syncInitPatchUI();
	}

	/**
	 * Observers receive the init patch as if it had been received from the device.
	 */
	public void syncInitPatchUI() {
		// Update the UI
		Plugin.getInstance().getPlugin().getContext().getReceiver().notifySysExReceiverObservers(getSysex().getInitPatch());
	}


	/**
	 * Splices the parameter's hex value into the dump. The last 4 hex characters are then dropped
	 * and replaced with "7FF7", which ends in F7, the MIDI end-of-exclusive byte. The converter
	 * must return exactly sysexBytes characters, or every later offset shifts. Each header that
	 * prefixes the message applies the edit again.
	 */
	public void updateEditPatchValue(ParameterBO parameter) {

		PatchBO editPatch = Plugin.getInstance().getPlugin().getContext().getEditPatch();


		if (editPatch == null) {
			return;
		}
		String message = editPatch.getSysex();

		// Loop over recognized dump headers
		for (String patchHeader : getSysex().getPatchDumpHeaders()) {
			if (message.startsWith(patchHeader) && parameter != null && parameter.getSysexIndex() != null) {

				StringBuffer sb = new StringBuffer();

				//FIXME: J'ai simé la merde là pour virer le header et le terminator
				int offset = patchHeader.length();
				int startPos = offset + parameter.getSysexIndex() * 2;
				int endPos = (offset + parameter.getSysexIndex() * 2 + parameter.getSysexBytes());

				//FIXME: Revoir la logique de construction en utilisant des toSysEx() ajouter les sysexHeader.. etc

				sb.append(message.substring(0, startPos));
				sb.append(parameter.getValueConverter().getHexValue(parameter.getValue(), parameter));
				sb.append(message.substring(endPos, message.length() - 4)); // crop the terminator
				sb.append("7FF7"); // replace terminator

				editPatch.setSysex(sb.toString());
			}
		}
	}
	
	public void updateCurrentPatchValue(ParameterBO parameter) {
		
		PatchProxy patchProxy =  Plugin.getInstance().getFacade().retrieveProxy(PatchProxy.class);
		PatchBO currentPatch = patchProxy.getCurrentModifiedPatch();

		if (currentPatch != null) {
			
			String message = currentPatch.getSysex();

			// loop over recognized dump headers
			int i = 0;
			for (String patchHeader : getSysex().getPatchDumpHeaders()) {
				// The dump id at the same index identifies the header; every header must have at
				// least 5 characters.
				if (message.startsWith(getSysex().getPatchDumpIds().get(i)) && parameter != null && parameter.getSysexIndex() != null ) {

					StringBuffer sb = new StringBuffer();
					StringBuilder temp = new StringBuilder();
					temp.append(patchHeader.substring(0,5));
					int bankNumberInt = getSysex().getBankNumber(message);
					String bankNumberString = SysExUtils.toSysExString(bankNumberInt);
					temp.append(bankNumberString);
					int patchNumberInt = getSysex().getPatchNumber(message);
					String patchNumberString = SysExUtils.toSysExString(patchNumberInt);
					temp.append(patchNumberString);
					
					//FIXME: J'ai simé la merde là pour virer le header et le terminator
					int offset = patchHeader.length();
					
					int startPos = offset + parameter.getSysexIndex() * 2;
					int endPos = (offset + parameter.getSysexIndex() * 2 + parameter.getSysexBytes());
					
					//FIXME: Revoir la logique de construction en utilisant des toSysEx() ajouter les sysexHeader.. etc
					
					sb.append(message.substring(0, startPos));
					sb.append(parameter.getValueConverter().getHexValue(parameter.getValue(), parameter));
					sb.append(message.substring(endPos, message.length() - 4)); // crop the terminator
					sb.append("7FF7"); // replace terminator
					
					currentPatch.setSysex(sb.toString());
					break;
				}
				i++;
			}
		}
	}

	/**
	 * The context must already hold an edit patch, because it is read without a null check.
	 */
	public void changeEditPatchValue(ParameterBO parameter, int value) {
		PatchBO editPatch = Plugin.getInstance().getPlugin().getContext().getEditPatch();

		String message = editPatch.getSysex();

		System.out.println("Message Debut: " + message);
		// Loop over recognized dump headers
		for (String patchHeader : getSysex().getPatchDumpHeaders()) {

			if (message.startsWith(patchHeader) && parameter != null && parameter.getSysexIndex() != null) {

				StringBuffer sb = new StringBuffer();

				//FIXME: J'ai simé la merde là pour virer le header et le terminator
				int offset = patchHeader.length();
				int startPos = offset + parameter.getSysexIndex() * 2;
				int endPos = (offset + parameter.getSysexIndex() * 2 + parameter.getSysexBytes());

				//FIXME: Revoir la logique de construction en utilisant des toSysEx() ajouter les sysexHeader.. etc

				sb.append(message.substring(0, startPos));

				// OR-ing with 0x100 and dropping the first digit gives two uppercase digits with a
				// leading zero for 0 to 255. For example, 10 becomes "10a" and then "0A". This
				// fits only when sysexBytes is 2.
				String hexValue = Integer.toHexString(0x100 | value).substring(1).toUpperCase();
				sb.append(hexValue);
				sb.append(message.substring(endPos, message.length() - 4)); // crop the terminator
				sb.append("7FF7"); // replace terminator
				editPatch.setSysex(sb.toString());
			}
		}
		message = editPatch.getSysex();
		System.out.println("Message Fin  : " + message);
	}


	/**
	 * Applies the change to both the edit patch and the current modified patch.
	 */
	@Override
	public void processParameterChange(ParameterBO parameter, int channel, Events event) {
		
		LOG.debug("processParameterChange parameter: " + parameter.getCode() + " value: " + parameter.getValue());

		updateEditPatchValue(parameter);
		updateCurrentPatchValue(parameter);

		
	}

	public AbstractSynchronizationWizard getWizard() {
		return wizard;
	}

	public void setWizard(AbstractSynchronizationWizard wizard) {
		this.wizard = wizard;
	}
}
