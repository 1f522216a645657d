/*
 * Starts the program inside the test JVM on a fresh home folder. It also provides the two
 * primitives the other fixtures build on. One runs a call on the Swing event thread and brings
 * back its result or exception. The other polls a condition until it holds or a timeout passes.
 */
package com.renvatra.testsupport;

import com.renvatra.facade.Plugin;
import com.renvatra.waldorf.blofeld.ui.BlofeldUI;

import java.nio.file.Files;
import java.util.concurrent.Callable;

import javax.swing.SwingUtilities;

/**
 * Starts the program the way its users do, on a database copied into a fresh home folder. Each
 * test class runs in its own JVM (see pom.xml), so the singletons start clean.
 */
public final class TestEditor {

	private TestEditor() {
	}

	/**
	 * Points user.home at an empty folder, so the first use of the database copies RenvatraDB
	 * from the working directory (target/) as on a first run.
	 */
	public static void useFreshHome() throws Exception {
		// Each call makes a new temporary folder, so nothing from an earlier start is found there.
		System.setProperty("user.home", Files.createTempDirectory("home").toString());
		Plugin.DEFAULT_INSTALL_FOLDER_NAME = "BlofeldData";
	}

	/**
	 * Runs BlofeldUI.main and returns once its start has run on the event thread.
	 */
	public static void start(String... args) throws Throwable {
		useFreshHome();
		BlofeldUI.main(args);
		// An empty invokeAndWait returns only after every event queued before it has run,
		// including the start that main queued.
		onEdt(() -> null);
	}

	/**
	 * Runs the call on the event thread and returns its result.
	 */
	public static <T> T onEdt(Callable<T> call) throws Exception {
		// One-element arrays carry the result and the exception out of the lambda, which can only
		// capture effectively final locals.
		Object[] result = new Object[1];
		Exception[] failure = new Exception[1];
		SwingUtilities.invokeAndWait(() -> {
			try {
				// Any Exception is caught and rethrown on the calling thread below; Errors are not
				// caught here and reach the caller wrapped by invokeAndWait.
				result[0] = call.call();
			} catch (Exception e) {
				failure[0] = e;
			}
		});
		if (failure[0] != null) {
			throw failure[0];
		}
		@SuppressWarnings("unchecked")
		T value = (T) result[0];
		return value;
	}

	/**
	 * Polls the condition until it gives a value other than null or false, and returns it; fails
	 * after the timeout.
	 */
	public static <T> T waitFor(Callable<T> condition, long timeoutMillis) throws Exception {
		long end = System.currentTimeMillis() + timeoutMillis;
		while (true) {
			T value = condition.call();
			// Boolean.FALSE counts as not met, so both Boolean conditions and null-returning
			// lookups work; any other non-null value counts as met and is returned.
			if (value != null && !Boolean.FALSE.equals(value)) {
				return value;
			}
			// The deadline is checked after each call, so the condition always gets at least one
			// try, even with a zero timeout.
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("condition not met within " + timeoutMillis + " ms");
			}
			Thread.sleep(20);
		}
	}
}
