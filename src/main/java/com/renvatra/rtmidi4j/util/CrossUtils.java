/*
 * The property is read once at class load and lower-cased, so isWindows ignores case.
 */
package com.renvatra.rtmidi4j.util;

/**
 * Tells the operating system apart by the os.name system property.
 */
public final class CrossUtils {

	private static final String OS_NAME = System.getProperty("os.name").toLowerCase();

	public static boolean isWindows() {
		return OS_NAME.startsWith("windows");
	}
}
