package com.renvatra.sysex;

import com.renvatra.hibernate.bo.PatchBO;
import com.renvatra.library.beans.BankAndPatchNumberBean;
import com.renvatra.midi.CustomMidiMessage;

import java.util.List;

/**
 * Per-synth SysEx messages and patch parsing. AbstractSynth supplies the universal inquiry,
 * all-sound-off, buffer check and channel-only dump inquiry.
 */
public interface ISynthSysEx {
	
	/**
	 * AbstractSynth ignores the channel and always returns the same message.
	 */
	public CustomMidiMessage getUniversalInquiry(Integer channel);
	
	public String getUniversalReplyHeader(Integer channel);
	
	/**
	 * AbstractSynth wraps the string from getPatchDumpInquirySysEx, so subclasses usually only
	 * supply that string.
	 */
	public CustomMidiMessage getPatchDumpInquiry(Integer channel);
	
	public String getPatchDumpInquirySysEx(Integer channel);
	
	public CustomMidiMessage getPatchDumpInquiry(Integer channel, Integer slot);
	
	public CustomMidiMessage getBankDumpInquiry(Integer channel);
	
	public CustomMidiMessage getAllPatchesDumpInquiry();
	
	public String getDefaultChannelByte();
	
	public int getPartCount();
	
	/**
	 * Order matters: AbstractSynth treats the first entry as the buffer-patch header.
	 */
	public List<String> getPatchDumpHeaders();
	
	public List<String> getPatchDumpIds();
	
	public CustomMidiMessage getAllSoundOffMessage();
	
	public String getInitPatch();
	
	public PatchBO getPatchForBuffer(PatchBO buffer);
	
	/**
	 * Returns a new PatchBO with modified bank and patch numbers
	 * 
	 * @param sysEx
	 * @param bankNumber
	 * @param patchNumber
	 * @return
	 */
	public PatchBO getUpdatedDestinationPatch(String sysEx, int bankNumber, int patchNumber);
	
	/**
	 * Returns bankNumber encoded in patch sysEx
	 * 
	 * @param sysEx
	 * @return
	 */
	public int getBankNumber(String sysEx);
	
	/**
	 * Returns patchNumber encoded in patch sysEx 
	 * 
	 * @param sysEx
	 * @return
	 */
	public int getPatchNumber(String sysEx);
	
	public String getSysExForQuery(String sysEx);
	
	public BankAndPatchNumberBean getBankAndPatchBeanForSysEx(int bankNumber, int patchNumber);
	
	/**
	 * AbstractSynth answers this by a prefix match of the patch SysEx against the first patch dump
	 * header.
	 */
	public boolean isBufferPatch(PatchBO patchBO);
}
