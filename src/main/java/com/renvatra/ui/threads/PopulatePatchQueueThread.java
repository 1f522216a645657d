/*
 * A Thread subclass with no members, so it runs Thread's default run.
 */
package com.renvatra.ui.threads;

public class PopulatePatchQueueThread extends Thread {
}
