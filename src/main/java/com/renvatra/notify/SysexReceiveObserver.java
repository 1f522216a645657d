package com.renvatra.notify;

/**
 * Observer of the context's DumpReceiver, told of each patch dump received from the synth and of
 * each patch the application sends to the synth's buffer.
 */
public interface SysexReceiveObserver {

	/**
	 * Called with the dump as upper-case hex from F0 to F7, without spaces.
	 */
	public void processSysex(String message);
}
