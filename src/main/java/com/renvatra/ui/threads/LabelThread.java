/*
 * One-shot timer thread that restores a control's label after a value was shown on it. It sleeps,
 * asks LabelThreadPool whether a newer thread for the same control is active, and only when none
 * is queues the label reset.
 */
package com.renvatra.ui.threads;

import com.renvatra.ui.controls.MoveableControl;
import com.renvatra.ui.utils.UIUtils;

import javax.swing.SwingUtilities;

/**
 * Started by LabelThreadPool.showLabel while a control's label shows a value. After a delay it
 * puts the control's own label back, unless a newer thread for the same control is still running;
 * that one restores it later.
 */
public class LabelThread extends Thread {

	/**
	 * How long the value stays shown, in milliseconds.
	 */
	private static final long LABEL_DELAY = 1000;

	private final MoveableControl control;

	public LabelThread(MoveableControl control) {
		this.control = control;
	}

	public MoveableControl getControl() {
		return control;
	}

	@Override
	public void run() {
		try {
			Thread.sleep(LABEL_DELAY);
		} catch (InterruptedException e) {
			// An interrupt ends the thread without restoring the label.
			return;
		}
		if (!LabelThreadPool.getInstance().isLabelActive(this, control)) {
			// setLabelText changes Swing components, so it runs on the event dispatch thread
			// through invokeLater and not on this thread.
			SwingUtilities.invokeLater(() -> control.setLabelText(UIUtils.getLabel(control.getControl())));
		}
	}
}
