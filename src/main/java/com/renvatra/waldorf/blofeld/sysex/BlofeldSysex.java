/*
 * Builds and reshapes Blofeld system-exclusive messages as hex strings for the shared
 * AbstractSynth logic: inquiry requests for one or all patches, a universal reply header and a
 * fixed init patch. Received dumps are reworked by fixed character offsets: characters 10 to 13,
 * the two bytes after the first five, carry bank and patch, and the last four characters, the
 * checksum byte and closing F7, are swapped for "7FF7". getPatchNumber and
 * getBankAndPatchBeanForSysEx convert between the one-based patch number and the zero-based value.
 */
package com.renvatra.waldorf.blofeld.sysex;

import com.google.common.base.Preconditions;
import com.renvatra.facade.Plugin;
import com.renvatra.hibernate.bo.PatchBO;
import com.renvatra.library.beans.BankAndPatchNumberBean;
import com.renvatra.midi.CustomMidiMessage;
import com.renvatra.sysex.AbstractSynth;
import com.renvatra.sysex.utils.SysExUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class BlofeldSysex extends AbstractSynth {

    /**
     * Returned as the live list by getPatchDumpHeaders; getPatchForBuffer uses its first entry as
     * the replacement header, so changes made by callers affect that method.
     */
    private final List<String> patchDumpHeaders = new ArrayList<>(Arrays.asList("F03E1300107F00"));
    private final List<String> patchDumpIds = new ArrayList<>(Arrays.asList("F03E13"));
    private static final String INIT_PATCH = "F03E1300107F000140404042600000027F0140000000000040404042600000007F0340000000000034404042600000007F054000000000000002400000000000140000007F007F007F0000004000000000010000017F400000000000004040400140000040014000007F400000000000004040400040000040034000000300007F7205400000000100144040007F7F7F7F7F7F7F7F7F7F080035406400406400646E000F407F7F003240000000004000004000002840000000004000004000001E40000000004000004001004000007F3200007F000000004000007F347F007F0000000040000040404040404000000040000040404040404000000100000040000000400000004000000040010140000040000040000040000040000040000040000040000040000040000040000040000040000040000040000040106400000F0805000000010C00000F000037040404040404040404040404040404044444444444444444444444444444444444000000496E6974202020202020202020202020000000003BF7";



    @Override
    public String getPatchDumpInquirySysEx(Integer channel) {
        StringBuilder request = new StringBuilder();
        request.append("F0 3E 13 00 00 7F ");
        request.append(SysExUtils.toSysExString(channel));
        request.append(" 7F F7");
        // Spaces are removed, giving one unbroken hex string; the other requests keep their spaces
        // when passed to CustomMidiMessage.
        return request.toString().replaceAll(" ", "");
    }

    @Override
    public CustomMidiMessage getAllPatchesDumpInquiry() {
        final StringBuilder request = new StringBuilder();
        request.append("F0 3E 13 7F 00 40 00 7F F7");
        return new CustomMidiMessage(request.toString());
    }


    @Override
    public CustomMidiMessage getBankDumpInquiry(Integer channel) {
        return null;
    }

    @Override
    public String getDefaultChannelByte() {
        return null;
    }

    @Override
    public int getPartCount() {
        return 16;
    }

    @Override
    public CustomMidiMessage getPatchDumpInquiry(final Integer bank, final Integer patch) {
        StringBuilder request = new StringBuilder();
        request.append("F0 3E 13 00 00 ");
        request.append(SysExUtils.toSysExString(bank));
        request.append(" ");
        request.append(SysExUtils.toSysExString(patch));
        request.append(" F7");
        System.out.println("Patch inquiry: " + request.toString());
        return new CustomMidiMessage(request.toString());
    }

    @Override
    public List<String> getPatchDumpHeaders() {
        return patchDumpHeaders;
    }

    @Override
    public String getInitPatch() {
        return INIT_PATCH;
    }

    @Override
    public List<String> getPatchDumpIds() {
        return patchDumpIds;
    }

    @Override
    public PatchBO getPatchForBuffer(PatchBO patchBO) {
        Preconditions.checkNotNull(patchBO);
        int patchSize = Plugin.getInstance().getMidiDumpPatchFormat().getPatchSize();

        // Sysex shorter than the configured patch size is returned unchanged, as the same object.
        if (patchBO.getSysex().length() < patchSize) {
            return patchBO;
        }

        // the dump header of the incoming patch is replaced by the edit buffer header
        String header = patchDumpHeaders.get(0);

        // The incoming header must be as long as this one, 14 characters, so that stripping
        // headerSize characters removes exactly it.
        int headerSize = header.length();
        int checksumSize = 4; // 1 "byte" plus terminating F7

        StringBuffer sb = new StringBuffer();
        sb.append(header);
        // cut off the header and the checksum/terminator
        String patchNoHeader = patchBO.getSysex().substring(headerSize);
        patchNoHeader = patchNoHeader.substring(0, patchNoHeader.length() - checksumSize);
        sb.append(patchNoHeader);
        sb.append("7FF7"); // default checksum
        // Output length equals input length: for a 20-character sysex, 14 header characters plus 2
        // middle characters plus 4 for "7FF7" give 20 again; the result is a new PatchBO holding
        // only this sysex.
        PatchBO patch = new PatchBO();
        patch.setSysex(sb.toString());
        return patch;
    }

    @Override
    public String getUniversalReplyHeader(Integer channel) {
        StringBuilder replyHeader = new StringBuilder();
        replyHeader.append("F07E");
        replyHeader.append(SysExUtils.toSysExString(channel));
        replyHeader.append("06023E13000000");
        return replyHeader.toString();
    }

    public CustomMidiMessage getAllSoundsDumpRequest() {
        return  new CustomMidiMessage("F0 3E 13 00 00 40 00 F7"); // hardcoded channel
    }

    @Override
    public int getPatchNumber(String message) {
        // Characters 10 to 13 are decoded to two bytes; the second byte plus one is the one-based
        // patch number, so hex 0203 there gives patch 4.
        String hexNumber = message.substring(10, 14);
        byte[] bytes = SysExUtils.getSysExAsByteArray(hexNumber);
        return bytes[1] + 1;
    }

    @Override
    public PatchBO getUpdatedDestinationPatch(String message, int bankNumber, int patchNumber) {
        StringBuffer sb = new StringBuffer();
        // Keeps the first 10 characters, writes the new bank and patch in place of characters 10
        // to 13, drops the last four characters and ends with "7FF7", so the length is kept when
        // the written numbers take four characters.
        sb.append(message.substring(0, 10));
        sb.append(SysExUtils.toSysExString(bankNumber, patchNumber));
        sb.append(message.substring(14, message.length()-4));
        sb.append("7FF7");

        PatchBO patch = new PatchBO();
        patch.setSysex(sb.toString());
        return patch;
    }

    @Override
    public int getBankNumber(String message) {
        String hexNumber = message.substring(10, 14);
        byte[] bytes = SysExUtils.getSysExAsByteArray(hexNumber);
        // First of the same two bytes, not shifted like the patch number: with hex 0203 the bank
        // is 2.
        return bytes[0];
    }

    @Override
    public String getSysExForQuery(String message) {
        StringBuffer sb = new StringBuffer();
        sb.append(message.substring(0, 10));
        // Underscores take the place of the bank and patch characters and the checksum byte, so
        // dumps that differ only there give the same string.
        sb.append("____");
        sb.append(message.substring(14, message.length()-4));
        sb.append("__F7");
        return sb.toString();
    }

    @Override
    public BankAndPatchNumberBean getBankAndPatchBeanForSysEx(int bankNumber, int patchNumber) {
        // Subtracting one undoes the plus one in getPatchNumber: patch 4 becomes 3.
        return new BankAndPatchNumberBean(bankNumber, patchNumber - 1);
    }
}
