/*
 * Gives input ports their own final transmitter type, one per port name in RtMidi.
 */
package com.renvatra.rtmidi4j;

public final class RtMidiInTransmitter extends RtTransmitter {

}
