/*
 * Holds the mutable MIDI state of one plugin instance: the output, input, master input, thru and
 * control devices, the dispatcher and dump receiver, the synchronization and settings controllers,
 * the patch being edited, the last requested patch and the two channels. Both channels start at 0,
 * and every other field starts null until a setter is called. Most setters only store their value,
 * but setOutputDevice also passes the device on to the dispatcher, so the dispatcher must be set
 * first. AbstractSysExPlugin reads the synchronization controller and the last requested patch
 * from here.
 */
package com.renvatra.plugin;

import com.renvatra.hibernate.bo.PatchBO;
import com.renvatra.midi.DumpReceiver;
import com.renvatra.midi.MidiDispatcher;
import com.renvatra.ui.library.controllers.SettingsController;
import com.renvatra.ui.library.controllers.SynchronizationController;

import javax.sound.midi.MidiDevice;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PluginContext {

  private static Logger LOG = LoggerFactory.getLogger(PluginContext.class);

  private MidiDevice                  outputDevice;

  private MidiDevice                  masterInputDevice;

  private MidiDevice                  inputDevice;

  private MidiDevice                  thruDevice;

  private MidiDevice                  controlDevice;

  private MidiDispatcher              dispatcher;

  private DumpReceiver                receiver;

  private SynchronizationController   synchronizationController;

  private SettingsController          settingsController;

  /**
   * Patch currently being edited.
   */
  private PatchBO        editPatch;
  /**
   * Last patch requested from the synthesizer; synchronizePatch treats null as no patch received
   * yet.
   */
  private PatchBO        lastRequestedPatch;

  /**
   * MIDI channel numbers, both 0 until set.
   */
  private int                         masterChannel              = 0;
  private int                         channel                    = 0;

  public SettingsController getSettingsController() {
    return settingsController;
  }

  public void setSettingsController(SettingsController settingsController) {
    this.settingsController = settingsController;
  }

  public MidiDispatcher getDispatcher() {
    return dispatcher;
  }

  public void setDispatcher(MidiDispatcher dispatcher) {
    this.dispatcher = dispatcher;
  }

  public int getChannel() {
    return channel;
  }

  public void setChannel(int channel) {
    this.channel = channel;
  }

  public MidiDevice getOutputDevice() {
    return outputDevice;
  }

  /**
   * Throws a NullPointerException if setDispatcher has not been called yet, because the device is
   * forwarded to the dispatcher.
   */
  public void setOutputDevice(MidiDevice outputDevice) {
    this.outputDevice = outputDevice;
    LOG.debug("Dispatcher: " + dispatcher);
    dispatcher.setDevice(outputDevice);
  }

  public MidiDevice getInputDevice() {
    return inputDevice;
  }

  public void setInputDevice(MidiDevice inputDevice) {
    this.inputDevice = inputDevice;
  }

  public DumpReceiver getReceiver() {
    return receiver;
  }

  public void setReceiver(DumpReceiver receiver) {
    this.receiver = receiver;
  }

  public MidiDevice getThruDevice() {
    return thruDevice;
  }

  public void setThruDevice(MidiDevice thruDevice) {
    this.thruDevice = thruDevice;
  }

  public SynchronizationController getSynchronizationController() {
    return synchronizationController;
  }

  public void setSynchronizationController(SynchronizationController synchronizationController) {
    this.synchronizationController = synchronizationController;
  }

  public MidiDevice getControlDevice() {
    return controlDevice;
  }

  public void setControlDevice(MidiDevice controlDevice) {
    this.controlDevice = controlDevice;
  }

  public PatchBO getEditPatch() {
    return editPatch;
  }

  public void setEditPatch(PatchBO editPatch) {
    this.editPatch = editPatch;
  }

  public PatchBO getLastRequestedPatch() {
    return lastRequestedPatch;
  }

  public void setLastRequestedPatch(PatchBO lastRequestedPatch) {
    this.lastRequestedPatch = lastRequestedPatch;
  }

  public int getMasterChannel() {
    return masterChannel;
  }

  public void setMasterChannel(int masterChannel) {
    this.masterChannel = masterChannel;
  }

  public MidiDevice getMasterInputDevice() {
    return masterInputDevice;
  }

  public void setMasterInputDevice(MidiDevice masterInputDevice) {
    this.masterInputDevice = masterInputDevice;
  }

}
