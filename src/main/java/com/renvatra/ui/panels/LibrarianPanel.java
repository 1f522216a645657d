/*
 * Builds the library area: a title label, a separator, and a tabbed pane. The first tab shows
 * either a scrolled library view or a synchronization wizard, and the second tab holds the file
 * panel. The constructor registers the panel and its tabbed pane with the Plugin singleton. The
 * show methods later swap the first tab's content or change which tab is selected.
 */
package com.renvatra.ui.panels;

import com.jgoodies.forms.factories.FormFactory;
import com.jgoodies.forms.layout.ColumnSpec;
import com.jgoodies.forms.layout.FormLayout;
import com.jgoodies.forms.layout.RowSpec;
import com.renvatra.facade.Plugin;
import com.renvatra.hibernate.bo.PatchBO;
import com.renvatra.ui.dialogs.proxy.SelectPatchProxy;
import com.renvatra.ui.library.AbstractSynchronizationWizard;
import com.renvatra.ui.library.LibraryMainPanel;
import com.renvatra.ui.library.controllers.SynchronizationController;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTabbedPane;
import javax.swing.SwingConstants;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class LibrarianPanel extends AbstractLibrarianPanel {
	private static Logger LOG = LoggerFactory.getLogger(LibrarianPanel.class);

	public static final long serialVersionUID = 1L;
	private final JScrollPane dbLibraryScrollPane = new JScrollPane();
	private final AbstractSynchronizationWizard wizard;
	private final JTabbedPane tabbedPane;
	private final LibraryMainPanel libraryPanel;
	private final LibrarianFileTabPanel librarianFileTabPanel;

	/**
	 * The starts-with prefix anchors at the start of the input and turns on case-insensitive
	 * matching. The other two hold only the case-insensitive flag.
	 */
	protected static final String STARTS_WITH_REGEX = "^(?i)";
	protected static final String ENDS_WITH_REGEX = "(?i)";
	protected static final String CONTAINS_REGEX = "(?i)";

	public LibrarianPanel() {
		// Registration happens first, before any child component exists, so the singleton already
		// refers to this panel while it is still being built.
		Plugin.getInstance().setLibrarianPanel(this);

		// The gradient start colour is stored as the foreground and the end colour as the
		// background.
		setForeground(Plugin.getInstance().getPluginProperties().getMainPanelGradientStart());
		setBackground(Plugin.getInstance().getPluginProperties().getMainPanelGradientEnd());
		// The layout has five columns and eight rows. Column 4 and row 8 grow, so the tabbed pane
		// in row 8 takes the spare space. Row 6 stays empty.
		setLayout(new FormLayout(new ColumnSpec[] { FormFactory.RELATED_GAP_COLSPEC,
				ColumnSpec.decode("188px"), FormFactory.LABEL_COMPONENT_GAP_COLSPEC,
				ColumnSpec.decode("167px:grow"), FormFactory.RELATED_GAP_COLSPEC, },
				new RowSpec[] { FormFactory.RELATED_GAP_ROWSPEC, RowSpec.decode("22px"),
						FormFactory.NARROW_LINE_GAP_ROWSPEC, RowSpec.decode("1px"),
						FormFactory.NARROW_LINE_GAP_ROWSPEC, RowSpec.decode("1px"),
						FormFactory.RELATED_GAP_ROWSPEC, RowSpec.decode("220px:grow"), }));

		JLabel lblLibrary = new JLabel("Library");
		lblLibrary.setFont(new Font("Tahoma", Font.PLAIN, 18));
		lblLibrary.setForeground(Color.GRAY);
		add(lblLibrary, "2, 2, left, top");

		JSeparator separator = new JSeparator();
		add(separator, "2, 4, 3, 1, fill, fill");

		tabbedPane = new JTabbedPane(SwingConstants.TOP);
		// The tabbed pane is handed to the singleton before its tabs are added, so anything
		// reading it during construction sees fewer tabs.
		Plugin.getInstance().setLibraryTabbedPane(tabbedPane);
		add(tabbedPane, "2, 8, 3, 1, fill, fill");
		tabbedPane.addTab("Library", null, dbLibraryScrollPane, null);

		libraryPanel = new LibraryMainPanel();
		dbLibraryScrollPane.setViewportView(libraryPanel);

		// The wizard is created now but only displayed when showWizard puts it into tab 0.
		wizard = Plugin
				.getInstance()
				.getPluginProperties()
				.getSynchronizationWizard(
						Plugin.getInstance().getPlugin().getContext().getSynchronizationController());

		librarianFileTabPanel = new LibrarianFileTabPanel();
		tabbedPane.addTab("File", null, librarianFileTabPanel, null);
	}

	

	/**
	 * Builds the buffer patch twice. The first copy is sent and the second supplies the sysex that
	 * receiver observers are notified with. With no selection, nothing happens.
	 */
	private void sendPatch() {
		SynchronizationController controller = Plugin.getInstance().getPlugin().getContext()
				.getSynchronizationController();
		PatchBO selectedPatch = (PatchBO) Plugin.getInstance().getProxy(SelectPatchProxy.class)
				.getSelection();
		if (selectedPatch != null) {
			LOG.debug(selectedPatch.getSysex());

			controller.sendPatch(controller.getSysex().getPatchForBuffer(selectedPatch));
			Plugin.getInstance()
					.getPlugin()
					.getContext()
					.getReceiver()
					.notifySysExReceiverObservers(controller.getSysex().getPatchForBuffer(selectedPatch).getSysex());
		}
	}

	/**
	 * Replaces only the scroll pane's view. getLibraryPanel keeps returning the original
	 * LibraryMainPanel.
	 */
	public void setLibrarianPanel(final JPanel panel) {
		dbLibraryScrollPane.setViewportView(panel);
	}

	@Override
	public void showLibrary() {
		// Only the component at index 0 changes. The tab keeps its "Library" title whether it
		// holds the library or the wizard.
		tabbedPane.setComponentAt(0, dbLibraryScrollPane);
		tabbedPane.repaint();
	}

	@Override
	public void showWizard() {
		tabbedPane.setComponentAt(0, wizard);
		tabbedPane.repaint();
	}

	/**
	 * Index 1 holds the file tab panel added in the constructor. An index with no tab makes
	 * JTabbedPane throw IndexOutOfBoundsException.
	 */
	public void showSynthesizerTab() {
		tabbedPane.setSelectedIndex(1);
	}

	public void showLibraryTab() {
		tabbedPane.setSelectedIndex(0);
	}

	@Override
  public void showLibraryFileTab() {
		// Searches by type rather than by a fixed index. If no tab matches, the selection is left
		// unchanged.
		for (int i = 0; i < tabbedPane.getTabCount(); i++) {
			Component tab = tabbedPane.getComponentAt(i);
			if (tab instanceof LibrarianFileTabPanel) {
				tabbedPane.setSelectedIndex(i);
				return;
			}
		}
	}

	public LibrarianFileTabPanel getLibrarianFileTabPanel() {
		return librarianFileTabPanel;
	}

	public LibraryMainPanel getLibraryPanel() {
		return libraryPanel;
	}

}
