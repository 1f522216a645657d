/*
 * Abstract base that implements SyncDumpReceiveObserver but adds nothing, leaving processSysex to
 * subclasses.
 */
package com.renvatra.notify.listener;

import com.renvatra.notify.SyncDumpReceiveObserver;

public abstract class DefaultSyncDumpListener implements SyncDumpReceiveObserver {

}
