/*
 * Starts the full editor and checks its first state. The patch name field must show Init, every
 * front-panel block must fit its page, its controls must neither overflow nor overlap, and each
 * parameter control must hold the value the init patch dump gives it. Tab buttons are then
 * gathered from anywhere in the component tree and pressed in turn, and each must bring its own
 * page on screen. Components are read on the event thread through TestEditor.onEdt, while the
 * waits poll from the test thread.
 */
package com.renvatra.waldorf.blofeld.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.renvatra.commonvst.puremvc.model.PatchProxy;
import com.renvatra.commonvst.puremvc.model.controls.MoveableControlProxy;
import com.renvatra.facade.Plugin;
import com.renvatra.plugin.AbstractSysExPlugin;
import com.renvatra.testsupport.TestEditor;
import com.renvatra.ui.controls.JTabButton;
import com.renvatra.ui.controls.MoveableControl;
import com.renvatra.ui.library.controllers.SynchronizationController;

import java.awt.Component;
import java.awt.Container;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.swing.JLabel;

import org.junit.jupiter.api.Test;

class EditorStartTest {

	@Test
	void editorOpensOnTheInitPatchAndEachTabShowsItsPage() throws Throwable {
		TestEditor.start();
		AbstractSysExPlugin ui = Plugin.getInstance().getPluginUI();
		// The window may take up to twenty seconds to show; the name field can lag behind it, so
		// the name is polled for as well.
		assertTrue(TestEditor.waitFor(ui::isShowing, 20000));

		// The init patch's name reaches the name field, and its values every front-panel control.
		JLabel name = (JLabel) ui.getTopPanel().getPatchName().getComponent(1);
		TestEditor.waitFor(() -> TestEditor.onEdt(() -> name.getText().trim().equals("Init")), 20000);
		String init = Plugin.getFacade().retrieveProxy(PatchProxy.class).getSysexDefinition().getInitPatch();
		SynchronizationController sync = Plugin.getInstance().getPlugin().getContext().getSynchronizationController();
		MoveableControlProxy contexts = Plugin.getFacade().retrieveProxy(MoveableControlProxy.class);
		Map<String, ?> pages = ui.getPanels();
		// The whole walk runs in one event-thread task, so the layout cannot change between
		// checks.
		TestEditor.onEdt(() -> {
			int shown = 0;
			Container page = (Container) pages.get("FRONT_PANEL");
			// The page holds the panel of its blocks, each block in the Resizable that frames it.
			for (Component resizable : ((Container) page.getComponent(0)).getComponents()) {
				// Bounds are in the parent's coordinates, so a rectangle at 0,0 with the page's
				// size contains a child only when the child fits fully inside.
				assertTrue(new Rectangle(page.getSize()).contains(resizable.getBounds()), resizable.toString());
				Container block = (Container) ((Container) resizable).getComponent(0);
				Component[] controls = block.getComponents();
				for (int i = 0; i < controls.length; i++) {
					// Each control lies inside its block and over no other control.
					assertTrue(new Rectangle(block.getSize()).contains(controls[i].getBounds()), controls[i].toString());
					for (int j = i + 1; j < controls.length; j++) {
						// Each pair is checked once, since j starts after i. Rectangles that only
						// share an edge do not count as intersecting.
						assertFalse(controls[i].getBounds().intersects(controls[j].getBounds()), controls[i] + " / " + controls[j]);
					}
					// Only controls bound to a parameter are compared; other components face just
					// the layout checks.
					if (controls[i] instanceof MoveableControl && ((MoveableControl<?, ?>) controls[i]).getParameter() != null) {
						MoveableControl<?, ?> control = (MoveableControl<?, ?>) controls[i];
						// The expected value comes from the init dump, decoded by the
						// synchronization controller. The parameter code serves as the failure
						// message.
						assertEquals(sync.getValueFromDump(init, control.getParameter()), contexts.getContext(control.getControl()).getValue(),
								control.getParameter().getCode());
						shown++;
					}
				}
			}
			// Exactly 38 bound controls must be found, so a control that is lost or unbound lowers
			// the count and fails here.
			assertEquals(38, shown);
			return null;
		});

		// A press on each tab button shows its page.
		List<JTabButton> tabs = new ArrayList<>();
		// Tabs are gathered depth-first in component order, which must match the row order of the
		// table below.
		collectTabs(ui, tabs);
		String[][] pageOfTab = { { "Main", "FRONT_PANEL" }, { "Mod", "BLOFELD_MOD" }, { "FX", "BLOFELD_FX" },
				{ "ARP", "BLOFELD_ARP" }, { "Library", "LIBRARIAN_PANEL" }, { "Settings", "SETTINGS_PANEL" } };
		assertEquals(pageOfTab.length, tabs.size());
		for (int i = 0; i < pageOfTab.length; i++) {
			JTabButton tab = tabs.get(i);
			assertEquals(pageOfTab[i][0], ((JLabel) tab.getComponent(0)).getText());
			TestEditor.onEdt(() -> {
				// A press, not a full click, is dispatched; it alone must switch the page.
				tab.dispatchEvent(new MouseEvent(tab, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(), 0, 5, 5, 1, false, MouseEvent.BUTTON1));
				return null;
			});
			Component page = (Component) pages.get(pageOfTab[i][1]);
			// isShowing is true only when the page and all its ancestors are visible and
			// displayable, so a page that was added but stays hidden fails.
			assertTrue(TestEditor.onEdt(page::isShowing), pageOfTab[i][1]);
		}
	}

	/**
	 * Depth-first, and it does not descend into a tab button it has found, so components nested
	 * inside a tab are never collected.
	 */
	private static void collectTabs(Container container, List<JTabButton> tabs) {
		for (Component child : container.getComponents()) {
			if (child instanceof JTabButton) {
				tabs.add((JTabButton) child);
			} else if (child instanceof Container) {
				collectTabs((Container) child, tabs);
			}
		}
	}
}
