/*
 * After a potentiometer release, restores the cursor and, one second later on a background thread,
 * sets the label back to the control's label. Only one such thread is tracked. A new release
 * replaces it and a press interrupts it, so a reset pending from an earlier release cannot
 * overwrite the label while a new drag is under way.
 */
package com.renvatra.commonvst.puremvc.view.controls.strategy;

import com.renvatra.commonvst.puremvc.CommonFacadeConstants;
import com.renvatra.ui.controls.MoveableControl;
import com.renvatra.ui.utils.UIUtils;
import com.renvatra.utils.ViewUtils;

import java.awt.Cursor;

import org.puremvc.java.multicore.interfaces.INotification;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PotentiometerReleasedStrategy implements IControlMouseReleasedStrategy {

	private static final Logger LOG = LoggerFactory.getLogger(PotentiometerReleasedStrategy.class);
    private MoveableControl viewComponent;
    /**
     * The one pending reset thread, or null before the first release.
     */
    private Thread lastThread;

	@SuppressWarnings("unused")
	private PotentiometerReleasedStrategy() { }

    public PotentiometerReleasedStrategy(MoveableControl viewComponent) {
        this.viewComponent = viewComponent;
    }
    
    public void processReleased(INotification notification) {
    	// A notification generated by a mouse press only cancels the pending reset and starts no
    	// new thread.
    	if(CommonFacadeConstants.Event.MOUSE_PRESSED.equals(ViewUtils.getGeneratedEvent(notification))) {
			if (lastThread != null) {
				lastThread.interrupt();
			}
    	} else if(lastThread != null) {
			if(lastThread.isAlive()) {
				lastThread.interrupt();
			}
			lastThread = getNewThread();
			lastThread.start();
    	} else {
			LOG.debug("getNewThread", "New thread");
			lastThread = getNewThread();
			lastThread.start();
		}
    }

	private Thread getNewThread() {
		return new Thread(() -> {
			boolean interrupted = false;
			getViewComponent().setCursor(Cursor.getDefaultCursor());
			try {
				Thread.sleep(1000);
				LOG.debug("getNewThread", "Wait end");
			} catch (InterruptedException e1) {
				interrupted = true;
				Thread.currentThread().interrupt();
			}
			// An interrupted wait skips the label reset, and the thread's interrupt flag is set
			// again before it ends.
			if (!interrupted) {
				getViewComponent().setLabelText(UIUtils.getLabel(getViewComponent().getControl()));
			}
		});
    }

	public MoveableControl getViewComponent() {
		return viewComponent;
	}
}
