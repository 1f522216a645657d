/*
 * Forwards a master keyboard to the synth by rewriting the channel of each channel message. The
 * master channel, synth channel and output device are read from the context on every message, so
 * changes apply at once. A MidiUnavailableException from sending is logged and announced as
 * MIDI_UNAVAILABLE, so send never passes it back to the transmitter.
 */
package com.renvatra.midi;

import com.renvatra.commonvst.puremvc.CommonFacadeConstants;
import com.renvatra.facade.Plugin;
import com.renvatra.hibernate.bo.PluginBO;
import com.renvatra.midi.utils.MidiUtils;
import com.renvatra.plugin.PluginContext;

import javax.sound.midi.MidiMessage;
import javax.sound.midi.MidiUnavailableException;
import javax.sound.midi.Receiver;
import javax.sound.midi.ShortMessage;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Receiver of the master input (e.g. a keyboard): channel messages on the master channel are
 * sent on to the synth's output device on the synth channel. Anything else is dropped.
 */
public class MasterReceiver implements Receiver {

	private static Logger LOG = LoggerFactory.getLogger(MasterReceiver.class);

	private final PluginBO plugin;

	public MasterReceiver(PluginBO plugin) {
		this.plugin = plugin;
	}

	/**
	 * Close method from Receiver interface
	 */
	public void close() {
	}

	public void send(MidiMessage message, long timeStamp) {
		if (message instanceof ShortMessage && message.getStatus() < 0xF0) {
			ShortMessage shortMessage = (ShortMessage) message;
			PluginContext context = plugin.getContext();

			if (shortMessage.getChannel() == context.getMasterChannel()) {
				// getMessage returns a copy; only the channel nibble of the status byte changes.
				byte[] bytes = shortMessage.getMessage();
				// getCommand keeps the high nibble; e.g. note-on 0x92 with synth channel 5 becomes
				// 0x90 | 5 = 0x95, with the data bytes untouched.
				bytes[0] = (byte) (shortMessage.getCommand() | context.getChannel());
				try {
					MidiUtils.sendMessage(new CustomMidiMessage(bytes), context.getOutputDevice());
				} catch (MidiUnavailableException e) {
					LOG.error("Midi unavailable", e);
					Plugin.getFacade().sendNotification(CommonFacadeConstants.Event.MIDI_UNAVAILABLE);
				}
			}
		}
	}
}
