package com.renvatra.commonvst.puremvc.controller;

import com.renvatra.commonvst.puremvc.CommonFacadeConstants;

import java.util.Collection;
import java.util.Vector;

import org.puremvc.java.multicore.interfaces.INotification;

public class SynchronizationTimeoutCommand extends AbstractSimpleCommand {

    private final Collection<Thread> threadPool = new Vector<Thread>();

    /**
     * Creates a new {@link Thread} which will notify the given event, or the
     * {@link CommonFacadeConstants.Event.SYNC_TIMEOUT} event when none is given.
     * Previously started timer threads are interrupted. Synchronized: dump replies and their saves
     * arm timers from different threads.
     *
     * @param notification The 0th element of the body is the number of
     * milliseconds: {@link Long} and 1st is the {@link CommonFacadeConstants.Event}
     * to be send at the end of timer.
     */
    @Override
    public synchronized void executeCommand(final INotification notification) {

        // The timer runs on its own thread, so the caller does not block.
        Thread thread = new Thread() {

            @Override
            public void run() {
                // The body, [Long milliseconds, Event or null], is read inside the timer thread. A
                // malformed body therefore fails there, not in the caller.
                Long milliseconds = (Long) ((Object[]) notification.getBody())[0];

                CommonFacadeConstants.Event event = (CommonFacadeConstants.Event) ((Object[]) notification.getBody())[1];

                try {

                    Thread.sleep(milliseconds);

                    // An interrupt during sleep throws InterruptedException, so nothing is sent. A
                    // null event falls back to SYNC_TIMEOUT.
                    if (!this.isInterrupted()) {
                        if (event != null) {
                            sendNotification(event);
                        } else {
                            sendNotification(CommonFacadeConstants.Event.SYNC_TIMEOUT);
                        }
                    }
                } catch (InterruptedException e) {
                }
            }
        };

        // Older timers are interrupted before the new one starts, so only the latest sends its
        // event.
        for (Thread t : threadPool) {
            t.interrupt();
        }
        threadPool.clear();
        threadPool.add(thread);
        thread.start();

    }
}
