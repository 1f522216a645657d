/*
 * Declares an empty, final, deprecated subclass of RtTransmitter with no members.
 */
package com.renvatra.rtmidi4j;

@Deprecated
public final class RtMidiOutTransmitter extends RtTransmitter {

}
