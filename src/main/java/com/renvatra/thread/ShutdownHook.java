/*
 * Closes, on Windows only, the MIDI devices held in the plugin context: the input device if it is
 * open, and the output and master input devices if they are present. Any exception is logged, so
 * the thread ends normally.
 */
package com.renvatra.thread;

import com.renvatra.facade.Plugin;

import org.apache.commons.lang.SystemUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ShutdownHook extends Thread {

	private static Logger LOG = LoggerFactory.getLogger(ShutdownHook.class);

	@Override
	public void run() {
		try {
			LOG.debug("Shutdown hook start");

			if (SystemUtils.IS_OS_WINDOWS) {
				// If the plugin or its context is missing, nothing is closed.
				if (Plugin.getInstance().getPlugin() != null
						&& Plugin.getInstance().getPlugin().getContext() != null) {
					if (Plugin.getInstance().getPlugin().getContext().getInputDevice() != null
							&& Plugin.getInstance().getPlugin().getContext()
									.getInputDevice().isOpen()) {
						Plugin.getInstance().getPlugin().getContext().getInputDevice().close();
					}

					if (Plugin.getInstance().getPlugin().getContext().getOutputDevice() != null) {
						Plugin.getInstance().getPlugin().getContext().getOutputDevice().close();
					}
					if (Plugin.getInstance().getPlugin().getContext()
							.getMasterInputDevice() != null) {
						Plugin.getInstance().getPlugin().getContext().
							getMasterInputDevice().close();
					}				
				}

			}
			
			LOG.debug("Shutdown hook end");

		} catch (Exception e) {
			LOG.error("Error while shuting down", e);
		}
	}
}
