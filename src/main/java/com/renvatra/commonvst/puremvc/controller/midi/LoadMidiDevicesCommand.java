/*
 * Refreshes the MIDI device lists held by the shared MidiProxy, fetching inputs and outputs from
 * MidiUtils on each run and storing them through the proxy's setters.
 */
package com.renvatra.commonvst.puremvc.controller.midi;

import com.renvatra.commonvst.puremvc.controller.AbstractSimpleCommand;
import com.renvatra.commonvst.puremvc.model.MidiProxy;
import com.renvatra.midi.utils.MidiUtils;

import org.puremvc.java.multicore.interfaces.INotification;

public class LoadMidiDevicesCommand extends AbstractSimpleCommand {
    @Override public void executeCommand(final INotification notification) {
	MidiProxy proxy = getFacade().retrieveProxy(MidiProxy.class);
	proxy.setMidiInputs(MidiUtils.getMidiInputs());
	proxy.setMidiOutputs(MidiUtils.getMidiOutputs());
    }
}
