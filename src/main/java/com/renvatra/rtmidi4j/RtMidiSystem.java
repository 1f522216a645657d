/*
 * Declares an empty deprecated class with no fields or methods.
 */
package com.renvatra.rtmidi4j;

@Deprecated
public class RtMidiSystem {

}
