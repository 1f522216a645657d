/*
 * Turns parameter changes into MIDI output: processParameterChange reacts only to drag and GUI
 * value changes, and send looks up the parameter's converter by name, lets it build a
 * CustomMidiMessage and sends that to the plugin context's output device.
 */
package com.renvatra.midi;

import com.renvatra.commonvst.puremvc.CommonFacadeConstants;
import com.renvatra.converters.IConverter;
import com.renvatra.enums.Events;
import com.renvatra.facade.Plugin;
import com.renvatra.hibernate.bo.ParameterBO;
import com.renvatra.midi.utils.MidiUtils;
import com.renvatra.notify.ParameterObserver;

import javax.sound.midi.MidiDevice;
import javax.sound.midi.MidiUnavailableException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MidiDispatcher implements ParameterObserver {
	
	private static Logger LOG = LoggerFactory.getLogger(MidiDispatcher.class);
	
	private MidiDevice device;
	
	public MidiDevice getDevice() {
		return device;
	}

	public void setDevice(MidiDevice device) {
		this.device = device;
	}

	public MidiDispatcher(MidiDevice device) {
		this.device = device;
	}

	
	public void send(ParameterBO parameter){
		
		if (parameter == null) {
			throw new IllegalArgumentException("'parameter' cannot be null");
		}
		
		// Without a plugin context nothing is sent and no error is raised.
		if (Plugin.getInstance().getPlugin().getContext()
				!= null) {
			try {
				// A missing converter throws IllegalStateException, which is not caught here,
				// unlike MidiUnavailableException.
				IConverter converter = Plugin.getInstance().getPlugin().getConverterByName(parameter.getConverter().getName());
				if (converter == null) {
					throw new IllegalStateException("Converter '" + parameter.getConverter() + "' not found.");
				}
				
				CustomMidiMessage message = converter.getMessageForValue(parameter);
				LOG.debug("Sent Message: " + message.toString().toUpperCase());
				// The target is the context's output device, not the device field of this
				// dispatcher.
				MidiUtils.sendMessage(message, Plugin.getInstance().getPlugin().getContext().getOutputDevice());
				
			} catch (MidiUnavailableException e) {
				LOG.error("MidiUnavailableException", e);
				// The failure is logged and broadcast as MIDI_UNAVAILABLE together with the output
				// device.
				Plugin.getInstance().getFacade().sendNotification(CommonFacadeConstants.Event.MIDI_UNAVAILABLE, Plugin.getInstance().getPlugin().getContext().getOutputDevice());
			}
		}
	}

	@Override
	public void processParameterChange(ParameterBO parameter, int channel, Events event) {
		LOG.debug("processParameterChange " + event.name());
		// The channel argument is not used, and every other event type is ignored.
		if (Events.DRAG_VALUE_CHANGE.equals(event) || Events.GUI_VALUE_CHANGE.equals(event)) {
			LOG.debug("send(parameter)");
			this.send(parameter);
		}
	}
	

}
