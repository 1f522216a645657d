/*
 * Keeps cached lists of MIDI input and output devices taken from RtMidi, filled at class load and
 * again on each populateMidiDevices call, and looks devices up by name in them. Also turns hex
 * strings and byte lists into raw bytes, builds per-channel status bytes and three-byte data-entry
 * messages, and sends a CustomMidiMessage part by part to a device.
 */
package com.renvatra.midi.utils;

import com.renvatra.commonvst.puremvc.CommonFacadeConstants;
import com.renvatra.facade.Plugin;
import com.renvatra.hibernate.bo.DeviceBO;
import com.renvatra.hibernate.bo.SettingsBO;
import com.renvatra.midi.CustomMidiMessage;
import com.renvatra.midi.SimpleMidiMessage;
import com.renvatra.midi.enums.NRPNController;
import com.renvatra.rtmidi4j.RtMidi;

import java.util.ArrayList;
import java.util.List;

import javax.sound.midi.MidiDevice;
import javax.sound.midi.MidiUnavailableException;
import javax.sound.midi.Sequencer;
import javax.sound.midi.Synthesizer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MidiUtils
{
	private static Logger LOG = LoggerFactory.getLogger(MidiUtils.class);

    /**
     * Shared and mutable: getMidiInputs and getMidiOutputs return these same lists, so callers see
     * each repopulation.
     */
    private final static List<MidiDevice> midiInputs = new ArrayList<MidiDevice>();
    private final static List<MidiDevice> midiOutputs = new ArrayList<MidiDevice>();
	private static Integer lastMidiMessageLength;
	private static SimpleMidiMessage lastMessage; 

	static {
		// Runs when the class loads; if MIDI is unavailable the error is only logged and both
		// lists stay empty.
		try {
			populateMidiDevices();
		} catch (MidiUnavailableException e) {
			LOG.error("MidiUnavailableException", e);
		}
	}

	
    public final static void populateMidiDevices() throws MidiUnavailableException {
    	System.out.println("populateMidiDevices");
    	// Clearing first keeps repeated calls from piling up duplicates; RtMidi refreshes its own
    	// lists before they are copied.
    	midiInputs.clear();
    	midiOutputs.clear();
    	
    	RtMidi.getInstance().populateMidiDevices();
    	midiInputs.addAll(RtMidi.getInstance().getMidiInDevices());
System.out.println("Added all midiInputs");
    	midiOutputs.addAll(RtMidi.getInstance().getMidiOutDevices());
    	
    }
	
	/**
	 * Reads RtMidi's current lists on each call without repopulating them, inputs first, then
	 * outputs.
	 */
	public final static List<MidiDevice> getMidiDevices() throws MidiUnavailableException {
		List<MidiDevice> devicesToReturn = new ArrayList<MidiDevice>(); 
       	devicesToReturn.addAll(RtMidi.getInstance().getMidiInDevices());
       	devicesToReturn.addAll(RtMidi.getInstance().getMidiOutDevices());
       	return devicesToReturn;
	}
	
	
    public static List<MidiDevice> getMidiInputs() {
		return midiInputs;
	}

    public static List<MidiDevice> getMidiOutputs() {
		return midiOutputs;
	}
	
    public static Boolean isMidiInput(MidiDevice device){
    	// Sequencers and synthesizers are excluded; getMaxTransmitters returns -1 for unlimited,
    	// which also counts as an input.
    	if (!(device instanceof Sequencer) && !(device instanceof Synthesizer)){
    		if (device.getMaxTransmitters() != 0){
    			return true;
    		}
    	}
    	return false;
    }
    public static Boolean isMidiOutput(MidiDevice device){
    	if (!(device instanceof Sequencer) && !(device instanceof Synthesizer)){
    		if (device.getMaxReceivers() != 0){
    			return true;
    		}
    	}
    	return false;    	
    }

    public static List<Byte> getAsBytes(String message) {
        // Two hex digits per byte, so an odd trailing character is ignored; "903C7F" gives 0x90,
        // 0x3C, 0x7F (0x90 becomes -112 as a signed byte), and a non-hex pair throws
        // NumberFormatException.
        int n = message.length() / 2;    // Number of bytes in message

        List<Byte> msg = new ArrayList<Byte>();
        for (int i = 0; i < n; i++)
            msg.add((byte) Integer.parseInt(message.substring(i*2, i*2+2), 16));
        return msg;
    }
    
    public static byte[] getAsByteArray(String message) {
        int n = message.length() / 2;    // Number of bytes in message
        byte[] msg = new byte[n];
        for (int i = 0; i < n; i++)
            msg[i] = (byte) Integer.parseInt(message.substring(i*2, i*2+2), 16);
        return msg;
    }
    
    
    
    public static byte[] toByteArray(final List<Byte> list) {
     byte[] ret = new byte[list.size()];
     for(int i = 0;i < ret.length;i++)
     {
       Byte result = list.get(i);
       // A null element leaves the default 0 in that position.
       if (result != null)
           ret[i] = result;
     }
     return ret;
    }
    
    public static ArrayList<Byte> toByteList(byte[] array) {
        ArrayList<Byte> bytes = new ArrayList<Byte>();
        for(int i = 0;i < array.length;i++)
        {
          Byte result = array[i];
          bytes.add(result);
        }
	    return bytes;
	}
    
    
	public static void sendMessage(final CustomMidiMessage message, final MidiDevice device) throws MidiUnavailableException
	{
		if ( device == null )
		{
			return;
		}
        if ( !device.isOpen() )
        {
            device.open();
        }
        for (final SimpleMidiMessage messageToSend: message.getMessages()) {
		// The notification goes out before each part is sent, carrying the whole
		// CustomMidiMessage, and run() executes on the calling thread.
		Runnable sendMessageThread = () -> {
			try {
				Plugin.getFacade().sendNotification(CommonFacadeConstants.Event.MIDI_SENT, message);
				
				// A time stamp of -1 means the message carries no time stamp.
				device.getReceiver().send(messageToSend, -1);
			} catch (MidiUnavailableException e1) {
				e1.printStackTrace();
			}
			
        };
		sendMessageThread.run();

		// The pause follows every part, including the last, so three parts with a 10 ms pause
		// block for at least 30 ms.
		int pause = message.getPauseBetweenMessages();
		if (pause>0){
			try {Thread.sleep(pause);} catch (InterruptedException e) {}
		}
        }
	}

	/**
	 * Returns 0xb0 plus the channel for 0 to 15, e.g. 9 gives 0xb9; any other channel gives null,
	 * and a null channel throws NullPointerException on unboxing.
	 */
	public static Integer getControlStatusForChannel(Integer channel) {
		switch(channel){
		case 0: return 0xb0;
		case 1: return 0xb1;
		case 2: return 0xb2;
		case 3: return 0xb3;
		case 4: return 0xb4;
		case 5: return 0xb5;
		case 6: return 0xb6;
		case 7: return 0xb7;
		case 8: return 0xb8;
		case 9: return 0xb9;
		case 10: return 0xba;
		case 11: return 0xbb;
		case 12: return 0xbc;
		case 13: return 0xbd;
		case 14: return 0xbe;
		case 15: return 0xbf;
		default: return null;
		}
	}

	/**
	 * Same mapping with base 0xc0, e.g. 10 gives 0xca.
	 */
	public static Integer getProgramStatusForChannel(Integer channel) {
		switch(channel){
		case 0: return 0xc0;
		case 1: return 0xc1;
		case 2: return 0xc2;
		case 3: return 0xc3;
		case 4: return 0xc4;
		case 5: return 0xc5;
		case 6: return 0xc6;
		case 7: return 0xc7;
		case 8: return 0xc8;
		case 9: return 0xc9;
		case 10: return 0xca;
		case 11: return 0xcb;
		case 12: return 0xcc;
		case 13: return 0xcd;
		case 14: return 0xce;
		case 15: return 0xcf;
		default: return null;
		}
	}
	
	
	
	/**
	 * Inputs are searched first, so a name present in both lists returns the input device.
	 */
	public static final MidiDevice getDeviceByName(final String name) {
	    MidiDevice device  = getInputDeviceByName(name);
	    if (device ==null){
	    	return  getOutputDeviceByName(name);
	    }else{
	    	return device;
	    }
	}
	
	
	public static final MidiDevice getInputDeviceByName(final String name) {
		for (MidiDevice device : MidiUtils.getMidiInputs()) {
		    // Only the device name is trimmed before the case-insensitive match; a null name
		    // matches nothing.
		    if (device.getDeviceInfo().getName().trim().equalsIgnoreCase(name)) {
		        return device;
		    }
		}
		return null;
	}
	
	public static final MidiDevice getOutputDeviceByName(final String name) {
		for (MidiDevice device : MidiUtils.getMidiOutputs()) {
		    if (device.getDeviceInfo().getName().trim().equalsIgnoreCase(name)) {
		        return device;
		    }
		}
		return null;
	}
	
	/**
	 * Builds status, data controller and value: NRPN_MSB selects 0x06 and NRPN_LSB selects 0x26,
	 * while DATA_MSB or DATA_LSB leaves the controller byte 0; data keeps its low eight bits, e.g.
	 * 0x1FF gives 0xFF.
	 */
	public static final List<Byte> getDataEntryBytes(final int status, final NRPNController controller, final int data){
		
		    List<Byte> bytes = new ArrayList<Byte>();

		    byte data1 = 0;
		    switch(controller){
		    case NRPN_MSB: data1 = (byte) NRPNController.DATA_MSB.getValue(); break;
		    case NRPN_LSB: data1 = (byte) NRPNController.DATA_LSB.getValue(); break;
		    default: break;
		    }
		    final byte data2 = (byte) (data & 0xFF);
		    
		    bytes.add((byte) status);
		    bytes.add(data1);
		    bytes.add(data2);
		    
		    return bytes;
	}


	/**
	 * Returns the first device in toArray order; when there is none it creates one and adds it to
	 * settings, so the call changes settings.
	 */
	public static DeviceBO getDefaultDevice(SettingsBO settings) {
		boolean isDefaultDeviceAvailable = settings.getDevices().toArray().length > 0;  
		DeviceBO defaultDevice;
		if (isDefaultDeviceAvailable) {
			defaultDevice = (DeviceBO) settings.getDevices().toArray()[0];
		}else {
			defaultDevice = new DeviceBO();
			settings.getDevices().add(defaultDevice);
		}
		
		return defaultDevice;
	}
}
