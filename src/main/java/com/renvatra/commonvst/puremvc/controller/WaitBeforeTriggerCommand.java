/*
 * Schedules a notification to be sent after a delay on a new thread, cancelling any delay still
 * pending so only the most recent request fires. Each call interrupts and forgets the earlier
 * threads before starting its own, and the method is synchronized so two calls cannot interleave
 * that swap.
 */
package com.renvatra.commonvst.puremvc.controller;

import com.renvatra.commonvst.puremvc.INotificationConstant;

import java.util.Collection;
import java.util.Vector;

import org.puremvc.java.multicore.interfaces.INotification;

public class WaitBeforeTriggerCommand extends AbstractSimpleCommand {

	/**
	 * Holds the thread started by the latest call; threads that have finished stay here until the
	 * next call clears them.
	 */
	private final Collection<Thread> threadPool = new Vector<Thread>();

	/**
	 *       Command body:<br/>
	 *       0: time in millisecond (Long)<br/>
	 *       1: notification to trigger (INotificationConstant)<br/>
	 *       2: notification parameter (Object)<br/>
	 *       <br/>
	 */
	@Override
	public synchronized void executeCommand(final INotification notification) {
		Thread thread = new Thread() {
			@Override
			public void run() {
				Long milliseconds = (Long) ((Object[]) notification.getBody())[0];
				INotificationConstant notificationConstant = (INotificationConstant) ((Object[]) notification
						.getBody())[1];
				Object body = null;
				if (((Object[]) notification.getBody()).length > 2) {
					body = ((Object[]) notification.getBody())[2];
				}
				try {
					Thread.sleep(milliseconds);
					// An interrupt during the sleep lands in the catch below; this check covers
					// one that arrives just after sleep returns.
					if (!isInterrupted() && notificationConstant != null) {
						sendNotification(notificationConstant, body);
					}
				} catch (InterruptedException e) {
					// Stop because of interrupt
				}
			}
		};
		for (Thread t : threadPool) {
			t.interrupt();
		}
		threadPool.clear();
		threadPool.add(thread);
		thread.start();
	}
}
