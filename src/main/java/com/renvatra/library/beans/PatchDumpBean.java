/*
 * Bundles a message string, a MidiDevice and a CommonFacadeConstants.Command into one object, with
 * callers supplying all three through the public constructor.
 */
package com.renvatra.library.beans;

import com.renvatra.commonvst.puremvc.CommonFacadeConstants;

import javax.sound.midi.MidiDevice;

public class PatchDumpBean {
	
	private String message;
	
	private MidiDevice device;
	
	/**
	 * This default survives only in instances made by the private constructor; the public
	 * constructor always overwrites it with its argument, even when that argument is null.
	 */
	private CommonFacadeConstants.Command savePatchCommand = CommonFacadeConstants.Command.SAVE_FULL_DUMP_PATCH_BANK;
	
	@SuppressWarnings("unused")
	private PatchDumpBean() {
		
	}
	
	public PatchDumpBean(String message, MidiDevice device, CommonFacadeConstants.Command command) {
		this.message = message;
		this.device = device;
		this.savePatchCommand = command;
	}
	
	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public MidiDevice getDevice() {
		return device;
	}

	public void setDevice(MidiDevice device) {
		this.device = device;
	}

	public CommonFacadeConstants.Command getSavePatchCommand() {
		return savePatchCommand;
	}

	public void setSavePatchCommand(CommonFacadeConstants.Command savePatchCommand) {
		this.savePatchCommand = savePatchCommand;
	}

}
