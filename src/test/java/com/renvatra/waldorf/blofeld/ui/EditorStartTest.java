package com.renvatra.waldorf.blofeld.ui;

import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.renvatra.facade.Plugin;
import com.renvatra.testsupport.TestEditor;

import org.junit.jupiter.api.Test;

class EditorStartTest {

	@Test
	void editorOpensItsWindow() throws Throwable {
		TestEditor.start();

		assertNotNull(Plugin.getInstance().getPluginUI());
		assertTrue(TestEditor.waitFor(() -> Plugin.getInstance().getPluginUI().isShowing(), 20000));
	}
}
