/*
 * Runs the editor's start against a local HTTPS update server and checks the update offer it
 * shows. The test points name resolution and the TLS trust store at files in a temporary folder,
 * starts the server with the JSON and that folder, and starts the editor. It then polls the open
 * windows until an option pane appears and reads its message.
 */
package com.renvatra.plugin;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.renvatra.testsupport.TestEditor;
import com.sun.net.httpserver.HttpsServer;

import java.awt.Window;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

import org.junit.jupiter.api.Test;

import updateserver.UpdateServer;

class UpdateCheckTest {

	/**
	 * The start's update check reaches the stand-in update server through the run's hosts file and
	 * trust store, set here before anything resolves a name or opens a TLS connection in this JVM.
	 * It offers 1.1 against the plugin's 1.0, so the dialog shows that version and its changes.
	 */
	@Test
	void startOffersANewerVersion() throws Throwable {
		Path folder = Files.createTempDirectory("updates");
		// The version and the change text written here reappear in the dialog message checked
		// below.
		Path json = Files.writeString(folder.resolve("update.json"),
				"{\"version\": \"1.1\", \"url\": \"https://updates.example/download\", \"changes\": \"Faster sync\"}");
		System.setProperty("jdk.net.hosts.file", folder.resolve("hosts").toString());
		System.setProperty("javax.net.ssl.trustStore", folder.resolve("truststore.p12").toString());
		System.setProperty("javax.net.ssl.trustStorePassword", "changeit");
		HttpsServer server = UpdateServer.start(json, folder);
		try {
			TestEditor.start();

			// Allows up to 30 seconds, because the check runs during the start.
			JOptionPane pane = TestEditor.waitFor(() -> TestEditor.onEdt(UpdateCheckTest::shownOptionPane), 30000);
			String message = TestEditor.onEdt(() -> {
				String shown = (String) pane.getMessage();
				// Answers the dialog with No once its message has been read.
				pane.setValue(JOptionPane.NO_OPTION);
				return shown;
			});
			assertEquals("Version 1.1 of the editor is available with the following changes:\nFaster sync"
					+ "\nDo you want to proceed to the download page now?", message);
		} finally {
			// Stopped with no delay in finally, so the server is shut down even when an assertion
			// fails.
			server.stop(0);
		}
	}

	private static JOptionPane shownOptionPane() {
		// Returns the first showing dialog whose first content component is an option pane, or
		// null while none is showing.
		for (Window window : Window.getWindows()) {
			if (window instanceof JDialog && window.isShowing() && ((JDialog) window).getContentPane().getComponentCount() > 0
					&& ((JDialog) window).getContentPane().getComponent(0) instanceof JOptionPane) {
				return (JOptionPane) ((JDialog) window).getContentPane().getComponent(0);
			}
		}
		return null;
	}
}
